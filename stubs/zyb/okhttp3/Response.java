// Stand-in for the maker's OkHttp fork (zyb.okhttp3), which no registry serves. It hands on to the
// real OkHttp and keeps only the members the app calls.
package zyb.okhttp3;

public class Response {
    private final okhttp3.Response real;

    Response(okhttp3.Response real) {
        this.real = real;
    }

    public int code() {
        return real.code();
    }

    public boolean isSuccessful() {
        return real.isSuccessful();
    }

    public String header(String name) {
        return real.header(name);
    }

    public ResponseBody body() {
        return real.body() == null ? null : new ResponseBody(real.body());
    }

    /** request(). */
    public Request a() {
        return new Request(real.request());
    }
}
