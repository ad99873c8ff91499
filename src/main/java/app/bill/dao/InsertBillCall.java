/*
 * Inserts one bill through BillDao's shared insert statement. It binds the five caller values,
 * runs the insert in its own transaction, and releases the statement in finally. The constructor
 * takes money and timestamp first, unlike the field and placeholder order.
 */
package app.bill.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class InsertBillCall implements Callable<Void> {
  public final BillDao dao;
  public final String categorySyncId;
  public final String remark;
  public final double money;
  public final long timestamp;
  public final String syncId;

  public InsertBillCall(double money,long timestamp,BillDao dao, String categorySyncId, String remark, String syncId) {
    this.dao = dao;
    this.categorySyncId = categorySyncId;
    this.remark = remark;
    this.money = money;
    this.timestamp = timestamp;
    this.syncId = syncId;
  }

  @Override
  public final Void call() {
    final SupportSQLiteStatement _stmt = dao.insertStatement.acquire();
    // Indexes follow the placeholders: 1 category_sync_id, 2 remark, 3 money, 4 timestamp, 5
    // sync_id. Null strings are bound as NULL.
    int _argIndex = 1;
    String _tmpCategorySyncId;
    _tmpCategorySyncId = categorySyncId;
    if (_tmpCategorySyncId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmpCategorySyncId);
    }
    _argIndex = 2;
    String _tmpRemark;
    _tmpRemark = remark;
    if (_tmpRemark == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmpRemark);
    }
    _argIndex = 3;
    _stmt.bindDouble(_argIndex, money);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, timestamp);
    _argIndex = 5;
    String _tmpSyncId;
    _tmpSyncId = syncId;
    if (_tmpSyncId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmpSyncId);
    }
    dao.database.beginTransaction();
    try {
      // sync_status, sync_version and is_deleted are computed by the SQL itself, not bound here.
      _stmt.executeInsert();
      dao.database.setTransactionSuccessful();
      return null;
    } finally {
      dao.database.endTransaction();
      dao.insertStatement.release(_stmt);
    }
  }

}
