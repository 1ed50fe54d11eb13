// Stand-in for the maker's OkHttp fork (zyb.okhttp3), which no registry serves. It hands on to the
// real OkHttp and keeps only the members the app calls (the fork's short names a/b beside stock ones).
package zyb.okhttp3;

public class Request {
    final okhttp3.Request real;

    Request(okhttp3.Request real) {
        this.real = real;
    }

    /** The request's URL as text. */
    public String b() {
        return real.url().toString();
    }

    public static class Builder {
        private final okhttp3.Request.Builder real = new okhttp3.Request.Builder();

        /** url(String). */
        public Builder a(String url) {
            real.url(url);
            return this;
        }

        /** header(String, String): sets the header, replacing an earlier value. */
        public Builder b(String name, String value) {
            real.header(name, value);
            return this;
        }

        public Request build() {
            return new Request(real.build());
        }
    }
}
