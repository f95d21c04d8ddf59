/*
 * Keeps one shared OkHttp client builder, created by the first with(context) call with a response
 * cache in a ChargeSpot folder under the app cache directory, a 3-second connect timeout,
 * 30-second read and write timeouts and retry on connection failure. Later with calls leave that
 * builder unchanged. clientBuilder and addInterceptor throw IllegalStateException until with has
 * run. Because the builder is shared, an interceptor added through it reaches only clients built
 * from it afterwards.
 */
package com.prividor.schoolrunning.http.retrofit;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class ChargeSpotNetwork {
  private static final String EXCEPTION_INIT =
      "Init with ChargeSpotNetwork.with(context) first";

  /**
   * Cache limit: 10 × 1024 × 1024 = 10,485,760 bytes.
   */
  private static final int MAX_SIZE = 10 * 1024 * 1024;

  private static final String CACHE_FILE_NAME = "ChargeSpot";

  private static OkHttpClient.Builder sClientBuilder = null;

  public static void with(Context app) {
    if (sClientBuilder == null) {
      sClientBuilder = new OkHttpClient.Builder();
      sClientBuilder.cache(cacheProvider(app));

      sClientBuilder.connectTimeout(3, TimeUnit.SECONDS);
      sClientBuilder.readTimeout(30, TimeUnit.SECONDS);
      sClientBuilder.writeTimeout(30, TimeUnit.SECONDS);
      sClientBuilder.retryOnConnectionFailure(true);

      sClientBuilder.retryOnConnectionFailure(true);
    }
  }

  public static OkHttpClient.Builder clientBuilder() {
    if (sClientBuilder == null) {
      throw new IllegalStateException(EXCEPTION_INIT);
    }
    return sClientBuilder;
  }

  public static void addInterceptor(Interceptor interceptor) {
    if (sClientBuilder == null) {
      throw new IllegalStateException(EXCEPTION_INIT);
    }
    sClientBuilder.addInterceptor(interceptor);
  }

  public static Cache cacheProvider(Context application) {
    File cacheDir = new File(application.getCacheDir(), CACHE_FILE_NAME);
    return new Cache(cacheDir, MAX_SIZE);
  }
}
