/*
 * Implements XUpdate's HTTP proxy on one shared OkHttpClient with 20-second connect and read
 * timeouts. asyncGet and asyncPost build a request and pass it to enqueue. enqueue turns OkHttp's
 * result into XUpdate's success or error callback with the body text. download streams the
 * response into a file while reporting progress. It keeps each in-flight Call in a map keyed by
 * URL so cancelDownload can find and cancel it, and the entry is removed on failure, on completion
 * or on cancel.
 */
package com.prividor.schoolrunning.xupdate;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * XUpdate的网络请求实现(OkHttp)：GET参数拼到地址上，POST参数以JSON提交，下载写入 path/fileName 并回调进度
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    /**
     * A concurrent map, because OkHttp callbacks run on its own threads while cancelDownload may
     * be called from another. Two downloads of the same URL share one key, so the later Call
     * replaces the earlier entry.
     */
    private final Map<String, Call> downloads = new ConcurrentHashMap<>();

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Callback callBack) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            callBack.onError(new IllegalArgumentException("bad url: " + url));
            return;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            // Each value is turned into a string, so a null value is sent as the text "null".
            // Parameters already in the url are kept, and these are appended after them.
            builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), callBack);
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Callback callBack) {
        // Gson writes the whole parameter map as one JSON object body.
        RequestBody body = RequestBody.create(new Gson().toJson(params), JSON);
        enqueue(new Request.Builder().url(url).post(body).build(), callBack);
    }

    private void enqueue(Request request, Callback callBack) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // The body is closed on every path. Any non-2xx status becomes an error carrying
                // the code, and these callbacks run on OkHttp's threads, not the main thread.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        callBack.onError(new IOException("HTTP " + response.code()));
                    } else {
                        callBack.onSuccess(body.string());
                    }
                } catch (IOException e) {
                    callBack.onError(e);
                }
            }
        });
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName,
                         @NonNull DownloadCallback callback) {
        Call call = client.newCall(new Request.Builder().url(url).get().build());
        downloads.put(url, call);
        // onStart is called synchronously, before the request is queued.
        callback.onStart();
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                downloads.remove(url);
                callback.onError(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                File dir = new File(path);
                File file = new File(dir, fileName);
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    // contentLength is -1 when the size is unknown, and then no progress is
                    // reported.
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                // 4096 bytes of 16384 gives a progress of 0.25.
                                callback.onProgress(done / (float) total, total);
                            }
                        }
                    }
                    // Reported only after both streams have been closed.
                    callback.onSuccess(file);
                } catch (IOException e) {
                    // A cancel during the read surfaces here as an IOException, so a cancelled
                    // download also reaches onError.
                    callback.onError(e);
                } finally {
                    downloads.remove(url);
                }
            }
        });
    }

    @Override
    public void cancelDownload(@NonNull String url) {
        Call call = downloads.remove(url);
        if (call != null) {
            // Cancelling a URL that is unknown or already finished does nothing.
            call.cancel();
        }
    }
}
