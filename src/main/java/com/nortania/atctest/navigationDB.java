/*
 * Opens the bundled asset database MainActivity.Navigation plus ".sqlite" at
 * MainActivity.DATABASE_VERSION; forced upgrade replaces the device copy from assets when that
 * version increases.
 */
package com.nortania.atctest;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class navigationDB extends SQLiteAssetHelper {

        private static final String DATABASE_NAME = MainActivity.Navigation + ".sqlite";
        private static final int DATABASE_VERSION = MainActivity.DATABASE_VERSION;


        public navigationDB(Context context){
                super(context,DATABASE_NAME,null,DATABASE_VERSION);
                setForcedUpgrade();

        }

}
