/*
 * Application subclass that supplies a fresh DatabaseHelper as the database for the debug-viewer
 * base class.
 */
package com.obmetix.main;

import android.database.sqlite.SQLiteOpenHelper;

import com.welmelin.android.androiddbviewer.ADBVApplication;

import unnamed.DatabaseHelper;

public class CustomApplication extends ADBVApplication {

    @Override
    public SQLiteOpenHelper getDataBase()
    {
        return new DatabaseHelper(this.getApplicationContext());
    }
}
