/*
 * Exposes the SQLite table tb_weather_info, opened through WeatherDatabaseHelper, as a content
 * provider whose operations are each bound to one URI form. onCreate opens the database once into
 * a shared field. query, insert and delete then act on it only for their matching URI. If opening
 * failed, the field stays null and these calls return null or 0. update is a no-op.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class DatabaseContentProvider extends ContentProvider {

	/**
	 * 天气信息Uri：content://com.evrotia.goscreenlock.bigtheme.firefly.weather.util.provider/tb_weather_info
	 */
	public static final Uri weatherInfoUri;
	public static final Uri weatherInfoZeroUri;
	public static final Uri weatherInfoOneUri;

	private static final UriMatcher uriMatcher;

	static {
		// With NO_MATCH as the root code, an unregistered URI makes match() return -1, which lands
		// in each switch's default branch.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// Code 100 is the bare table URI (query only), 101 the /0 form (insert only) and 102 the
		// /1 form (delete only).
		uriMatcher.addURI("com.evrotia.goscreenlock.bigtheme.firefly.weather.util.provider", "tb_weather_info",
				100);
		
		uriMatcher.addURI("com.evrotia.goscreenlock.bigtheme.firefly.weather.util.provider", "tb_weather_info/0",
				101);
		
		uriMatcher.addURI("com.evrotia.goscreenlock.bigtheme.firefly.weather.util.provider", "tb_weather_info/1",
				102);
		
		weatherInfoUri = Uri
				.parse("content://com.evrotia.goscreenlock.bigtheme.firefly.weather.util.provider/tb_weather_info");
		
		weatherInfoZeroUri = Uri
				.parse("content://com.evrotia.goscreenlock.bigtheme.firefly.weather.util.provider/tb_weather_info/0");
		weatherInfoOneUri = Uri
				.parse("content://com.evrotia.goscreenlock.bigtheme.firefly.weather.util.provider/tb_weather_info/1");
	}

	/**
	 * 数据库编辑对象
	 */
	private WeatherDatabaseHelper dbHelper = null;

	/**
	 * 数据库
	 */
	private SQLiteDatabase database = null;

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		int count = 0;
		// Only the /1 URI deletes, for example weatherInfoOneUri with a where clause; any other
		// URI returns 0 without touching the table.
		switch (uriMatcher.match(uri)) {
		case 102:
			if (database != null) {
				count = database.delete("tb_weather_info", where, whereArgs);
			}
			break;
		default:
			break;
		}
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// retUri is set to the given URI whenever uri and values are non-null. It is cleared only
		// when a /0 URI finds no open database, so callers get null for null input or that case.
		Uri retUri = null;
		if (uri != null && values != null) {
			retUri = uri;
			switch (uriMatcher.match(uri)) {
			case 101:
				if (database != null) {
					database.insert("tb_weather_info", null, values);
				} else {
					retUri = null;
				}
				break;
			default:
				break;
			}
		}
		return retUri;
	}

	@Override
	public boolean onCreate() {
		// If getReadableDatabase throws, database stays null and later calls skip the table; true
		// is still returned.
		dbHelper = new WeatherDatabaseHelper(getContext());
		try {
			database = dbHelper.getReadableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		Cursor cursor = null;
		// Only the bare table URI queries; groupBy and having are passed as null, and other URIs
		// yield a null cursor.
		switch (uriMatcher.match(uri)) {
		case 100:
			if (database != null) {
				cursor = database.query("tb_weather_info", projection,
						selection, selectionArgs, null, null, sortOrder);
			}
			break;
		default:
			break;
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

}
