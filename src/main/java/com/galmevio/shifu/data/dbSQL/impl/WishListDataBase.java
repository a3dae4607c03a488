/*
 * Stores wishlist product ids in the WishTable SQLite table reached through the shared DBHelper.
 * addProduct inserts one row holding a product id, getProductList reads every row back as a list
 * of id strings, and removeProductFromDB scans all rows and deletes those whose productId matches,
 * using each row's id column. clearWishList and clearSignOutWishList both empty the table. Every
 * method asks dbHelper for a writable database on each call instead of keeping one open.
 */
package com.galmevio.shifu.data.dbSQL.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galmevio.shifu.data.dbSQL.IWishListDataBase;
import com.galmevio.shifu.data.utils.AppLogger;
import com.galmevio.shifu.domain.model.shifu.Product;

import java.util.ArrayList;

/**
 * Used to manage wishlist data base actions.
 */

public class WishListDataBase implements IWishListDataBase {

    /**
     * Supplies the database handle; no connection is cached in this class.
     */
    private DBHelper dbHelper;


    public WishListDataBase(DBHelper dbHelper) {
        this.dbHelper = dbHelper;

    }


    @Override
    public void addProduct(Product product) {
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only productId is written, and the result of insert is not checked.
        contentValues.put("productId", product.getIdProduct());
        db.insert("WishTable", null, contentValues);

    }

    @Override
    public ArrayList<String> getProductList() {
        ArrayList<String> productList = new ArrayList<>();
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Null arguments select every column and every row, with no ordering.
            Cursor c = db.query("WishTable", null, null, null, null, null, null);
            if (c.moveToFirst()) {
                // The column index is looked up once and reused for every row.
                int IdProductColIndex = c.getColumnIndex("productId");
                do {
                    productList.add(c.getString(IdProductColIndex));
                } while (c.moveToNext());
            } else
                AppLogger.log("Table WishTable has 0 rows");

            c.close();


        } catch (Exception e) {
            // Any failure is logged and the list gathered so far is returned, possibly empty, so
            // the result is never null.
            AppLogger.logErr(e.getMessage());
        }
        return productList;
    }

    public void removeProductFromDB(Product product) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The whole table is read and filtered in Java rather than with a where clause.
            Cursor c = db.query("WishTable", null, null, null, null, null, null);
            if (c.moveToFirst()) {
                int IdProductColIndex = c.getColumnIndex("productId");
                int idColIndex = c.getColumnIndex("id");
                do {

                    // Each row whose productId equals the product's id is deleted, not only the
                    // first match.
                    if (c.getString(IdProductColIndex).equals(product.getIdProduct()) ) {
                        int id = c.getInt(idColIndex);
                        // Deletes by the row's own integer id, so only that one row goes.
                        db.delete("WishTable", "id = " + id, null);
                    }
                } while (c.moveToNext());
            } else AppLogger.log("Error deleting items. table WishTable has 0 rows");

            c.close();


        } catch (Exception e) {
            AppLogger.logErr(e.getMessage());
        }
    }


    /**
     * Deletes every row of WishTable.
     */
    public void clearWishList() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("WishTable", null, null);
    }

    /**
     * Same effect as clearWishList: every row is deleted.
     */
    public void clearSignOutWishList() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("WishTable", null, null);
    }
}
