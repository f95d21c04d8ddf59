/*
 * Captures the application context at startup, registers the shared network client with a signing
 * interceptor, and starts crash reporting and speech synthesis. After that it serves as a static
 * hub for the rest of the app. Its static helpers build Retrofit instances, configure the XUpdate
 * checker with the stored token and tenant, pick the run API tag by user type, and show a custom
 * toast layout. The helpers that use the context depend on onCreate having run first, because that
 * is the only place it is assigned. The toast helpers share two static fields so that a repeated
 * message is not shown twice.
 */
package com.prividor.common.global;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.ModuleInfo;
import com.prividor.schoolrunning.http.HttpUrlManager;
import com.prividor.schoolrunning.http.retrofit.ChargeSpotNetwork;
import com.prividor.schoolrunning.http.retrofit.SigningInterceptor;
import com.prividor.schoolrunning.http.upload.UpLoadProgressInterceptor;
import com.prividor.schoolrunning.http.upload.UploadListener;
import com.prividor.schoolrunning.utils.SPUtil;
import com.prividor.schoolrunning.utils.SpeechUtils;
import com.prividor.schoolrunning.xupdate.OKHttpUpdateHttpService;
import com.tencent.bugly.crashreport.CrashReport;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class APP extends Application {
    /**
     * Assigned only in onCreate. getContext, getAppResources, initXUpdate and showToast all read
     * it, so a call before the Application is created finds null.
     */
    private static Context context;


    /**
     * Text of the last toast that was actually shown. Together with lastToastTime, showToast uses
     * it to drop the same text within two seconds.
     */
    private static String lastToast = "";
    private static long lastToastTime = 0;


    /**
     * setModuleInfoList replaces this list as a whole, and the getter returns that same list
     * object. A caller that modifies the returned list therefore changes the shared state.
     */
    private static List<ModuleInfo> moduleInfoList=new ArrayList<>();

    public static List<ModuleInfo> getModuleInfoList() {
        return moduleInfoList;
    }

    public static void setModuleInfoList(List<ModuleInfo> moduleInfoList) {
        APP.moduleInfoList = moduleInfoList;
    }

    /**
     * Reads the user type from SPUtil on every call, so a stored change takes effect on the next
     * call. Any other type, including an unrecognized one, falls back to the student tag.
     */
    public static String getRunTagApi(){
        // user types 2 and 4 use the teacher API
        if(SPUtil.getUserType() == 2 || (SPUtil.getUserType() == 4)){
            return HttpUrlManager.TAG_RUN_TEACHER_API;
        }else{
            return HttpUrlManager.TAG_RUN_STUDENT_API;
        }


    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, before the network and SDK setup, so static helpers used later in
        // startup can already reach the context.
        context = getApplicationContext();
        initNetwork();

        /* Bugly SDK初始化
         * 参数1：上下文对象
         * 参数2：注册时申请的APPID
         * 参数3：是否开启调试模式，调试模式下会输出'CrashReport'tag的日志
         */
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        /**初始化语音合成*/
        SpeechUtils.getInstance(this);

    }

    public static Context getContext() {
        return context;
    }


    /**
     * Binds ChargeSpotNetwork to this Application first and then adds a SigningInterceptor. The
     * Retrofit builders below attach the same interceptor to their own clients.
     */
    private void initNetwork() {
        ChargeSpotNetwork.with(this);
        ChargeSpotNetwork.addInterceptor(new SigningInterceptor());
    }

    /**
     * 初始化升级框架
     */
    public static void initXUpdate() {
        // The Authorization and tenant-id values are read from SPUtil once, when this runs. Update
        // checks send whatever token and tenant were stored at that moment. The cast of context to
        // Application needs onCreate to have already run.
        XUpdate.get()
                .debug(true)
                .isWifiOnly(false)                                               //不限于wifi下检查版本更新
                .isGet(true)                                                    //默认设置使用get请求检查版本
                .isAutoMode(false)                                              //默认设置非自动模式，可根据具体使用配置
                .param("Authorization", "Bearer " + SPUtil.getToken())                   //设置默认公共请求参数
                .param("tenant-id", SPUtil.getTenantId())
                .setOnUpdateFailureListener(new OnUpdateFailureListener() { //设置版本更新出错的监听
                    @Override
                    public void onFailure(UpdateError error) {
                        error.printStackTrace();
                        error.getCode();
                    }
                })
                .supportSilentInstall(false)                                     //设置是否支持静默安装
                .setIUpdateHttpService(new OKHttpUpdateHttpService())           //这个必须设置！实现网络请求功能。
                .init((Application) context);                                            //这个必须初始化

    }

    /***
     * 上传文件获得的 Retrofit
     * @param uploadListener
     * @param uploadBaseUrl
     * @return
     */
    public static Retrofit getUploadRetrofit(UploadListener uploadListener, String uploadBaseUrl) {

        //上传进度监听拦截器
        UpLoadProgressInterceptor progressInterceptor = new UpLoadProgressInterceptor(uploadListener);

        // Each call builds a new client. The progress interceptor is added before the signing one,
        // so it sits earlier in the chain. The read timeout of 60000 ms is 60 seconds, and failed
        // connections are retried.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(progressInterceptor)
                .addInterceptor(new SigningInterceptor())
                .retryOnConnectionFailure(true)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .build();

        // Retrofit rejects a base URL that does not end in a slash, so uploadBaseUrl must end with
        // one. Gson converts bodies, and the RxJava2 adapter lets service methods return Rx types.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(uploadBaseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit;
    }


    /***
     * 获得不带上传进度监听的 Retrofit
     * @param uploadBaseUrl
     * @return
     */
    public static Retrofit getRopeRetrofit( String uploadBaseUrl) {

        // Same client as the upload variant but without a progress listener: only signing, retry
        // on connection failure, and a 60-second read timeout.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new SigningInterceptor())
                .retryOnConnectionFailure(true)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(uploadBaseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit;
    }



    public static Resources getAppResources() {
        return context.getResources();
    }


    /**
     * The int overloads treat msg as a string resource id and all end in the String version. A
     * duration of 0 is Toast.LENGTH_SHORT, and a resId of 0 means no icon.
     */
    public static void showToast(int msg) {
        showToast(msg, 0, 0);
    }

    public static void showToast(String msg) {
        showToast(msg, 0, 0, Gravity.BOTTOM);
    }

    public static void showToast(int msg, int resId) {
        showToast(msg, 0, resId);
    }

    public static void showToast(String msg, int resId) {
        showToast(msg, 0, resId, Gravity.BOTTOM);
    }


    public static void showToast(int msg, int duration, int resId) {
        showToast(msg, duration, resId, Gravity.BOTTOM);
    }


    public static void showToast(int msg, int duration, int resId, int gravity) {
        showToast(getAppResources().getString(msg), duration, resId, gravity);
    }

    /**
     * formatArgs fill the placeholders of the string resource through getString before the text is
     * shown.
     */
    public static void showToast(int msg, int duration, int resId, int gravity, Object... formatArgs) {
        showToast(getAppResources().getString(msg, formatArgs), duration, resId, gravity);
    }

    public static void showToast(String msg, int duration, int resId, int gravity) {
        // Null or empty text shows nothing and leaves the last-toast state unchanged.
        if (msg == null || msg.equalsIgnoreCase("")) {
            return;
        }

        // the same message is not shown again within this time
        long waitTime = 2000;
        long currentTime = System.currentTimeMillis();

        // Suppose "Saved" is shown at t=10000. The same text, ignoring case, at t=11500 is dropped
        // because 1500 ≤ 2000, but at t=12500 it shows. Math.abs also drops a repeat if the clock
        // has moved backwards by up to two seconds.
        if (msg.equalsIgnoreCase(lastToast) && Math.abs(currentTime - lastToastTime) <= waitTime) {
            return;
        }


        View view = LayoutInflater.from(context).inflate(R.layout.comm_lay_toast, null);
        TextView titleTv = view.findViewById(R.id.title_tv);
        titleTv.setText(msg);
        // With resId 0 the icon view keeps the visibility set in the layout.
        if (resId != 0) {
            ImageView iconIv = view.findViewById(R.id.icon_iv);
            iconIv.setImageResource(resId);
            iconIv.setVisibility(View.VISIBLE);
        }
        Toast toastStart = new Toast(context);
        toastStart.setView(view);
        // Center gravity gets no offset. Any other gravity is lifted 100 px vertically, so a
        // bottom toast does not sit on the screen edge.
        if (gravity == Gravity.CENTER) {
            toastStart.setGravity(gravity, 0, 0);
        } else {
            toastStart.setGravity(gravity, 0, 100);
        }
        toastStart.setDuration(duration);
        toastStart.show();

        //记录最新浮动窗口数据
        lastToast = msg;
        // Stamped after show, so the two-second window counts from when the toast was displayed.
        lastToastTime = System.currentTimeMillis();
    }


}
