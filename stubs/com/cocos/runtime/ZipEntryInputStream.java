// Stand-in for the Cocos runtime's entry stream, outside code that no registry serves: hands on to
// the java.util.zip entry stream.
package com.cocos.runtime;

import java.io.FilterInputStream;
import java.io.InputStream;

public class ZipEntryInputStream extends FilterInputStream {
    ZipEntryInputStream(InputStream in) {
        super(in);
    }
}
