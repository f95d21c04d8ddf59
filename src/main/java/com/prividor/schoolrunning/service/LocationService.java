/*
 * Runs continuous location tracking and step counting for the running screens. The AMap client
 * reports a position every 3 seconds and hands each one to the InterfaceLocationed listener. Steps
 * come from the step counter sensor, else the step detector, else the accelerometer-based
 * StepCount, and all feed CURRENT_STEP, which getStepCount returns. Ticks from the TimerTaskUtils
 * singleton go on to InterfaceTimerTimeUpdate. While a running screen is ready, each start command
 * schedules the service to be started again two minutes later. onUnbind cancels that alarm, and
 * onDestroy tears everything down and clears the static instance behind isReady.
 */
package com.prividor.schoolrunning.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.prividor.common.start.StartActivity;
import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.tourist.accelerometer.StepCount;
import com.prividor.schoolrunning.tourist.accelerometer.StepValuePassListener;
import com.prividor.schoolrunning.ui.RunningTActivity;
import com.prividor.schoolrunning.ui.seatwork.RunningSeatWorkActivity;
import com.prividor.schoolrunning.utils.TimerTaskUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class LocationService extends Service implements SensorEventListener {
    public static final String TAG = "LocationService";
    //定位SDK的核心类
    public AMapLocationClient mLocationClient;
    /**
     * The sensor type picked by addCountStepListener; onSensorChanged branches on it. It stays -1
     * when the accelerometer fallback is used.
     */
    private static int stepSensorType = -1;
    private SensorManager sensorManager;
    /**
     * Steps counted since this service started. It is written by onSensorChanged or, in the
     * fallback, by the StepCount listener.
     */
    private int CURRENT_STEP = 0;
    private boolean hasRecord = false;
    /**
     * The step counter reports a running total, which the first event records here. Only later
     * changes to that total are counted.
     */
    private int baselineSteps = 0;
    private int previousStepCount = 0;
    private StepCount mStepCount;
    private InterfaceLocationed interfaceLocationed = null;
    /**
     * Set in onCreate and cleared in onDestroy, so isReady reports whether a service object is
     * alive.
     */
    private static LocationService instance;
    private AlarmManager alarmManager;
    public static boolean isReady() {
        return instance != null;
    }

    private static LocationService getInstance() {
        return instance;
    }

    /**
     * Returns the service object itself, so bound callers in the same process call its setters and
     * getStepCount directly.
     */
    public class LocalBinder extends Binder {
        public LocationService getService() {
            return LocationService.this;
        }
    }

    /**
     * Builds the notification that the location client shows for background location. Its channel
     * id is the package name, so it differs from the channel used by CallAlarmUtil.
     */
    private Notification createNotification() {
        String channelId = getPackageName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //修改安卓8.1以上系统报错
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "BackgroundLocation SERVICE", NotificationManager.IMPORTANCE_HIGH);
            //开启指示灯，如果设备有的话。
            notificationChannel.enableLights(true);
            //设置指示灯颜色
            notificationChannel.setLightColor(Color.RED);
            //是否在久按桌面图标时显示此渠道的通知
            notificationChannel.setShowBadge(true);
            //设置是否应在锁定屏幕上显示此频道的通知
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager mCustomMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mCustomMgr.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher1)); // lager icon
        builder.setAutoCancel(true);
        builder.setOngoing(true); // cannot be swiped away
        builder.setShowWhen(true);
        // main title
        builder.setContentTitle(getString(R.string.app_name));
        // sub title
        builder.setContentText(getString(R.string.running_app_run));
        Intent intent; //点击后的响应(进入主界面还是弹窗)
        // The tap target is checked in order: RunningTActivity, then RunningSeatWorkActivity.
        // Otherwise the start screen opens with clear-top.
        if (RunningTActivity.Companion.isReady()) {
            intent = new Intent(LocationService.this, RunningTActivity.class).addCategory(Intent.CATEGORY_LAUNCHER).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED); //创建一个显示Activity的Intent
        } else if (RunningSeatWorkActivity.Companion.isReady()) {
            intent = new Intent(LocationService.this, RunningSeatWorkActivity.class).addCategory(Intent.CATEGORY_LAUNCHER).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED); //创建一个显示Activity的Intent
        } else {
            intent = new Intent(LocationService.this, StartActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = 0x0a000000;
        }
        // Request code 0 with FLAG_UPDATE_CURRENT below Android S; from S on, the fixed flag value
        // set above is used instead.
        PendingIntent pendingIntent = PendingIntent.getActivity(LocationService.this, 0, intent, flags); //创建PendingIntent对象
        builder.setContentIntent(pendingIntent);
        return builder.build();
    }

    //声明定位回调监听器
    private AMapLocationListener MyAMapLocationListener = location -> {
        // Null fixes are dropped. Fixes that arrive before setInterfaceLocationed is called, or
        // after it is given null, are discarded.
        if(location == null){
            return;
        }
        if(interfaceLocationed != null){
            interfaceLocationed.locationed(location);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "-----------------------> onCreate");
        // Assigned before setup, so isReady is already true even if the location setup below
        // throws.
        instance = this;
        // If any step here throws, the rest of the block is skipped, including starting location
        // and initTimer. Step counting below still starts.
        try {
            //初始化定位
            mLocationClient = new com.amap.api.location.AMapLocationClient(this);
            initLocationOption();
            //设置定位回调监听
            mLocationClient.setLocationListener(MyAMapLocationListener);
            mLocationClient.startLocation();
            initTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        startStepDetector();
        Log.i(TAG, "-----------------------> onCreate OUT");
    }

    private void initLocationOption() {
        // High-accuracy mode without preferring GPS, a 30-second HTTP timeout, continuous fixes
        // every 3000 ms, no address lookup, sensors and Wi-Fi scanning on, and the location cache
        // enabled.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);
        mOption.setHttpTimeOut(30000);
        mOption.setInterval(3000);
        mOption.setNeedAddress(false);
        mOption.setOnceLocation(false);
        mOption.setOnceLocationLatest(false);
        // This static setter is not part of mOption and applies through the class itself.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mOption.setSensorEnable(true);
        mOption.setWifiScan(true);
        mOption.setLocationCacheEnable(true);
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置语言
        // Options are applied before background location is enabled on the next line, which shows
        // the notification from createNotification.
        mLocationClient.setLocationOption(mOption);
        //启动后台定位第二步
        mLocationClient.enableBackgroundLocation(2024, createNotification());
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "绑定服务 The service is binding!");
        return mBinder;
    }

    /**
     * Created once per service object; every bind returns the same LocalBinder.
     */
    public final IBinder mBinder = new LocalBinder();

    /**
     * The cancel matches the alarm from onStartCommand only because it rebuilds the same service
     * intent with request code 0. alarmManager is set only when onStartCommand found a running
     * screen ready; otherwise the cancel throws and the catch just logs it.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "解除绑定服务 The service is unbinding!");
        //取消onStartCommand中设置的唤醒闹钟
        Intent alarmIntent = new Intent(LocationService.this, LocationService.class);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = 0x0a000000;
        }
        PendingIntent pendingIntent = PendingIntent.getService(LocationService.this, 0, alarmIntent, flags);
        try {
            alarmManager.cancel(pendingIntent);
            Log.d(TAG, "Alarm is Canceled.");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "Alarm is not Canceled: " + e.toString());
        }
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "--------------------------->onStartCommand");
        // The restart is scheduled only while a running screen is ready. The target is 2 × 60 ×
        // 1000 = 120,000 ms from now. Each start command replaces the pending alarm for the same
        // PendingIntent, so the service keeps restarting every two minutes.
        if (RunningTActivity.Companion.isReady() || RunningSeatWorkActivity.Companion.isReady()) {
            //获取AlarmManager系统服务
            alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            //唤醒应用服务主服务方法
            Intent alarmIntent = new Intent(LocationService.this, LocationService.class);
            int wFlags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                wFlags = 0x0a000000;
            }
            PendingIntent pendingIntent = PendingIntent.getService(LocationService.this, 0, alarmIntent, wFlags);
            //两分钟后再次启动服务，Doze模式下也会触发
            long systemTime = System.currentTimeMillis() + 2 * 60 * 1000;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, systemTime, pendingIntent);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, systemTime, pendingIntent);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "--------------------------->onDestroy");
        super.onDestroy();
        // Background location is disabled first, then updates are stopped and the listener is
        // removed before the client is destroyed and dropped.
        if (mLocationClient != null) {
            //启动后台定位第四步
            mLocationClient.disableBackgroundLocation(true);
            //销毁定位客户端，同时销毁本地定位服务。
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(MyAMapLocationListener);
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        // This unregisters both sensor paths: this service for the step counter or detector, and
        // StepCount's detector for the accelerometer fallback.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            if (mStepCount != null) {
                sensorManager.unregisterListener(mStepCount.getStepDetector());
            }
        }
        // Clearing the timer listener stops TimerTaskUtils from calling into a destroyed service.
        // A null instance makes isReady return false.
        TimerTaskUtils.INSTANCE.setTimeChangeListener(null);
        instance = null;
        Log.i(TAG, "--------------------------->onDestroy OUT");
    }

    /**
     * Only one listener is kept; a new one replaces the old, and null stops forwarding.
     */
    public void setInterfaceLocationed(InterfaceLocationed interfaceLocationed){
        this.interfaceLocationed = interfaceLocationed;
    }

    public interface InterfaceLocationed {
        void locationed(AMapLocation location);
    }

    /**
     * A fresh SensorManager is fetched on each call, and the listeners are registered on it.
     */
    private void startStepDetector() {
        if (sensorManager != null) {
            sensorManager = null;
        }
        // 获取传感器管理器的实例
        sensorManager = (SensorManager) this
                .getSystemService(SENSOR_SERVICE);
        addCountStepListener();
    }

    /**
     * The hardware step counter is preferred, then the step detector; the accelerometer is used
     * only when neither exists.
     */
    private void addCountStepListener() {
        Sensor countSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        Sensor detectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        if (countSensor != null) {
            stepSensorType = Sensor.TYPE_STEP_COUNTER;
            Log.v(TAG, "Sensor.TYPE_STEP_COUNTER");
            sensorManager.registerListener(this, countSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else if (detectorSensor != null) {
            stepSensorType = Sensor.TYPE_STEP_DETECTOR;
            Log.v(TAG, "Sensor.TYPE_STEP_DETECTOR");
            sensorManager.registerListener(this, detectorSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            Log.v(TAG, "Count sensor not available!");
            addBasePedometerListener();
        }
    }

    public int getStepCount() {
        return CURRENT_STEP;
    }

    /**
     * StepCount starts from the current CURRENT_STEP, and each change it reports overwrites
     * CURRENT_STEP. The registerListener result is only logged; nothing else is tried if it is
     * false.
     */
    private void addBasePedometerListener() {
        mStepCount = new StepCount();
        mStepCount.setSteps(CURRENT_STEP);
        //加速度传感器
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // 注册加速度传感器监听，返回该传感器是否可用
        boolean isAvailable = sensorManager.registerListener(mStepCount.getStepDetector(), sensor, SensorManager.SENSOR_DELAY_UI);
        mStepCount.initListener(new StepValuePassListener() {

            @Override
            public void stepChanged(int steps) {
                CURRENT_STEP = steps;
            }
        });
        if (isAvailable) {
            Log.v(TAG, "加速度传感器可以使用");
        } else {
            Log.v(TAG, "加速度传感器无法使用");
        }
    }

    /**
     * Only the branch matching stepSensorType runs. Accelerometer events never reach this method,
     * because they go to StepCount's detector.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (stepSensorType == Sensor.TYPE_STEP_COUNTER) {
            // 获取当前传感器返回的临时步数
            int tempStep = (int) event.values[0];
            // 首次如果没有获取手机系统中已有的步数则获取一次系统中获取的步数
            if (!hasRecord) {
                hasRecord = true;
                baselineSteps = tempStep;
            } else {
                // 首次记录以来的总步数
                int stepsSinceBaseline = tempStep - baselineSteps;
                // 新传递过来的步数值与原来保存的步数求差值
                int newSteps = stepsSinceBaseline - previousStepCount;
                // 计算完成之后再次保存步数
                previousStepCount = stepsSinceBaseline;
                // 重新计算总体步数
                CURRENT_STEP += newSteps;
            }
            // Logs the raw sensor total, not CURRENT_STEP.
            Log.d(TAG, "tempStep" + tempStep);

        } else if (stepSensorType == Sensor.TYPE_STEP_DETECTOR && event.values[0] == 1.0) {
            // 检测到一步
            CURRENT_STEP++;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Replaces any listener on the shared TimerTaskUtils object and forwards each tick's seconds
     * to mInterfaceTimerTimeUpdate if one is set. It is called from onCreate only after location
     * has started.
     */
    public void initTimer(){
        TimerTaskUtils.INSTANCE.setTimeChangeListener(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer time) {
                if(mInterfaceTimerTimeUpdate != null){
                    mInterfaceTimerTimeUpdate.timeUpdate(time);
                }
                return null;
            }
        });
    }

    /**
     * Set through setInterfaceTimerTimeUpdate; while it is null, ticks are dropped.
     */
    private InterfaceTimerTimeUpdate mInterfaceTimerTimeUpdate;
    public interface InterfaceTimerTimeUpdate{
        public void timeUpdate(int second);
    }
    public void setInterfaceTimerTimeUpdate(InterfaceTimerTimeUpdate interfaceTimerTimeUpdate){
        this.mInterfaceTimerTimeUpdate = interfaceTimerTimeUpdate;
    }
}
