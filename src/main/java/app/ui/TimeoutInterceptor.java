package app.ui;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends a request again when it times out, up to the given number of retries (0: no retry).
 */
public final class TimeoutInterceptor implements Interceptor {
    public final int retries;

    public TimeoutInterceptor(int retries) {
        this.retries = retries;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // retries 2 allows up to three attempts; other IO errors are not retried, and a negative
        // count means no retry.
        for (int attempt = 0; ; attempt++) {
            try {
                return chain.proceed(chain.request());
            } catch (SocketTimeoutException e) {
                if (attempt >= retries) {
                    throw e;
                }
            }
        }
    }
}
