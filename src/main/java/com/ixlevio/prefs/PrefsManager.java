/*
 * Wraps named SharedPreferences files and caches one wrapper per file name in a static map, so
 * getDefault, getNamed and getNonDeleting return the same object for the same name after the first
 * call. Creation opens the file and prepares two editors on it. Getters read straight from the
 * file, and every put or remove stages a change on one editor and applies it at once. All instance
 * methods synchronize on the wrapper, so calls on one wrapper run one at a time.
 */
package com.ixlevio.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlevio.common.application.LocoApplication;

import java.util.HashMap;

@Deprecated
public class PrefsManager {

	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
    private SharedPreferences.Editor durableEditor;


	/**
	 * Keyed by file name; entries are added by create and never removed, so a wrapper lives as
	 * long as the process.
	 */
	private static HashMap<String, PrefsManager> cache = new HashMap<>();

	private PrefsManager() {
	}

	public static PrefsManager getDefault() {
		String name = "MyPrefs";
		if (cache.containsKey(name)) {
			return cache.get(name);
		} else {
			return create(LocoApplication.getInstance().getApplicationContext(), name);
		}
	}

    public static PrefsManager getNamed(String name) {
        if (cache.containsKey(name)) {
            return cache.get(name);
        } else {
            return create(LocoApplication.getInstance().getApplicationContext(), name);
        }
    }

    public static PrefsManager getNonDeleting() {
        String prefsFilePrefix = "MyPrefsForNonDeletingPrefs";
        if(cache.containsKey(prefsFilePrefix)) {
            return cache.get(prefsFilePrefix);
        } else if(LocoApplication.getInstance() != null) {
            return create(LocoApplication.getInstance().getApplicationContext(), prefsFilePrefix);
        }
        return null;
    }

	private static PrefsManager create(Context context, String name) {
		PrefsManager instance = new PrefsManager();
		instance.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE| Context.MODE_MULTI_PROCESS);
		instance.editor = instance.prefs.edit();
        // Both editors target the same file; apply on one commits only the changes staged in that
        // editor.
        instance.durableEditor = instance.prefs.edit();
		cache.put(name, instance);
		return instance;
	}

	public synchronized boolean contains(String key) {
		return prefs.contains(key);
	}

	public synchronized void clear() {
		// Removes every key in the file, including those written through durableEditor, since both
		// editors share it.
		editor.clear();
		editor.apply();
	}

	public synchronized int getInt(String key, int value) {
		return prefs.getInt(key, value);
	}

	public synchronized long getLong(String key, long value) {
		return prefs.getLong(key, value);
	}

	public synchronized Boolean getBoolean(String key, boolean value) {
		return prefs.getBoolean(key, value);
	}


	public synchronized String getString(String key, String value) {
		return prefs.getString(key, value);
	}

	public synchronized int getIntOrDefault(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

	public synchronized Boolean getBooleanWrapped(String key, Boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

	public synchronized String getStringOrDefault(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public synchronized boolean remove(String key) {
		editor.remove(key);
        editor.apply();
		// apply queues the disk write without reporting failure, so this and the other put methods
		// return true unconditionally.
		return true;
	}

	public synchronized boolean putInt(String key, int val) {
		editor.putInt(key, val);
		editor.apply();
		return true;
	}

	public synchronized boolean putLong(String key, long val) {
		editor.putLong(key, val);
		editor.apply();
		return true;
	}

	public synchronized boolean putString(String key, String val) {
		editor.putString(key, val);
		editor.apply();
		return true;
	}

	public synchronized boolean putBoolean(String key, boolean val) {
		editor.putBoolean(key, val);
		editor.apply();
		return true;
	}

    /**
     * Stores the list as JSON under the key.
     */
    public synchronized boolean putList(java.util.List<?> list, String key) {
        // A fresh Gson is made on each call, and a null list is stored as the JSON text null.
        return putString(key, new com.google.gson.Gson().toJson(list));
    }

    /**
     * Goes through durableEditor rather than editor, but the target file is the same.
     */
    public synchronized boolean putIntDurable(String key, int val) {
        durableEditor.putInt(key, val);
        durableEditor.apply();
        return true;
    }

    public synchronized boolean putBooleanDurable(String key, Boolean val) {
        // The Boolean is unboxed for putBoolean, so a null value throws NullPointerException.
        durableEditor.putBoolean(key, val);
        durableEditor.apply();
        return true;
    }

    public synchronized boolean putStringDurable(String key, String val) {
        durableEditor.putString(key, val);
        durableEditor.apply();
        return true;
    }
}
