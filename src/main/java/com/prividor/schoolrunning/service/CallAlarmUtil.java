/*
 * Raises an alert for a pushed task by starting a repeating vibration and posting an ongoing
 * notification. Tapping it opens the running screen with the option type, track list and task id
 * when that screen is ready, and the start screen otherwise. Both notification builders draw ids
 * from the shared notifyId counter. stopAlarmNotify later cancels every id drawn so far and stops
 * the vibration and sound. The single instance comes from getInstance and is tied to the
 * application context from APP.getContext().
 */
package com.prividor.schoolrunning.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.prividor.common.global.APP;
import com.prividor.common.global.Constants;
import com.prividor.common.start.StartActivity;
import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.ui.RunningTActivity;

import java.util.HashMap;

public class CallAlarmUtil {
    private static final String TAG = "CallAlarmUtil";
    /**
     * Created lazily by getInstance; every later call returns this same object.
     */
    private static CallAlarmUtil instance;
    private Vibrator mVibrator;
    private NotificationManager mCustomMgr;
    private SoundPool mSoundPool;
    /**
     * -1 means no sound stream is playing; stopRingAndVibrator skips stop() in that case.
     */
    private int playStreamId = -1;
    private HashMap<Integer, Integer> soundID = new HashMap<>();
    private Context mAppContext;
    /**
     * Next notification id to use. Each post uses it and then increments it, so the ids already
     * posted are exactly those from 0x5C66 up to notifyId minus one.
     */
    private volatile int notifyId = 0x5C66;
    /**
     * Static lock for handlePush, so the isCallRunning check and the alert that follows run as one
     * step for each push.
     */
    private static final Object handleCall = new Object();

    private CallAlarmUtil(Context context) {
        mAppContext = context;
        mCustomMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The first call builds the instance from APP.getContext(), which also fixes the
     * NotificationManager used for every post and cancel.
     */
    public static CallAlarmUtil getInstance() {
        if (instance == null) {
            instance = new CallAlarmUtil(APP.getContext());
        }
        return instance;
    }

    public void handlePush(final Context context, int optionType, String trackDotList, String taskId) {
        synchronized (handleCall) {
            // No alert at all is raised while Constants.isCallRunning is true; the push is simply
            // dropped.
            if (!Constants.isCallRunning) {
                startRingAndVibrator();
                createNotification(optionType, trackDotList, taskId);
            }
        }
    }

    /**
     * Called by handlePush under the lock. Each call posts a new notification under a fresh id
     * instead of replacing the last one.
     */
    public void createNotification(int optionType, String trackDotList, String taskId) {

        // Channels exist only from Android O. Both notification methods use the channel id
        // com.prividor.schoolrunning, and the importance is fixed when that channel is first
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //修改安卓8.1以上系统报错
            NotificationChannel notificationChannel = new NotificationChannel("com.prividor.schoolrunning", "BackgroundLocation SERVICE", NotificationManager.IMPORTANCE_HIGH);
            //开启指示灯，如果设备有的话。
            notificationChannel.enableLights(true);
            //设置指示灯颜色
            notificationChannel.setLightColor(Color.RED);
            //是否在久按桌面图标时显示此渠道的通知
            notificationChannel.setShowBadge(true);
            //设置是否应在锁定屏幕上显示此频道的通知
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mCustomMgr.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mAppContext, "com.prividor.schoolrunning");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(mAppContext.getResources(), R.mipmap.ic_launcher)); // lager icon
        // With setOngoing below, the alert stays after a tap or swipe, so only the cancel calls in
        // stopAlarmNotify remove it.
        builder.setAutoCancel(false); // do not dismiss when clicked
        builder.setOngoing(true); // cannot be swiped away
        builder.setShowWhen(true);
        // vibrate when received
        builder.setVibrate(new long[]{0, 1000, 1000});
        // main title
        builder.setContentTitle(mAppContext.getString(R.string.sign_in_explain_one));
        // sub title
        builder.setContentText(mAppContext.getString(R.string.confirm_one));
        Intent intent; //点击后的响应(进入主界面还是弹窗)
        // The three task values travel only when RunningTActivity is ready. The start screen
        // fallback gets no extras and clears the activities above it.
        if (RunningTActivity.Companion.isReady()) {
            intent = new Intent(mAppContext, RunningTActivity.class).addCategory(Intent.CATEGORY_LAUNCHER).setFlags
                    (Intent
                            .FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED); //创建一个显示Activity的Intent
            intent.putExtra("capture_option", optionType);
            intent.putExtra("trackDotList", trackDotList);
            intent.putExtra("taskId", taskId);
        } else {
            intent = new Intent(mAppContext, StartActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // Below Android S, FLAG_UPDATE_CURRENT makes a later call overwrite the extras of an
        // existing matching PendingIntent. From S on, the fixed value below is used instead.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = 0x0a000000;
        }
        // Request code 0 is reused on every call. On older versions, a new alert aimed at the same
        // activity therefore updates the extras behind the earlier alerts' tap action too.
        PendingIntent pendingIntent = PendingIntent.getActivity(mAppContext, 0, intent, flags); //创建PendingIntent对象
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();// 通过builer.build()方法生成Notification对象

        notification.defaults |= Notification.DEFAULT_VIBRATE; //使用默认震动
        notification.defaults |= Notification.DEFAULT_SOUND;
        mCustomMgr.notify(notifyId, notification); // 发送通知 id需要在应用内唯一,否则原通知被覆盖!
        // Incrementing after the post keeps earlier alerts visible. For example, two pushes leave
        // ids 0x5C66 and 0x5C67 for stopAlarmNotify to cancel.
        notifyId++;
    }

