// Stand-in for the Cocos runtime's exception for a broken archive, outside code that no registry serves.
package com.cocos.runtime;

import java.io.IOException;

public class InvalidZipException extends IOException {
    public InvalidZipException(String message) {
        super(message);
    }
}
