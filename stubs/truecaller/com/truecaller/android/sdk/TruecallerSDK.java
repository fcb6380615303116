/*
 * Stand-in for the Truecaller SDK (com.truecaller.android.sdk), which no registry here serves.
 * It holds only the members the app calls, and reports Truecaller as not available on this
 * device: isUsable() is false and no profile is ever shared.
 */
package com.truecaller.android.sdk;

import android.app.Activity;
import android.content.Intent;

public final class TruecallerSDK {
    private static TruecallerSDK instance;
    private final ITrueCallback callback;

    private TruecallerSDK(ITrueCallback callback) {
        this.callback = callback;
    }

    public static void init(TruecallerSdkScope scope) {
        instance = new TruecallerSDK(scope.callback);
    }

    public static TruecallerSDK getInstance() {
        if (instance == null) throw new IllegalStateException("TruecallerSDK is not initialised");
        return instance;
    }

    public static void clear() {
        instance = null;
    }

    /** Truecaller is not installed on this device. */
    public boolean isUsable() {
        return false;
    }

    /** Would open Truecaller's consent screen; never reached, as isUsable() is false. */
    public void getUserProfile(androidx.fragment.app.FragmentActivity activity) {
        callback.onFailureProfileShared(new TrueError(TrueError.ERROR_TYPE_TRUECALLER_NOT_INSTALLED));
    }

    public boolean onActivityResultObtained(Activity activity, int requestCode, int resultCode, Intent data) {
        callback.onFailureProfileShared(new TrueError(TrueError.ERROR_TYPE_TRUECALLER_NOT_INSTALLED));
        return false;
    }
}
