package org.cocos2dx.javascript.amazon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the receipts of Amazon purchases, by receipt id, with their user and status, in an SQLite
 * database. Call {@link #open()} before use and {@link #close()} after.
 */
public class PurchaseDataSource {
    public enum PurchaseStatus {
        PAID, FULFILLED, UNAVAILABLE
    }

    private static final String TABLE = "purchases";
    private static final String RECEIPT_ID = "receipt_id";
    private static final String USER_ID = "user_id";
    private static final String STATUS = "status";

    private final SQLiteOpenHelper dbHelper;
    private SQLiteDatabase database;

    public PurchaseDataSource(final Context context) {
        dbHelper = new SQLiteOpenHelper(context, "purchases.db", null, 1) {
            @Override
            public void onCreate(final SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (" + RECEIPT_ID + " TEXT PRIMARY KEY, "
                        + USER_ID + " TEXT, " + STATUS + " TEXT)");
            }

            @Override
            public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            }
        };
    }

    public void open() {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Records a receipt. A receipt that is already recorded keeps its record.
     */
    public void createPurchase(final String receiptId, final String userId, final PurchaseStatus status) {
        final ContentValues values = new ContentValues();
        values.put(RECEIPT_ID, receiptId);
        values.put(USER_ID, userId);
        values.put(STATUS, status.name());
        database.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * @return the record of the user's receipt, or null when there is none
     */
    public IapManager.PurchaseRecord getPurchaseRecord(final String receiptId, final String userId) {
        try (Cursor cursor = database.query(TABLE, new String[]{STATUS}, RECEIPT_ID + " = ? AND " + USER_ID + " = ?",
                new String[]{receiptId, userId}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            final IapManager.PurchaseRecord record = new IapManager.PurchaseRecord();
            record.setReceiptId(receiptId);
            record.setUserId(userId);
            record.setStatus(PurchaseStatus.valueOf(cursor.getString(0)));
            return record;
        }
    }

    /**
     * Changes the status of a receipt while it is oldStatus; a null oldStatus matches any status.
     *
     * @return whether the status was changed
     */
    public boolean updatePurchaseStatus(final String receiptId, final PurchaseStatus oldStatus, final PurchaseStatus newStatus) {
        final ContentValues values = new ContentValues();
        values.put(STATUS, newStatus.name());
        if (oldStatus == null) {
            return database.update(TABLE, values, RECEIPT_ID + " = ?", new String[]{receiptId}) > 0;
        }
        return database.update(TABLE, values, RECEIPT_ID + " = ? AND " + STATUS + " = ?",
                new String[]{receiptId, oldStatus.name()}) > 0;
    }
}
