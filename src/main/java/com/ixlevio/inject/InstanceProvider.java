/*
 * Singleton Provider that builds a new ActivityNavigator on every get call; the nested holder
 * class defers creating the single provider until getInstance first runs.
 */
package com.ixlevio.inject;

/***
 * Provides new instances of ActivityNavigator
 */
public final class InstanceProvider implements javax.inject.Provider<ActivityNavigator>{

    private static final class SingletonHolder {
        private static final InstanceProvider INSTANCE = new InstanceProvider();
    }

    public static InstanceProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static ActivityNavigator createNavigator() {
        return new ActivityNavigator();
    }

    @Override
    public ActivityNavigator get() {
        return createNavigator();
    }
}
