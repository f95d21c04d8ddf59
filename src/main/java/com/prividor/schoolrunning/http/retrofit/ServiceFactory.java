package com.prividor.schoolrunning.http.retrofit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services on the shared client of {@link ChargeSpotNetwork} (with its signing
 * interceptor), Gson bodies and RxJava 2 calls. ChargeSpotNetwork.with(context) must have run.
 */
public class ServiceFactory {

    private ServiceFactory() {
    }

    /**
     * @param baseUrl the service's base URL; it must end with "/".
     */
    public static <T> T newService(Class<T> service, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(ChargeSpotNetwork.clientBuilder().build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }
}
