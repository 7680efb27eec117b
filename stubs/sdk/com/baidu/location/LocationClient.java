// Stand-in for the Baidu location SDK: a device whose position comes from the system properties
// location.longitude, location.latitude, location.city, location.district and location.street.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each start() posts one fix to the main looper, which then goes to every registered listener
 * unless stop() came first.
 * Without a parsable longitude and latitude the fix is a failed one (see BDLocation).
 */
public class LocationClient {

    /**
     * Accuracy in metres reported with a successful fix.
     */
    private static final float RADIUS = 30f;

    private final List<BDLocationListener> listeners = new ArrayList<>();

    private LocationClientOption option;

    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        final BDLocation location = readFix();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    /**
     * A fix not yet delivered is dropped, and none follows until the next start().
     */
    public void stop() {
        started = false;
    }

    /**
     * The configured position, or a failed fix when the coordinates are unset or not numbers.
     */
    private static BDLocation readFix() {
        String longitude = System.getProperty("location.longitude");
        String latitude = System.getProperty("location.latitude");
        if (longitude != null && latitude != null) {
            try {
                return new BDLocation(BDLocation.TypeNetWorkLocation, Double.parseDouble(latitude),
                        Double.parseDouble(longitude), RADIUS,
                        System.getProperty("location.city", ""),
                        System.getProperty("location.district", ""),
                        System.getProperty("location.street", ""));
            } catch (NumberFormatException e) {
                // reported as a failed fix below
            }
        }
        return new BDLocation(BDLocation.TypeServerError, Double.MIN_VALUE, Double.MIN_VALUE, 0f,
                "", "", "");
    }
}
