/*
 * Keeps a local SQLite store, file login.db, that holds a signed-in user's id, name and five
 * permit strings, plus a list of message ids. The insert methods write rows through ContentValues.
 * getLoginDetails and getNotificationDetails read rows back into LogInModel and NotoficationModel,
 * and return null when no row is found or the read throws. Column names live in instance fields
 * that onCreate, the inserts and the reads all use, so a rename must cover every one of them.
 * deletLoginDeatils clears the login table and checkDataUserLogind counts its rows.
 */
package com.weldetec.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weldetec.model.LogInModel;
import com.weldetec.model.NotoficationModel;

public class LoginDb extends SQLiteOpenHelper {
    public static final String loginDbName = "login.db";
    private String userID = "usrId";
    private String userName = "name";
    private String shopPermit = "shoproll";
    private String rechargePermit = "rechargeroll";
    private String eProductPermit = "eproductroll";
    private String otherPermit = "otherRoll";
    private String messageId = "msgId";
    private String packPermit = "packroll";
    private static final String login_table = "loginDeatilsTable";
    private static final String inbox_table = "notificationTable";
    public LoginDb(Context context) {
        // Version 2. Raising this number makes SQLiteOpenHelper call onUpgrade, which drops both
        // tables and loses any stored login and message ids.
        super(context, loginDbName, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("create table " +login_table+
                " (id integer primary key,"+userID+" text,"+userName+" text,"+shopPermit+" text,"+rechargePermit+" text,"+eProductPermit+" text,"+otherPermit+" text, "+packPermit+" text)");
        sqLiteDatabase.execSQL("create table " +inbox_table+
                " (id integer primary key, "+messageId+" text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + login_table);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + inbox_table);
        }
        // onCreate runs after the drops so that both tables exist again, empty and with the
        // current columns.
        onCreate(sqLiteDatabase);
    }

    public boolean insertMsgDetails(String msgId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValue = new ContentValues();
        contentValue.put(messageId, msgId);

        db.insert(inbox_table, null, contentValue);
        db.close();
        // Returns true on every path that ends normally; the row id that insert returns is not
        // read.
        return true;
    }
    /**
     * Adds a row and leaves earlier rows in place: after two inserts with no deletLoginDeatils
     * between them, checkDataUserLogind returns 2.
     */
    public boolean insertLogInData(String usrId, String name, String shoproll, String rechargeroll, String eproductroll, String otherroll, String packroll) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValue = new ContentValues();
        contentValue.put(userID, usrId);
        contentValue.put(userName, name);
        contentValue.put(shopPermit, shoproll);
        contentValue.put(rechargePermit, rechargeroll);
        contentValue.put(eProductPermit, eproductroll);
        contentValue.put(otherPermit, otherroll);
        contentValue.put(packPermit, packroll);

        db.insert(login_table, null, contentValue);
        db.close();
        return true;
    }
    public NotoficationModel getNotificationDetails(String msgId)
    {
        NotoficationModel notificationDetails = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor res = db.rawQuery( "select * from "+ inbox_table+" where "+ messageId+"=?", new String[]{msgId} );
            res.moveToFirst();
            // Each matching row replaces the model built for the row before it, so the result
            // holds the last match. With no match the cursor is already past the end, and null is
            // returned.
            while(res.isAfterLast() == false){
                notificationDetails = new NotoficationModel();
                notificationDetails.setMessageid(res.getString(res.getColumnIndex(messageId)));
                res.moveToNext();
            }
            res.close();
        }catch (Exception e)
        {
            e.getMessage();
        }
        return notificationDetails;
    }
    public LogInModel getLoginDetails()
    {
        LogInModel logInModel = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor res = db.rawQuery( "select * from "+ login_table, null );
            res.moveToFirst();
            // With several stored rows, the model ends up holding the last row the cursor returns.
            // category is never set here and stays null.
            while(!res.isAfterLast()){
                logInModel = new LogInModel();
                logInModel.setUserId(res.getString(res.getColumnIndex(userID)));
                logInModel.setUserName(res.getString(res.getColumnIndex(userName)));
                logInModel.setShopPermit(res.getString(res.getColumnIndex(shopPermit)));
                logInModel.setRecaragPermit(res.getString(res.getColumnIndex(rechargePermit)));
                logInModel.seteProductPermit(res.getString(res.getColumnIndex(eProductPermit)));
                logInModel.setOtherPermit(res.getString(res.getColumnIndex(otherPermit)));
                logInModel.setPackPermit(res.getString(res.getColumnIndex(packPermit)));
                res.moveToNext();
            }
            res.close();
        }catch (Exception ex)
        {
            ex.getMessage();
        }
        return logInModel;
    }
    public Integer deletLoginDeatils()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row, and the number of deleted rows is returned, for
        // example 1 when a single login was stored.
        return db.delete(login_table, null, null);
    }
    public int checkDataUserLogind()
    {
        SQLiteDatabase db= this.getReadableDatabase();
        // queryNumEntries returns a long row count, which is narrowed to int; 0 means no login row
        // is stored.
        return (int)DatabaseUtils.queryNumEntries(db,login_table);
    }
}
