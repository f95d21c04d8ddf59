/*
 * An OkHttp interceptor that swaps each request body for a CountingRequestBody. While the body is
 * written, its sink reports the running byte total and the body length to the UploadListener after
 * every write. Requests without a body, and any request when the listener is null, pass through
 * unchanged.
 */
package com.prividor.schoolrunning.http.upload;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps the body of each request so that the listener hears how many bytes have been written.
 */
public class UpLoadProgressInterceptor implements Interceptor {
    private final UploadListener listener;

    public UpLoadProgressInterceptor(UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        if (body == null || listener == null) {
            return chain.proceed(request);
        }
        // Only the body is swapped and the method is kept, so the URL and headers stay those of
        // the original request.
        Request counted = request.newBuilder()
                .method(request.method(), new CountingRequestBody(body, listener))
                .build();
        return chain.proceed(counted);
    }

    static final class CountingRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final UploadListener listener;

        CountingRequestBody(RequestBody delegate, UploadListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The total is the delegate's length, which OkHttp reports as -1 when unknown, so
            // listeners receive -1 as contentLength for such bodies.
            final long total = contentLength();
            // Each writeTo call builds a new counting sink, so a body written a second time counts
            // again from zero.
            Sink counting = new ForwardingSink(sink) {
                private long written = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    // The count is raised after each forwarded write. A 3000-byte body written as
                    // 2048 then 952 bytes reports (2048, 3000) and then (3000, 3000).
                    written += byteCount;
                    listener.onRequestProgress(written, total);
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            // Flushing pushes bytes still held in the Okio buffer through the counting sink, so
            // the last progress call reaches the full length before writeTo returns.
            buffered.flush();
        }
    }
}
