// Stand-in for the maker's Volley fork (outside code, not served): h downloads a URL to a file;
// its listener h.a hears the file or the error.
package com.android.volley;

import java.io.File;
import java.io.FileOutputStream;

public class h extends Request<File> {
    public abstract static class a implements Response.Listener<File> {
        public abstract void onError(VolleyError error);
    }

    private final String path;
    private final Response.Listener<File> listener;

    public h(String path, String url, Response.Listener<File> listener) {
        super(Method.GET, url, listener instanceof a ? ((a) listener)::onError : null);
        this.path = path;
        this.listener = listener;
    }

    @Override
    protected File parseResponse(byte[] data) throws Exception {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    @Override
    protected void deliverResponse(File response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
