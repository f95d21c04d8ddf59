// Stands in for the AMap location SDK (com.amap.api.location.AMapLocationClient), which no
// registry here serves: a client that hands on to Android's LocationManager (GPS, and the network
// provider unless the mode is device sensors only) and passes each fix on as an AMapLocation.
// Without location permission it reports error code 12, as the SDK does.
package com.amap.api.location;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private final Context context;
    private final LocationManager locationManager;
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private int backgroundNotificationId = -1;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(toAMapLocation(location));
            if (option.isOnceLocation()) {
                stopLocation();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Both privacy flags are stored and never read here, and the context is ignored; in the SDK
     * the client constructor throws unless privacy was shown and agreed.
     */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option;
        if (started) {
            stopLocation();
            startLocation();
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        List<String> providers = new ArrayList<>();
        providers.add(LocationManager.GPS_PROVIDER);
        if (option.getLocationMode() != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        try {
            boolean any = false;
            for (String provider : providers) {
                if (locationManager.getAllProviders().contains(provider)) {
                    locationManager.requestLocationUpdates(provider, option.getInterval(), 0f,
                            systemListener, Looper.getMainLooper());
                    any = true;
                }
            }
            started = any;
        } catch (SecurityException e) {
            AMapLocation error = new AMapLocation(LocationManager.GPS_PROVIDER);
            error.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            error.setErrorInfo("缺少定位权限");
            deliver(error);
        }
    }

    public void stopLocation() {
        if (!started) {
            return;
        }
        locationManager.removeUpdates(systemListener);
        started = false;
    }

    /** Keeps the notification up while locating in the background. */
    public void enableBackgroundLocation(int notificationId, Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && notification != null) {
            // The SDK also runs its location service in the foreground with this notification;
            // this stub only posts it.
            manager.notify(notificationId, notification);
            backgroundNotificationId = notificationId;
        }
    }

    public void disableBackgroundLocation(boolean removeNotification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (removeNotification && manager != null && backgroundNotificationId != -1) {
            manager.cancel(backgroundNotificationId);
        }
        backgroundNotificationId = -1;
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private void deliver(AMapLocation location) {
        for (AMapLocationListener l : new ArrayList<>(listeners)) {
            l.onLocationChanged(location);
        }
    }

    private static AMapLocation toAMapLocation(Location location) {
        AMapLocation result = new AMapLocation(location);
        boolean gps = LocationManager.GPS_PROVIDER.equals(location.getProvider());
        // Every fix that is not from GPS is typed Wi-Fi here; the SDK also reports cell-based
        // fixes as LOCATION_TYPE_CELL.
        result.setLocationType(gps ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_WIFI);
        if (!gps || !location.hasAccuracy()) {
            result.setGpsAccuracyStatus(AMapLocation.GPS_ACCURACY_UNKNOWN);
        } else {
            result.setGpsAccuracyStatus(location.getAccuracy() <= 30f
                    ? AMapLocation.GPS_ACCURACY_GOOD : AMapLocation.GPS_ACCURACY_BAD);
        }
        return result;
    }
}
