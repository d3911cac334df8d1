/*
 * Creates and versions the SQLite schema behind LocalDatabase, with tables for cards, receipts,
 * integer config entries, a security blob and card images. getInstance hands out one shared
 * instance, which LocalDatabase.init obtains. On a fresh database, onCreate builds the tables and
 * seeds the rows that later update-only writes depend on. When the version rises, cards, config,
 * receipts and card_images are dropped and rebuilt empty.
 */
package com.dravalor.masterpasslibrary.repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dravalor.vodapay.masterpass.R;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static String databaseName="DEFAULT";
    private static DatabaseHelper instance;

    DatabaseHelper(Context context){
        // Schema version 42. Raising it makes onUpgrade drop and recreate the tables, which loses
        // stored cards, receipts and config values.
        super(context,databaseName,null,42);
    }

    static public DatabaseHelper getInstance(Context context) {
        // The name is read from resources on every call, but only the first call constructs the
        // instance that uses it.
        databaseName=context.getString(R.string.data_base_name);
        if (instance==null) instance=new DatabaseHelper(context);
        return instance;
    }

    private void createTables(SQLiteDatabase database){
        //create cards table
        database.execSQL("create table if not exists cards(_id integer primary key autoincrement, cardId integer not null, cardHint text not null, drawLine text not null, needCvv integer not null, cardType integer not null, isDefault integer not null, method text not null, imageId integer, product text, authed3ds integer, issuer text, allowCnp integer); ");

        //create receipts table
        database.execSQL("create table if not exists receipts(_id integer primary key autoincrement, receiptId integer not null, deleted integer not null, body text not null, viewed integer not null, preview1 text not null, preview2 text not null, status text not null, amount text);");

        //create config table
        database.execSQL("create table if not exists config(_id integer primary key autoincrement, configId integer not null, configValue integer not null);");

        //create security data table
        database.execSQL("create table if not exists security_table(_id integer primary key autoincrement, securityId integer not null, securityData blob);");

        //image data
        database.execSQL("create table if not exists card_images(_id integer primary key autoincrement, imageId integer not null, image blob not null);");
        // securityId 1 is the row that saveSecurityData updates and getSecurityData reads; it
        // starts with a null blob.
        insertSecurityRow(database);
        // Config keys 1 to 6 start at 0. LocalDatabase.setConfigValue only updates existing rows,
        // so a key without a seeded row could never be written. 0 is also what DataCache treats as
        // no default address.
        insertConfig(database,1,0);
        insertConfig(database,2,0);
        insertConfig(database,3,0);
        insertConfig(database,4,0);
        insertConfig(database,5,0);
        insertConfig(database,6,0);
    }

    private void insertConfig(SQLiteDatabase database, int key, int val){
        database.execSQL("INSERT INTO config (configId, configValue) VALUES("+key+", "+val+"); ");
    }

    private void insertSecurityRow(SQLiteDatabase database){
        database.execSQL("INSERT INTO security_table (securityId, securityData) VALUES(1, null ); ");
    }

    private void dropTables(SQLiteDatabase database){
        database.execSQL("DROP TABLE IF EXISTS cards");
        database.execSQL("DROP TABLE IF EXISTS config");
        database.execSQL("DROP TABLE IF EXISTS receipts");
        database.execSQL("DROP TABLE IF EXISTS card_images");
        // IF EXISTS keeps these drops from failing when a table was never created; contact,
        // billing and shipping are not created here.
        database.execSQL("DROP TABLE IF EXISTS contact");
        database.execSQL("DROP TABLE IF EXISTS billing");
        database.execSQL("DROP TABLE IF EXISTS shipping");
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        createTables(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion>oldVersion) {
            Log.w(DatabaseHelper.class.getName(),
                    "Upgrading database from version " + oldVersion + " to "
                            + newVersion);
            // Dropping first lets the create-if-not-exists statements build the current columns
            // instead of keeping the old tables.
            dropTables(db);
            onCreate(db);
        }
    }
}
