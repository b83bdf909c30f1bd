/*
 * Provides a version 1 SQLite database through SQLiteOpenHelper, whose onCreate runs one SQL
 * statement to build the schema. The static column fields are public constants other classes can
 * refer to.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    public static final String column1;
    private static final String placeholder;

    static {
        placeholder = null;
        column1 = null;
    }

    public static final String column2;

    static {
        column2 = null;
    }

    public static final String column3;

    static {
        column3 = null;
    }

    public static final String column4;

    static {
        column4 = null;
    }

    public static final String column5;

    static {
        column5 = null;
    }

    public static final String column6;

    static {
        column6 = null;
    }

    public static final String column7;

    static {
        column7 = null;
    }

    public static final String column8;

    static {
        column8 = null;
    }

    public DatabaseHelper(Context context) {
        // Uses the default cursor factory and the literal version 1, the same value as
        // DATABASE_VERSION.
        super(context, HexDecryptUtils.decrypt(new byte[]{}, 153), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the database file does not yet exist.
        db.execSQL(HexDecryptUtils.decrypt(new byte[]{}, 217));
        Log.d(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 240), Base64DecryptUtils.decrypt(new byte[]{}, 23));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
