/*
 * Stores saved movies in the leminlemin table of maxmomo.db, one row per MovieItem, with columns
 * named like the JSON keys tigasatu parses. isItemSaved checks by id, insertItem and deleteItem
 * add and remove rows, and getAllItems rebuilds MovieItem objects from every row. Every method
 * except insertItem closes the database before returning.
 */
package com.qualania.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qualania.model.MovieItem;

import java.util.ArrayList;

/**
 * Kelas ini digunakan untuk mengelola semua data pada tabel ('leminlemin').
 */

public class ItemDbHelper extends SQLiteOpenHelper {

    public ItemDbHelper(Context context) {
        super(context, "maxmomo.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Buat statement SQL untuk membuat tabel baru (leminlemin)
        String SQL_CREATE_LEMINLEMIN_TABLE = "CREATE TABLE leminlemin(unid INTEGER,unmee TEXT,ratun TEXT,contun TEXT,unthum TEXT,detum TEXT,descun TEXT)";
        db.execSQL(SQL_CREATE_LEMINLEMIN_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS leminlemin");
        onCreate(db);
    }

    public boolean isItemSaved(String itemId){
        SQLiteDatabase db = this.getWritableDatabase();
        // The :unid placeholder is bound by position to itemId; any matching row counts as saved.
        String query="SELECT unid FROM  leminlemin  WHERE unid = :unid ";
        String[] args = {itemId};
        Cursor c = db.rawQuery(query, args);
        boolean exist = c.moveToFirst();
        c.close();
        db.close();
        return exist;
    }


    /**
     * Removes every row with this unid, not just one.
     */
    public void deleteItem(String itemId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM  leminlemin  WHERE unid = ?", new Object[]{itemId});
        db.close();
    }

    /**
     * The caller chooses the table. The result is the new row id, or -1 if the insert fails.
     */
    public long insertItem(String tableName, ContentValues values, String nullColumnHack){
        SQLiteDatabase db = this.getWritableDatabase();
        return db.insert(tableName, nullColumnHack, values);
    }


    /**
     * Returns an empty list when no rows exist. Without ORDER BY, the row order is whatever SQLite
     * returns.
     */
    public ArrayList<MovieItem> getAllItems(){
        ArrayList<MovieItem> savedItem = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT *  FROM leminlemin";
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                MovieItem item = new MovieItem();
                item.setId(c.getInt(c.getColumnIndexOrThrow("unid")));
                item.setTitle(c.getString(c.getColumnIndexOrThrow("unmee")));
                item.setRating(c.getString(c.getColumnIndexOrThrow("ratun")));
                item.setContent(c.getString(c.getColumnIndexOrThrow("contun")));
                item.setThumbnail(c.getString(c.getColumnIndexOrThrow("unthum")));
                item.setDetail(c.getString(c.getColumnIndexOrThrow("detum")));
                item.setDescription(c.getString(c.getColumnIndexOrThrow("descun")));
                savedItem.add(item);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return savedItem;
    }

}
