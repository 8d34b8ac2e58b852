/*
 * Stand-in for the FBReader engine's option classes (ZLBooleanOption, ZLIntegerRangeOption,
 * ZLEnumOption ...): one named value with a default, kept in the app's shared preferences once
 * the engine has a context (ZLApplication.inject), else in memory.
 */
package org.geometerplus.zlibrary.core.options;

import android.content.Context;
import android.content.SharedPreferences;

import org.geometerplus.zlibrary.core.application.ZLApplication;

/**
 * Holds one value with a default, stored under the key group:name in the private fbreader_options
 * shared preferences rather than in the engine's configuration database. Until ZLApplication has
 * an app context, getValue returns the in-memory value and tries to load again on each call.
 */
public class ZLOption<T> {
    private static final String PREFS = "fbreader_options";

    private final String key;
    private final T defaultValue;
    private T value;
    private boolean loaded;

    public ZLOption(String group, String name, T defaultValue) {
        this.key = group + ":" + name;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    private static SharedPreferences prefs() {
        Context context = ZLApplication.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public synchronized T getValue() {
        if (!loaded) {
            SharedPreferences prefs = prefs();
            if (prefs != null) {
                loaded = true;
                if (prefs.contains(key)) {
                    value = (T) decode(prefs);
                }
            }
        }
        return value;
    }

    public synchronized void setValue(T newValue) {
        value = newValue == null ? defaultValue : newValue;
        loaded = true;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Enum) {
                editor.putString(key, ((Enum<?>) value).name());
            } else {
                editor.putString(key, String.valueOf(value));
            }
            editor.apply();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object decode(SharedPreferences prefs) {
        try {
            if (defaultValue instanceof Boolean) {
                return prefs.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Integer) {
                return prefs.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Enum) {
                Class cls = ((Enum) defaultValue).getDeclaringClass();
                return Enum.valueOf(cls, prefs.getString(key, ((Enum) defaultValue).name()));
            }
            return prefs.getString(key, String.valueOf(defaultValue));
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
