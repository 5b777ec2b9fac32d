/*
 * Builds one log entry before the request goes down the chain and one after the response returns,
 * and passes both to LogUtils.d. At NONE it only forwards the request.
 */
package com.pritatec.art.utils.net;

import com.pritatec.art.utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Writes each request and its response to the debug log: at BODY the line, headers and body of
 * both. The response body is read through a peek, so the caller still gets all of it.
 */
public class YHttpLoggingInterceptor implements Interceptor {

    public enum Level {
        /** Nothing is logged. */
        NONE,
        /** Request and response lines, headers and bodies. */
        BODY
    }

    /**
     * volatile, so a setLevel from any thread is seen by the threads that run calls.
     */
    private volatile Level level = Level.NONE;

    public YHttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        StringBuilder log = new StringBuilder();
        log.append("--> ").append(request.method()).append(' ').append(request.url()).append('\n');
        log.append(request.headers());
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            // The request body is written into an in-memory buffer and decoded as UTF-8, so a
            // binary body appears garbled in the log.
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            log.append(buffer.readUtf8()).append('\n');
        }
        LogUtils.d(log.append("--> END ").append(request.method()).toString());

        // Timed from sending until chain.proceed returns with the response, before its body is
        // read.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            LogUtils.d("<-- HTTP FAILED: " + e);
            // Rethrown unchanged, so logging never alters how a failed call fails.
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        log = new StringBuilder();
        // response.request() is the last request made, so after a redirect this URL may differ
        // from the one logged above.
        log.append("<-- ").append(response.code()).append(' ').append(response.message()).append(' ')
                .append(response.request().url()).append(" (").append(tookMs).append("ms)").append('\n');
        log.append(response.headers());
        log.append(response.peekBody(Long.MAX_VALUE).string()).append('\n');
        LogUtils.d(log.append("<-- END HTTP").toString());
        return response;
    }
}
