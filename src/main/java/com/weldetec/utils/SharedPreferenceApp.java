/*
 * Static helpers that read and write single values in a named, app-private SharedPreferences file,
 * with one setter and one getter for each value type. Setters save with apply, so a value can be
 * read back at once while the disk write finishes in the background. Getters return "", 0, 0L or
 * false when the key is missing. Maps and lists are stored as Gson JSON strings under the key and
 * parsed back when read.
 */
package com.weldetec.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.Map;

public class SharedPreferenceApp {

    public static void setSharedPreferenceString(Context ctx, String sharedPreferenceName, String key, String value) {

        // MODE_PRIVATE keeps the file readable only by this app. The same name always opens the
        // same file.
        SharedPreferences.Editor edit = ctx.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static String getSharedPreferenceString(Context ctx, String sharedPreferenceName, String key) {

        SharedPreferences p = ctx.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE);
        // If the key holds a value of another type, such as an int, getString throws
        // ClassCastException.
        return p.getString(key, "");
    }

    public static void setSharedPreferenceLong(Context ctx, String sharedPreferenceName, String key, Long value) {

        SharedPreferences.Editor edit = ctx.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE).edit();
        // The Long is unboxed here, so passing null throws NullPointerException.
        edit.putLong(key, value);
        edit.apply();
    }

    public static Long getSharedPreferenceLong(Context ctx, String sharedPreferenceName, String key) {

        SharedPreferences p = ctx.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE);
        // getLong returns a primitive that is boxed on return, so the result is never null.
        return p.getLong(key, 0L);

    }

    public static void setSharedPreferenceInt(Context ctx, String sharedPreferenceName, String key, int value) {

        SharedPreferences.Editor edit = ctx.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE).edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public static int getSharedPreferenceInt(Context ctx, String sharedPreferenceName, String key) {

        SharedPreferences p = ctx.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE);
        return p.getInt(key, 0);
    }

    public static void setSharedPreferenceBoolean(Context ctx, String sharedPreferenceName, String key, boolean value) {

        SharedPreferences.Editor edit = ctx.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static boolean getSharedPreferenceBoolean(Context ctx, String sharedPreferenceName, String key) {

        SharedPreferences p = ctx.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE);
        return p.getBoolean(key, false);
    }

    public static void setSharedPreferenceMap(Context ctx, String sharedPreferenceName, String key, Map<String, Object> map) {
        Gson gson = new GsonBuilder().create();
        SharedPreferences shSharedPreference = ctx.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE);
        // Serializes the whole map at once, so a later call with the same key replaces the earlier
        // map instead of merging with it.
        String json = gson.toJson(map);
        SharedPreferences.Editor edit = shSharedPreference.edit();
        edit.putString(key, json);
        edit.apply();
    }

    @SuppressWarnings({"rawtypes"})
    public static Map getSharedPreferenceMap(Context ctx, String sharedPreferenceName, String key) {
        SharedPreferences shSharedPreference = ctx.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE);
        String json = shSharedPreference.getString(key, "");
        Gson gson = new GsonBuilder().create();
        // With the raw Map type, Gson builds a map of plain JSON values, and every number comes
        // back as a Double. For example, a stored 5 is read as 5.0.
        return gson.fromJson(json, Map.class);
    }


    @SuppressWarnings("rawtypes")
    public static void setSharedPreferenceList(Context ctx, String sharedPreferenceName, String key, List list) {
        Gson gson = new GsonBuilder().create();
        SharedPreferences shSharedPreference = ctx.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE);
        // Stored like the map: one JSON string per key, overwritten on each save.
        String json = gson.toJson(list);
        SharedPreferences.Editor edit = shSharedPreference.edit();
        edit.putString(key, json);
        edit.apply();
    }

    @SuppressWarnings({"rawtypes"})
    public static List getSharedPreferenceList(Context ctx, String sharedPreferenceName, String key) {
        SharedPreferences shSharedPreference = ctx.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE);
        String json = shSharedPreference.getString(key, "");
        Gson gson = new GsonBuilder().create();
        // Elements return as plain JSON types, with objects as maps and numbers as Doubles, so the
        // element classes of the saved list are not restored.
        return gson.fromJson(json, List.class);


    }

    public static void delete(Context context, String sharedPreferenceName, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferenceName,
                Context.MODE_PRIVATE);
        // Removes only this key, and the other entries in the same file stay.
        sharedPreferences.edit().remove(key).apply();
    }
}
