/*
 * Creates and versions the "myDB" SQLite database. onCreate builds the two original tables,
 * WishTable and BasketTable. It then runs onUpgrade from version 1, so a fresh install gets the
 * same schema as an upgraded one. onUpgrade applies each migration whose target is above the old
 * version, in ascending order. Table and column names for notifications and modifiers come from
 * PushNotification and Modifier, so those classes and the schema stay in step.
 */
package com.galmevio.shifu.data.dbSQL.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galmevio.shifu.data.dbSQL.dbObject.Modifier;
import com.galmevio.shifu.data.dbSQL.dbObject.PushNotification;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Raising this number causes onUpgrade to run on existing installs. A new MIGRATION step and
     * check must be added alongside it.
     */
    private static final int DB_VERSION = 5;

    public DBHelper(Context context) {
        super(context, "myDB", null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table WishTable ("
                + "id integer primary key autoincrement,"
                + "productId text"+ ");");

        db.execSQL("create table BasketTable ("
                + "id integer primary key autoincrement,"
                + "productId text,"
                + "count integer"+ ");");

        // Reuses the migration chain for new databases, so every table added after version 1
        // exists here too.
        onUpgrade(db, 1, DB_VERSION);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each check runs one step. For example, an upgrade from 3 to 5 skips the first two checks
        // and runs MIGRATION_3_4 and then MIGRATION_4_5.
        if (oldVersion < newVersion && oldVersion < 2) {
            MIGRATION_1_2(db);
        }
        if (oldVersion < newVersion && oldVersion < 3) {
            MIGRATION_2_3(db);
        }
        if (oldVersion < newVersion && oldVersion < 4) {
            MIGRATION_3_4(db);
        }
        if (oldVersion < newVersion && oldVersion < 5) {
            MIGRATION_4_5(db);
        }
    }

    private void MIGRATION_1_2(SQLiteDatabase db) {
        db.execSQL("create table AddressTable ("
                + "id integer primary key autoincrement,"
                + "address text,"
                + "street text,"
                + "home text,"
                + "floor text,"
                + "entrance text,"
                + "numberApartment text" + ");");
    }

    private void MIGRATION_2_3(SQLiteDatabase db) {
        db.execSQL("create table " + PushNotification.TABLE_NAME + "("
                + PushNotification.COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + PushNotification.COL_IS_NEW + " INTEGER NOT NULL,"
                + PushNotification.COL_MESSAGE_ID + " TEXT,"
                + PushNotification.COL_NOTIFICATION_BODY + " TEXT,"
                + PushNotification.COL_NOTIFICATION_TIME + " INTEGER"
                + ");");
    }

    private void MIGRATION_3_4(SQLiteDatabase db) {
        db.execSQL("create table " + Modifier.TABLE_NAME + "("
                + Modifier.COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + Modifier.COL_AMOUNT + " INTEGER NOT NULL,"
                + Modifier.COL_MODIFIER_ID + " TEXT,"
                + Modifier.COL_GROUP_ID + " TEXT,"
                + Modifier.COL_PRODUCT_ID + " TEXT"
                + ");");
    }

    private void MIGRATION_4_5(SQLiteDatabase db) {
        // Skips creation when the predictions table already exists, so running this step a second
        // time does not fail on an existing table.
        if (isTableExists(db, "predictions")) {
            return;
        }

        db.execSQL("create table " + "predictions(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL);");
    }

    private boolean isTableExists(SQLiteDatabase db, String tableName) {
        boolean isExists = false;
        if (db != null && db.isOpen()) {
            // The table name is passed as a bound argument. A closed or null database reports
            // false without querying.
            Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{tableName});
            if (cursor.getCount() > 0) {
                isExists = true;
            }
            cursor.close();
        }
        return isExists;
    }


}
