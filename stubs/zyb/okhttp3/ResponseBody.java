// Stand-in for the maker's OkHttp fork (zyb.okhttp3), which no registry serves. It hands on to the
// real OkHttp and keeps only the members the app calls.
package zyb.okhttp3;

import java.io.InputStream;

public class ResponseBody {
    private final okhttp3.ResponseBody real;

    ResponseBody(okhttp3.ResponseBody real) {
        this.real = real;
    }

    public long contentLength() {
        return real.contentLength();
    }

    public InputStream byteStream() {
        return real.byteStream();
    }

    public void close() {
        real.close();
    }
}
