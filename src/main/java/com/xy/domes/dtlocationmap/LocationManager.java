/*
 * Gets one location fix and turns it into an address. start first takes the newest last-known
 * location among enabled providers; only if there is none does it register locationListener with
 * every enabled provider, and the first update unregisters it. Either path ends in deliver, which
 * geocodes on a new thread and posts the result to the listener on the main thread. The listener,
 * context and system service are shared fields, so a new start replaces the earlier caller's
 * listener.
 */
package com.xy.domes.dtlocationmap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

/**
 * 单次定位: 取系统定位服务的最近位置, 没有则等待一次定位结果, 反查地址后回调
 */
public class LocationManager {
    private static LocationManager instance;
    private android.location.LocationManager systemManager;
    private OnLocationListener listener;
    private Context context;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * One listener object serves every provider, so removeUpdates(this) in the first callback
     * stops all of them at once.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            systemManager.removeUpdates(this);
            deliver(location);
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

    public static LocationManager get() {
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager();
                }
            }
        }
        return instance;
    }

    /**
     * 开始定位(调用前需已获得定位权限)
     */
    @SuppressLint("MissingPermission")
    public void start(Context context, OnLocationListener listener) {
        // The application context is kept so the singleton holds no activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
        systemManager = (android.location.LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        // Drops any registration left by an earlier start, so a second call does not stack
        // listeners.
        systemManager.removeUpdates(locationListener);
        Location last = null;
        for (String provider : systemManager.getProviders(true)) {
            Location location = systemManager.getLastKnownLocation(provider);
            // Keeps the fix with the largest timestamp, whatever its provider or accuracy.
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        if (last != null) {
            deliver(last);
            return;
        }
        for (String provider : systemManager.getProviders(true)) {
            // Updates come at most once per second with no minimum distance, on the main looper;
            // with no enabled provider nothing is registered and no callback ever comes.
            systemManager.requestLocationUpdates(provider, 1000, 0, locationListener, Looper.getMainLooper());
        }
    }

    /**
     * 不再等待定位结果, 也不再回调 (页面销毁时)
     */
    public void stop() {
        if (systemManager != null) {
            systemManager.removeUpdates(locationListener);
        }
        // With the listener cleared, a later deliver has no one to call back.
        listener = null;
    }

    /**
     * 在后台线程反查地址, 回到主线程回调
     */
    private void deliver(Location location) {
        // The listener is read once here, so stop only affects deliveries that begin after it.
        OnLocationListener target = listener;
        new Thread(() -> {
            String address = "";
            String city = "";
            try {
                // Geocoder lookups block, which is why this runs on a new thread; only the first
                // result is used.
                List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address item = addresses.get(0);
                    address = item.getAddressLine(0) != null ? item.getAddressLine(0) : "";
                    city = item.getLocality() != null ? item.getLocality() : "";
                }
            } catch (IOException ignored) {
            }
            // A failed lookup leaves address and city empty, but the coordinates are still
            // delivered.
            String finalAddress = address;
            String finalCity = city;
            // Posting through the main-looper handler makes the callback run on the UI thread.
            handler.post(() -> target.onLocationSuccess(finalAddress, finalCity, location.getLatitude(), location.getLongitude()));
        }).start();
    }

    public interface OnLocationListener {
        /**
         * @param address   地址
         * @param city      城市
         * @param latitude  纬度
         * @param longitude 经度
         */
        void onLocationSuccess(String address, String city, double latitude, double longitude);
    }
}
