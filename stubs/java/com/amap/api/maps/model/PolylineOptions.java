// Stands in for the AMap SDK (com.amap.api.maps.model.PolylineOptions): the points and look of a
// line.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    float width = 10f;
    int color = 0xff000000;
    BitmapDescriptor customTexture;

    /** Null points (an unset position) are skipped. */
    public PolylineOptions add(LatLng... latLngs) {
        for (LatLng p : latLngs) {
            if (p != null) {
                points.add(p);
            }
        }
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng p : latLngs) {
            if (p != null) {
                points.add(p);
            }
        }
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions setCustomTexture(BitmapDescriptor texture) {
        this.customTexture = texture;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
