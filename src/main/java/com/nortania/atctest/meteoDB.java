/*
 * Opens the prepackaged SQLite asset database named MainActivity.Meteo plus ".sqlite", versioned
 * by MainActivity.DATABASE_VERSION; forced upgrade recopies it from assets whenever that version
 * rises.
 */
package com.nortania.atctest;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class meteoDB extends SQLiteAssetHelper {

        private static final String DATABASE_NAME = MainActivity.Meteo + ".sqlite";
        private static final int DATABASE_VERSION = MainActivity.DATABASE_VERSION;


        public meteoDB(Context context){
                super(context,DATABASE_NAME,null,DATABASE_VERSION);
                setForcedUpgrade();

        }

}
