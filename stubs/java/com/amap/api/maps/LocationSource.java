// Stands in for the AMap SDK (com.amap.api.maps.LocationSource): where the map's location layer
// gets its fixes from.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
