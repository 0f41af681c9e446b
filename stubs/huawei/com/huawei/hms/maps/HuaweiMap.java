// Stand-in for com.huawei.hms.maps.HuaweiMap (HMS Map Kit): keeps the markers and the camera
// target it is given and shows them as text in the map fragment's view.
package com.huawei.hms.maps;

import android.widget.TextView;

import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HuaweiMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final TextView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private LatLng cameraTarget;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;

    HuaweiMap(TextView view) { this.view = view; show(); }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public void setMapType(int type) { mapType = type; }
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; show(); }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        // Nothing on the plain view can be tapped as a marker, so the listener is never called.
    }

    public UiSettings getUiSettings() { return uiSettings; }
    public void clear() { markers.clear(); show(); }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        show();
        return marker;
    }

    public void moveCamera(CameraUpdate update) { cameraTarget = update.target(); show(); }
    public void animateCamera(CameraUpdate update) { moveCamera(update); }

    private void show() {
        StringBuilder text = new StringBuilder(String.format(Locale.ENGLISH, "Map (type %d): %d marker(s)", mapType, markers.size()));
        if (cameraTarget != null) {
            text.append(String.format(Locale.ENGLISH, "\ncentre %.5f, %.5f", cameraTarget.latitude, cameraTarget.longitude));
        }
        if (myLocationEnabled) { text.append("\nmy location on"); }
        view.setText(text);
    }
}
