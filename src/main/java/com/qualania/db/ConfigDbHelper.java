/*
 * Keeps app configuration as text key/value rows in the movmovie table of movmov.db, with Tipe as
 * the key and IDIkeh as the value. insertConfig writes rows, and getConfigValue reads a value back
 * by key.
 */
package com.qualania.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Kelas ini menyimpan info aplikasi
 */

public class ConfigDbHelper extends SQLiteOpenHelper {

    public ConfigDbHelper(Context context) {
        super(context, "movmov.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Buat pernyataan SQL untuk membuat tabel baru (movmovie)
        String SQL_CREATE_MOVIEMOVIE_TABLE = "CREATE TABLE movmovie(Tipe TEXT,IDIkeh TEXT)";
        db.execSQL(SQL_CREATE_MOVIEMOVIE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so every stored config row is lost and must be
        // inserted again.
        db.execSQL("DROP TABLE IF EXISTS movmovie");
        onCreate(db);
    }

    public long insertConfig(String tableName, ContentValues values, String nullColumnHack){
        SQLiteDatabase db = this.getWritableDatabase();
        return db.insert(tableName, nullColumnHack, values);
    }

    /**
     * Reads every row matching the key and keeps the last one in cursor order. With two "BANNER"
     * rows, the later one wins. With none, it returns "".
     */
    public String getConfigValue(String type){
        String value = "";
        String selectQuery = "SELECT * FROM movmovie WHERE Tipe = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{type});
        if (c.moveToFirst()) {
            do {
                value = c.getString(c.getColumnIndexOrThrow("IDIkeh"));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return value;
    }
}
