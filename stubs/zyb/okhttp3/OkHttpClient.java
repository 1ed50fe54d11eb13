// Stand-in for the maker's OkHttp fork (zyb.okhttp3), which no registry serves. It hands on to the
// real OkHttp and keeps only the members the app calls.
package zyb.okhttp3;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class OkHttpClient {
    private final okhttp3.OkHttpClient real;

    private OkHttpClient(okhttp3.OkHttpClient real) {
        this.real = real;
    }

    public Call newCall(Request request) {
        okhttp3.Call call = real.newCall(request.real);
        return new Call() {
            @Override
            public Response execute() throws IOException {
                return new Response(call.execute());
            }
        };
    }

    public interface Call {
        Response execute() throws IOException;
    }

    public static class Builder {
        private final okhttp3.OkHttpClient.Builder real = new okhttp3.OkHttpClient.Builder();

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            real.connectTimeout(timeout, unit);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            real.readTimeout(timeout, unit);
            return this;
        }

        public OkHttpClient build() {
            return new OkHttpClient(real.build());
        }
    }
}
