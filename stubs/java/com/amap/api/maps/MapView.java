// Stands in for the AMap SDK (com.amap.api.maps.MapView), which no registry here serves: a plain
// view that draws the AMap model (lines, markers, the location dot) in Web Mercator around the
// camera, on a flat background instead of map tiles. Taps reach the marker and map listeners.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

public class MapView extends FrameLayout {
    private static final double TILE = 256.0;
    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoWindow;
    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BitmapDescriptorFactory.init(context);
        map = new AMap(this);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * These lifecycle methods are empty because the stub has no renderer to start, pause or save,
     * unlike the SDK's view, which needs them.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.sizeChanged();
    }

    static double worldX(double lng, float zoom) {
        return (lng + 180.0) / 360.0 * TILE * Math.pow(2, zoom);
    }

    static double worldY(double lat, float zoom) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * TILE * Math.pow(2, zoom);
    }

    private float screenX(LatLng p) {
        return (float) (getWidth() / 2.0 + worldX(p.longitude, map.zoom) - worldX(map.target.longitude, map.zoom));
    }

    private float screenY(LatLng p) {
        return (float) (getHeight() / 2.0 + worldY(p.latitude, map.zoom) - worldY(map.target.latitude, map.zoom));
    }

    private LatLng fromScreen(float x, float y) {
        double scale = TILE * Math.pow(2, map.zoom);
        double wx = worldX(map.target.longitude, map.zoom) + x - getWidth() / 2.0;
        double wy = worldY(map.target.latitude, map.zoom) + y - getHeight() / 2.0;
        double lng = wx / scale * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * wy / scale;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    boolean isOnScreen(LatLng p) {
        float x = screenX(p);
        float y = screenY(p);
        return x >= 0 && y >= 0 && x <= getWidth() && y <= getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(map.getMapType() == AMap.MAP_TYPE_SATELLITE ? Color.rgb(70, 90, 60) : Color.rgb(236, 232, 222));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (Polyline line : map.polylines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            LatLng prev = null;
            // Polyline.isGeodesic is never read, so segments are always straight on screen; the
            // SDK draws geodesic lines along great circles.
            for (LatLng p : line.getPoints()) {
                if (prev != null) {
                    canvas.drawLine(screenX(prev), screenY(prev), screenX(p), screenY(p), paint);
                }
                prev = p;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker m : map.markers) {
            LatLng p = m.getPosition();
            if (p == null) {
                continue;
            }
            Bitmap icon = m.getIcon() == null ? null : m.getIcon().getBitmap();
            if (icon != null) {
                canvas.drawBitmap(icon, screenX(p) - icon.getWidth() / 2f, screenY(p) - icon.getHeight(), null);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(screenX(p), screenY(p), 12f, paint);
            }
        }
        if (map.myLocation != null && map.getMyLocationStyle().isMyLocationShowing()) {
            LatLng p = new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude());
            paint.setColor(Color.rgb(30, 120, 240));
            canvas.drawCircle(screenX(p), screenY(p), 14f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP
                && Math.abs(event.getX() - downX) < 20 && Math.abs(event.getY() - downY) < 20) {
            onTap(event.getX(), event.getY());
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void onTap(float x, float y) {
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker m = map.markers.get(i);
            if (m.getPosition() != null && Math.abs(screenX(m.getPosition()) - x) < 40
                    && Math.abs(screenY(m.getPosition()) - y) < 60) {
                boolean consumed = map.onMarkerClickListener != null && map.onMarkerClickListener.onMarkerClick(m);
                if (!consumed) {
                    showInfoWindow(m);
                }
                return;
            }
        }
        hideInfoWindow();
        if (map.onMapClickListener != null) {
            map.onMapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    private void showInfoWindow(Marker marker) {
        hideInfoWindow();
        // With no adapter set, no window appears, while the SDK shows a default window with the
        // marker's title.
        if (map.infoWindowAdapter == null) {
            return;
        }
        View window = map.infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            window = map.infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null) {
            return;
        }
        window.setOnClickListener(v -> {
            if (map.onInfoWindowClickListener != null) {
                map.onInfoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The window's top-left corner sits on the marker's point, whereas the SDK places the
        // window above the marker.
        window.setX(screenX(marker.getPosition()));
        window.setY(screenY(marker.getPosition()));
        infoWindow = window;
    }

    void hideInfoWindow() {
        if (infoWindow != null) {
            removeView(infoWindow);
            infoWindow = null;
        }
    }
}
