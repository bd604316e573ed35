package h.apk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Location updates from the platform's LocationManager for one listener at a time. The caller
 * holds the location permission. {@link OnLocationChangeListener#getLastKnownLocation} gets the
 * stored fix at once, or the first new fix when none is stored; later fixes go to
 * {@link OnLocationChangeListener#onLocationChanged}.
 */
public final class LocationUtils {

    private static LocationManager sManager;
    private static LocationListener sLocationListener;

    private LocationUtils() {
    }

    /**
     * Starts updates from the network provider (the GPS one when the network one is off), at most
     * one every minTime milliseconds and minDistance meters. Returns false when no provider is on.
     */
    @SuppressLint("MissingPermission")
    public static boolean register(Context context, long minTime, long minDistance, OnLocationChangeListener listener) {
        // Only one listener at a time: registering again stops the previous listener's updates.
        unregister();
        // Uses the application context, so the static manager holds no Activity.
        sManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // GPS is chosen only when network is off. If GPS is off too, the check below returns
        // false.
        String provider = sManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        if (!sManager.isProviderEnabled(provider)) {
            return false;
        }
        Location last = sManager.getLastKnownLocation(provider);
        if (last != null) {
            listener.getLastKnownLocation(last);
        }
        // Passing true stops the first new fix from also going to getLastKnownLocation when a
        // stored fix was already given.
        sLocationListener = new Listener(listener, last != null);
        // Callbacks run on the main thread.
        sManager.requestLocationUpdates(provider, minTime, minDistance, sLocationListener, Looper.getMainLooper());
        return true;
    }

    /** Stops the updates started by {@link #register}. */
    public static void unregister() {
        if (sManager != null && sLocationListener != null) {
            sManager.removeUpdates(sLocationListener);
        }
        // Cleared even when there is no manager, so a later unregister(listener) matches nothing.
        sLocationListener = null;
    }

    /** Stops the updates only while they go to this listener, not those a later screen started. */
    public static void unregister(OnLocationChangeListener listener) {
        // Compares the listener by identity.
        if (sLocationListener instanceof Listener && ((Listener) sLocationListener).mListener == listener) {
            unregister();
        }
    }

    private static final class Listener implements LocationListener {

        private final OnLocationChangeListener mListener;
        private boolean mKnown;

        Listener(OnLocationChangeListener listener, boolean known) {
            mListener = listener;
            mKnown = known;
        }

        @Override
        public void onLocationChanged(Location location) {
            // With no stored fix, the first fix goes to getLastKnownLocation and then to
            // onLocationChanged.
            if (!mKnown) {
                mKnown = true;
                mListener.getLastKnownLocation(location);
            }
            mListener.onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            mListener.onStatusChanged(provider, status, extras);
        }

        /**
         * Turning a provider on or off after registration is not passed on.
         */
        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    public interface OnLocationChangeListener {

        /** The last known fix (at registration, or the first fix when none was stored). */
        void getLastKnownLocation(Location location);

        /** A new fix. */
        void onLocationChanged(Location location);

        /** The provider's status changed. */
        void onStatusChanged(String provider, int status, Bundle extras);
    }
}
