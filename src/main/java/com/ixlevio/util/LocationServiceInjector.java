package com.ixlevio.util;

import android.content.Context;
import android.location.Geocoder;
import android.os.Handler;

import f.b_2;

/**
 * Each method only assigns one MapUtils field and stores the argument as given, null included.
 */
public final class LocationServiceInjector implements b_2<MapUtils> {

    public static void injectContext(MapUtils instance, Context context) {
        instance.context = context;
    }

    public static void injectHandler(MapUtils instance, Handler handler) {
        instance.handler = handler;
    }

    public static void injectGeocoder(MapUtils instance, Geocoder geocoder) {
        instance.geocoder = geocoder;
    }
}
