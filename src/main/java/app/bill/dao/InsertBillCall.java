package app.bill.dao;

import java.util.concurrent.Callable;

/**
 * Inserts one bill with the values captured at construction; sync_status, sync_version and
 * is_deleted come from the SQL itself.
 */
public final class InsertBillCall implements Callable<Void> {
  public final BillDao dao;
  public final String categorySyncId;
  public final String remark;
  public final double money;
  public final long timestamp;
  public final String syncId;

  /**
   * Money and timestamp come first in this constructor, but binding follows the SQL column order.
   */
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
    final w0.e_2 _stmt = dao.insertStatement.a();
    int _argIndex = 1;
    String _tmpCategorySyncId;
    _tmpCategorySyncId = categorySyncId;
    // Null strings are bound as SQL NULL rather than skipped, so every placeholder gets a value.
    if (_tmpCategorySyncId == null) {
      _stmt.r(_argIndex);
    } else {
      _stmt.w(_tmpCategorySyncId, _argIndex);
    }
    _argIndex = 2;
    String _tmpRemark;
    _tmpRemark = remark;
    if (_tmpRemark == null) {
      _stmt.r(_argIndex);
    } else {
      _stmt.w(_tmpRemark, _argIndex);
    }
    _argIndex = 3;
    _stmt.i(money, _argIndex);
    _argIndex = 4;
		_stmt.m(_argIndex,timestamp);
    _argIndex = 5;
    String _tmpSyncId;
    _tmpSyncId = syncId;
    if (_tmpSyncId == null) {
      _stmt.r(_argIndex);
    } else {
      _stmt.w(_tmpSyncId, _argIndex);
    }
    dao.database.c();
    try {
      _stmt.c.executeInsert();
      dao.database.h();
      return null;
    } finally {
      dao.database.f();
      dao.insertStatement.c(_stmt);
    }
  }

}
