/*
 * Stores weather settings in a private SharedPreferences file instead of a database, behind a
 * content provider. insert writes each known column found in the values as a string under the
 * column name plus "_key". query reads all nine keys back into a single-row cursor, falling back
 * to fixed defaults for unset keys. URIs, selections and projections are ignored, and delete and
 * update change nothing.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class MyProvider extends ContentProvider {
    // 常量
    public static final Uri contentUri = Uri.parse("content://com.evrotia.goscreenlock.bigtheme.firefly.util.myprovider");
    /**
     * insert and query open this same preferences file, so each query sees what earlier inserts
     * committed.
     */
    private final String prefsName = "com.evrotia.goscreenlock.bigtheme.firefly.themedate";
    /**
     * query fills its row by index into this array, so each position here pairs with the default
     * used for it there.
     */
    public static final String[] weatherColumns = { "f_tscale", "f_location", 
        "f_location_lasttime", "f_cityId", "f_cityName", "f_countryName", 
        "f_stateName", "f_timeZone", "f_isManToAuto" };

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SharedPreferences preferences = getContext().getApplicationContext().getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // Columns missing from values are left as stored. Each present value must be a String, or
        // the cast throws ClassCastException.
        for (String column : weatherColumns) {
            if (values.get(column) != null) {
                editor.putString(column + "_key", (String) values.get(column));
            }
        }
        // commit writes synchronously before the method returns null.
        editor.commit();
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
		SharedPreferences preferences = getContext().getApplicationContext().getSharedPreferences(
				prefsName, Context.MODE_PRIVATE);
        String[] values = new String[weatherColumns.length];
        // Unset keys default to "0" for f_tscale, f_location_lasttime and f_isManToAuto, to "1"
        // for f_location, and to null for the rest.
        values[0] = preferences.getString(weatherColumns[0] + "_key", "0");
        values[1] = preferences.getString(weatherColumns[1] + "_key", "1");
        values[2] = preferences.getString(weatherColumns[2] + "_key", "0");
        // 城市代码
        values[3] = preferences.getString(weatherColumns[3] + "_key", null);
        // 城市名
        values[4] = preferences.getString(weatherColumns[4] + "_key", null);
        values[5] = preferences.getString(weatherColumns[5] + "_key", null);
        values[6] = preferences.getString(weatherColumns[6] + "_key", null);
        values[7] = preferences.getString(weatherColumns[7] + "_key", null);
        values[8] = preferences.getString(weatherColumns[8] + "_key", "0");

        // The cursor reuses weatherColumns as its header, so column 4 of its one row holds
        // f_cityName.
        MatrixCursor cursor = new MatrixCursor(weatherColumns);
        cursor.addRow(values);

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