    /**
     * A variant that routes taps and dismissals as broadcasts to AlarmReceiver instead of opening
     * an activity. It shares the channel id and the notifyId counter with createNotification.
     */
    private synchronized void createAlarmNotify(int optionType, String trackDotList, String taskId) {
        Bitmap bm = null;
        // 点击通知的意图
        Intent clickIntent = new Intent("action_click", null, mAppContext, AlarmReceiver.class);
        // 删除通知的意图
        Intent buttonIntent = new Intent("action_dismiss", null, mAppContext, AlarmReceiver.class);
        // Only the click intent carries the task values; the dismiss intent carries just its
        // action.
        clickIntent.putExtra("capture_option", optionType);
        clickIntent.putExtra("trackDotList", trackDotList);
        clickIntent.putExtra("taskId", taskId);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = 0x0a000000;
        }
        // Using notifyId as the request code gives each alert its own PendingIntents, so one
        // alert's extras never overwrite another's. Click and dismiss share the code but stay
        // distinct because their actions differ.
        PendingIntent clickPendingIntent = PendingIntent.getBroadcast(mAppContext, notifyId, clickIntent, flags);
        // The dismiss intent is immutable on every version because it carries no data to update.
        PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(mAppContext, notifyId, buttonIntent, PendingIntent.FLAG_IMMUTABLE);
        // If decoding throws, bm stays null and is still passed to setLargeIcon.
        try {    //获取图标
            bm = BitmapFactory.decodeResource(mAppContext.getResources(), R.mipmap.ic_launcher);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String title = mAppContext.getString(R.string.sign_in_explain_one);
        String content = mAppContext.getString(R.string.confirm_one);
        Notification notification;
        Notification.Builder builder;
        // From Android O the builder must name the channel created just above. Older versions use
        // the channel-less constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //修改安卓8.1以上系统报错
            NotificationChannel notificationChannel = new NotificationChannel("com.prividor.schoolrunning",
                    mAppContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);
            //指定闪光是的颜色
            notificationChannel.setLightColor(Color.RED);
            //是否在桌面icon右上角展示小红点
            notificationChannel.setShowBadge(true);
            mCustomMgr.createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(mAppContext, "com.prividor.schoolrunning");
        } else {
            builder = new Notification.Builder(mAppContext);
        }

        // Unlike createNotification, this alert is auto-cancelled on tap. Clearing it fires
        // dismissPendingIntent, so AlarmReceiver gets action_dismiss.
        builder.setContentTitle(title)// 标题
                .setContentText(content)// 内容
                .setSmallIcon(R.mipmap.ic_launcher)// 设置小图标
                .setAutoCancel(true)// 点击后自动取消
                .setLargeIcon(bm)
                .setVibrate(new long[]{0, 1000, 1000})
                .setDeleteIntent(dismissPendingIntent)
                .setContentIntent(clickPendingIntent);
        notification = builder.build();
        // 使用默认的震动和声音
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND;
        mCustomMgr.notify(notifyId, notification); // 发送通知 id需要在应用内唯一,否则原通知被覆盖!
        // This draws from the same counter as createNotification, so stopAlarmNotify also covers
        // alerts posted here.
        notifyId++;
    }

    /**
     * notifyId is never reset, so each call walks every id issued since the instance was created.
     * After three alerts it cancels 0x5C66, 0x5C67 and 0x5C68, even ones that are already gone.
     */
    public void stopAlarmNotify() {
        for (int id = 0x5C66; id < notifyId; id++) {
            mCustomMgr.cancel(id);
        }
        stopRingAndVibrator();
    }

    /**
     * The vibrator is fetched again and kept so stopRingAndVibrator can cancel it. Repeat index 1
     * loops the pattern from its second entry: 1000 ms on, 1000 ms off, until cancel().
     */
    public synchronized void startRingAndVibrator() {
        mVibrator = (Vibrator) mAppContext.getSystemService(Context.VIBRATOR_SERVICE);
        mVibrator.vibrate(new long[]{0, 1000, 1000}, 1);
    }

    /**
     * -1 means no sound. The listener plays sourceId, not the sampleId that finished loading,
     * looping forever (loop -1). It keeps the stream id so stopRingAndVibrator can stop it.
     */
    private void playRing(final int sourceId) {
        if (sourceId == -1) {
            return;
        }
        try {
            mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    if (mSoundPool != null) {
                        playStreamId = mSoundPool.play(sourceId, 2, 2, 0, -1, 1);
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "playDefault failed:", e);
        }
    }

    /**
     * Each resource is stopped, released and set to null, so a second call finds both fields null
     * and does nothing.
     */
    public synchronized void stopRingAndVibrator() {
        if (mSoundPool != null) {
            if (playStreamId != -1) {
                mSoundPool.stop(playStreamId);
            }
            mSoundPool.release();
            mSoundPool = null;
        }
        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }
}
