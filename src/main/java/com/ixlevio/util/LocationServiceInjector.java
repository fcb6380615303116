/*
 * Dagger members injector that fills the context, handler and geocoder fields of a MapUtils
 * instance. injectMembers takes one value from each provider in that order and hands it to the
 * matching static setter. Generated code can also call a setter alone to set a single field.
 */
package com.ixlevio.util;

import android.content.Context;
import android.location.Geocoder;
import android.os.Handler;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LocationServiceInjector implements MembersInjector<MapUtils> {
    private final Provider<Context> contextProvider;
    private final Provider<Handler> handlerProvider;
    private final Provider<Geocoder> geocoderProvider;

    public LocationServiceInjector(Provider<Context> contextProvider, Provider<Handler> handlerProvider,
            Provider<Geocoder> geocoderProvider) {
        this.contextProvider = contextProvider;
        this.handlerProvider = handlerProvider;
        this.geocoderProvider = geocoderProvider;
    }

    @Override
    public void injectMembers(MapUtils instance) {
        injectContext(instance, contextProvider.get());
        injectHandler(instance, handlerProvider.get());
        injectGeocoder(instance, geocoderProvider.get());
    }

    public static void injectContext(MapUtils instance, Context context) {
        // The field is written directly, so MapUtils must keep it non-private and visible to this
        // package.
        instance.context = context;
    }

    public static void injectHandler(MapUtils instance, Handler handler) {
        instance.handler = handler;
    }

    public static void injectGeocoder(MapUtils instance, Geocoder geocoder) {
        instance.geocoder = geocoder;
    }
}
