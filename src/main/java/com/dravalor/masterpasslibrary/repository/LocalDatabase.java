/*
 * Static access layer over the SQLite database built by DatabaseHelper, storing cards, receipts,
 * integer config entries, a security blob and card images. init must run first; until then helper
 * is null and any call that reaches the database throws a NullPointerException. Each public method
 * takes the shared lock, opens the writable database, runs its query or update and closes the
 * database again, so calls from different threads are serialized. Rows are mapped to Card and
 * BillingAddress objects by column position, so the create statements, cardColumns and the cursor
 * mappers must change together.
 */
package com.dravalor.masterpasslibrary.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dravalor.messages.AuthMode;
import com.dravalor.client.messages.CardInfo;
import com.dravalor.api.messages.CardList;
import com.dravalor.masterpasslibrary.data.Card;
import com.dravalor.masterpasslibrary.data.BillingAddress;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class LocalDatabase {

    private static SQLiteOpenHelper helper;
    /**
     * It must be reentrant because saveCards holds it while calling getConfigValue, clearTable,
     * insertCard, getDefaultCard and setDefaultCard, each of which locks again.
     */
    private static ReentrantLock lock = new ReentrantLock();

    /**
     * The order matches the cards create statement, so the positions cardFromCursor reads line up
     * when getAllCards queries with this array.
     */
    private static String[] cardColumns = new String[]{"_id","cardId", "cardHint", "drawLine", "needCvv",
            "cardType", "isDefault", "method", "imageId", "product", "authed3ds", "issuer", "allowCnp"};

    /**
     * Synchronized only against other init calls; the other methods rely on the lock instead.
     */
    public synchronized static void init(Context context) {
        helper=DatabaseHelper.getInstance(context);
    }

    public static int getConfigValue(int key) {
        // A key with no row returns 0, the same value as a seeded but unset key.
        int result=0;
        lock.lock();
        try {
            SQLiteDatabase database = helper.getWritableDatabase();
            Cursor cursor=database.rawQuery("select configValue from config where configId = "+key,null);
            if (cursor.moveToFirst()) result=cursor.getInt(0);
            cursor.close();
            database.close();
        } finally {
            lock.unlock();
        }
        return result;
    }

    /**
     * Update only: writing a key that has no row changes nothing.
     */
    public static void setConfigValue(int key, long value){
        lock.lock();
        try {
            SQLiteDatabase database = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("configValue",value);
            database.update("config", values, "configId="+key, null);
            database.close();
        } finally {
            lock.unlock();
        }
    }

    /**
     * All three updates run on one connection under the lock. Only cardId is read from the card,
     * so a converted copy from toCard works, as in saveCards.
     */
    public static void setDefaultCard(com.dravalor.masterpasslibrary.data.Card card){
        lock.lock();
        try {
            SQLiteDatabase database = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("isDefault", 0);
            // Clearing every row first leaves only rows with this cardId marked as default.
            database.update("cards", values, null, null);

            values.clear();
            values.put("isDefault", 1);
            database.update("cards", values, "cardId="+card.cardId, null);

            // config entry 1 keeps the id of the default card
            values.clear();
            // Stores the id cast to int; saveCards reads it back through getConfigValue to restore
            // the default after a refresh.
            values.put("configValue",(int)card.cardId);
            database.update("config", values, "configId=1", null);

            database.close();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Some field names differ from the wire names. For example, drawLine goes into cardName.
     * insertCard and cardFromCursor use the same pairing, so a card round-trips
     * through the table.
     */
    private static Card toCard(CardInfo source){

        // isDefault is not copied here; saveCards sets it after conversion.
        com.dravalor.masterpasslibrary.data.Card result=new Card();
        result.cardId 			= source.getCardId();
        result.cardHint 		    = source.getCardHint();
        result.cardName 		    = source.getDrawLine();
        result.needCvv 			= source.getNeedCvv();
        result.cardType 				= source.getCardType();
        result.authMode 		    =source.getMethod();
        result.imageId 		    =source.getImageId();
        result.product 			= source.getProduct();
        result.verified 		= source.getAuthed3Ds();
        result.issuer 		    = source.getIssuer();
        result.allowCnp 		= source.getAllowCnp();
        return result;
    }

    /**
     * Reads a receipts row into a BillingAddress. Positions 1 to 8 follow the receipts create
     * statement, skipping _id at 0, and viewed is true for any value above 0.
     */
    private static BillingAddress receiptFromCursor(Cursor cursor){
        BillingAddress result=new BillingAddress();
        result.setReceiptId(cursor.getLong(1));
        result.deleted=cursor.getLong(2);
        result.body=cursor.getString(3);
        result.viewed=cursor.getLong(4)>0;
        result.preview1=cursor.getString(5);
        result.preview2=cursor.getString(6);
        result.status=cursor.getString(7);
        result.amount=cursor.getString(8);

        return result;
    }

    /**
     * Deletes every row of the named table; saveCards uses it to replace all cards at once.
     */
    public static void clearTable(String name){
        lock.lock();
        try {
            SQLiteDatabase database = helper.getWritableDatabase();
            database.delete(name, null, null);
            database.close();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Inserts without checking for an existing imageId. hasCardImage can be used beforehand, and
     * getCardImage returns the blob of the first row its query yields.
     */
    public static void insertCardImage(long imageId,byte[] image){
        lock.lock();
        try {
            SQLiteDatabase database = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("imageId", imageId);
            values.put("image", image);
            database.insert("card_images", null, values);
            database.close();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Overwrites the single row seeded by DatabaseHelper; nothing is stored if that row is
     * missing.
     */
    public static void saveSecurityData(byte[] secData){
        lock.lock();
        try {
            SQLiteDatabase database = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("securityData", secData);
            database.update("security_table", values, "securityId=1", null);

            database.close();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Null when no image has this id.
     */
    public static byte[] getCardImage(long imageId){
        byte[] result=null;
        lock.lock();
        try {
            SQLiteDatabase database = helper.getWritableDatabase();
            Cursor cursor = database.rawQuery("select image from card_images where imageId = "+imageId, null);
            if (cursor.moveToFirst()){
                result=cursor.getBlob(0);
            }
            cursor.close();
            database.close();
        } finally {
            lock.unlock();
        }
        return result;
    }

    /**
     * Positions follow the cards create statement and cardColumns.
     * Column 7 must hold an AuthMode constant name, or valueOf throws
     * IllegalArgumentException.
     */
    private static Card cardFromCursor(Cursor cursor){
        Card result=new Card();
        result.cardId=cursor.getLong(1);
        result.cardHint=cursor.getString(2);
        result.cardName=cursor.getString(3);
        // Integer flags count as true for any value above 0.
        result.needCvv=cursor.getLong(4)>0;
        result.cardType=cursor.getString(5);
        result.isDefault=cursor.getLong(6)>0;
        result.authMode= AuthMode.valueOf(cursor.getString(7));
        // hasCardImage and getCardImage look images up by this id.
        result.imageId=cursor.getInt(8);
        result.product=cursor.getString(9);
        result.verified=cursor.getLong(10)>0;
        result.issuer=cursor.getString(11);
        result.allowCnp=cursor.getLong(12)>0;
        return result;
    }

    /**
     * A new receipt always starts not deleted.
     */
    public static void insertReceipt(BillingAddress receipt){
        lock.lock();
        try {
            SQLiteDatabase database = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // There is no uniqueness check on receiptId, so inserting the same receipt twice gives
            // two rows, and getReceipt returns only one of them.
            values.put("receiptId", receipt.receiptId);
            values.put("body", receipt.body);
            values.put("preview1", receipt.preview1);
            values.put("preview2", receipt.preview2);
            values.put("viewed", receipt.viewed);
            values.put("deleted", 0);
            values.put("status", receipt.status);
            values.put("amount", receipt.amount);
            database.insert("receipts", null, values);
            database.close();
        } finally {
            lock.unlock();
        }
    }

    public static void deleteReceipt(long id){
        lock.lock();
        try {
            SQLiteDatabase database = helper.getWritableDatabase();

            // receipts are only flagged as deleted, the row stays
            ContentValues values = new ContentValues();
            values.put("deleted", 1);
            // Unknown ids update nothing. Afterwards getAllReceipts hides flagged rows, while
            // getReceipt still returns them.
            database.update("receipts", values, "receiptId="+id, null);

            database.close();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reads the blob of the securityId 1 row; the result stays null if that row is missing.
     */
    public static byte[] getSecurityData(){
        byte[] result=null;
        lock.lock();
        try {
            SQLiteDatabase database = helper.getWritableDatabase();
            Cursor cursor = database.rawQuery("select securityData from security_table where securityId =1", null);
            if (cursor.moveToFirst()){
                result=cursor.getBlob(0);
            }
            cursor.close();
            database.close();
        } finally {
            lock.unlock();
        }
        return result;
    }

    public static long getLastReceiptId(){
        long result=0;
        lock.lock();
        try {
            SQLiteDatabase database = helper.getWritableDatabase();
            // Deleted receipts count too, since the query does not filter on deleted. For example,
            // with receiptIds 3, 8 and 5 the result is 8.
            Cursor cursor = database.rawQuery("select MAX(receiptId) from receipts ORDER BY receiptId DESC LIMIT 20", null);

            if (cursor.moveToFirst()) result=cursor.getLong(0);
            cursor.close();
            database.close();

        } finally {
            lock.unlock();
        }
        return result;
    }

    public static List<BillingAddress> getAllReceipts(){
        List<BillingAddress> result=null;
        lock.lock();
        try {
            SQLiteDatabase database = helper.getWritableDatabase();
            result = new ArrayList<>();
            Cursor cursor = database.rawQuery("select * from receipts where deleted = 0 ORDER BY receiptId ASC", null);
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // adds nothing and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                result.add(receiptFromCursor(cursor));
                cursor.moveToNext();
            }
            cursor.close();
            database.close();
        } finally {
            lock.unlock();
        }
        return result;
    }

    public static BillingAddress getReceipt(long id){
        BillingAddress result=null;
        lock.lock();
        try {
            SQLiteDatabase database = helper.getWritableDatabase();
            Cursor cursor = database.rawQuery("select * from receipts where receiptId = "+id, null);

            if (cursor.moveToFirst()){
                result=receiptFromCursor(cursor);
            }
            cursor.close();
            database.close();
        } finally {
            lock.unlock();
        }
        return result;
    }

    public static com.dravalor.masterpasslibrary.data.Card getDefaultCard(){
        Card result=null;
        lock.lock();
        try {
            SQLiteDatabase database = helper.getWritableDatabase();
            // Returns the first flagged row, or null when no card is marked as default.
            Cursor cursor = database.rawQuery("select * from cards where isDefault = 1", null);

            if (cursor.moveToFirst()) {
                result=cardFromCursor(cursor);
            }
            cursor.close();
            database.close();
        } finally {
            lock.unlock();
        }
        return result;
    }

    public static com.dravalor.masterpasslibrary.data.Card getCard(long cardId){
        Card result=null;
        lock.lock();
        try {
            SQLiteDatabase database = helper.getWritableDatabase();
            // Null when the id is unknown.
            Cursor cursor = database.rawQuery("select * from cards where cardId = "+cardId, null);

            if (cursor.moveToFirst()) {
                result=cardFromCursor(cursor);
            }
            cursor.close();
            database.close();
        } finally {
            lock.unlock();
        }
        return result;
    }

    public static boolean hasCardImage(long id){
        boolean result=false;
        lock.lock();
        try {
            SQLiteDatabase database = helper.getWritableDatabase();
            // _id is autoincrement and starts at 1, so a nonzero value means a row was found.
            Cursor cursor = database.rawQuery("select _id from card_images where imageId = "+id, null);
            int save = 0;
            if (cursor.moveToFirst()) {
                save = cursor.getInt(0);
            }
            result = save != 0;
            cursor.close();
            database.close();
        } finally {
            lock.unlock();
        }
        return result;
    }

    public static List<Card> getAllCards(){
        List<Card> result=null;
        lock.lock();
        try {
            SQLiteDatabase database = helper.getWritableDatabase();
            result = new ArrayList<>();
            // Uses cardColumns rather than select *, giving the positions cardFromCursor expects.
            Cursor cursor = database.query("cards", cardColumns, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                result.add(cardFromCursor(cursor));
                cursor.moveToNext();
            }
            cursor.close();
            database.close();
        } finally {
            lock.unlock();
        }
        return result;
    }

	/**
	 * The column values mirror cardFromCursor: cardName goes into drawLine, and authMode is saved
	 * as its string form, which must be an AuthMode constant name for reading back to succeed.
	 * Boolean flags are stored as 1 or 0.
	 */
	public static void insertCard(Card card){
		lock.lock();
		try {
			SQLiteDatabase database = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("cardId", card.cardId);
			values.put("cardHint", card.cardHint);
			values.put("drawLine", card.cardName);
			values.put("needCvv", card.needCvv);
			values.put("cardType", card.cardType);
			values.put("isDefault", card.isDefault);
			values.put("method", card.authMode+"");
			values.put("imageId", card.imageId);
            values.put("product", card.product);
            values.put("authed3ds", card.verified);
            values.put("issuer", card.issuer);
            values.put("allowCnp", card.allowCnp);
			database.insert("cards", null, values);
			database.close();
		} finally {
			lock.unlock();
		}
    }
    public static void saveCards(CardList cardList){
        lock.lock();
        try {
            if (cardList != null) {
                // Read before the table is cleared, because config 1 holds the previous default id
                // stored by setDefaultCard.
                long active = getConfigValue(1);
                // Clearing before the inserts means cards missing from the new list disappear; a
                // null list leaves the table untouched.
                clearTable("cards");
                for (int i = 0; i < cardList.getCardsCount(); i++) {
                    CardInfo c = cardList.getCards(i);
                    Card card = toCard(c);
                    // This re-marks the previous default, and a lone
                    // card always becomes the default.
                    if (card.cardId == active) card.isDefault = true;
                    if (cardList.getCardsCount() == 1) card.isDefault = true;
                    insertCard(card);
                }

                // Fallback when no card matched. With active id 3 and new cards [7, 9], neither
                // card is flagged, so card 7 becomes the default and config 1 becomes 7. An empty
                // list leaves the table empty and config 1 unchanged.
                if (getDefaultCard() == null && cardList.getCardsCount() > 0) {
                    setDefaultCard(toCard(cardList.getCards(0)));
                }
            }
        } finally {
            lock.unlock();
        }
    }
}
