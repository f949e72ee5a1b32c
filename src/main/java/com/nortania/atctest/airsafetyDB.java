/*
 * Gives access to the asset database MainActivity.AirSafety plus ".sqlite" at
 * MainActivity.DATABASE_VERSION; forced upgrade replaces the local copy from assets after a
 * version increase.
 */
package com.nortania.atctest;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class airsafetyDB extends SQLiteAssetHelper {

	private static final String DATABASE_NAME = MainActivity.AirSafety + ".sqlite";
	private static final int DATABASE_VERSION = MainActivity.DATABASE_VERSION;

	public airsafetyDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
        setForcedUpgrade();

	}


}
