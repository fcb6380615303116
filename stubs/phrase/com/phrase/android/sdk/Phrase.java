/*
 * Stand-in for the Phrase over-the-air translation SDK (com.phrase.android.sdk), which no
 * registry here serves. No translations are fetched, so the activity keeps its own delegate and
 * the strings bundled with the app.
 */
package com.phrase.android.sdk;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

public final class Phrase {
    private Phrase() {
    }

    public static AppCompatDelegate getDelegate(Context context, AppCompatDelegate delegate) {
        return delegate;
    }
}
