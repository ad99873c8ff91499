/*
 * Rewrites one bill's category, money, remark and timestamp by sync_id through BillDao's shared
 * update statement, in its own transaction, releasing the statement in finally. The SQL also
 * resets sync_status to 0 and raises sync_version by one.
 */
package app.bill.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdateBillCall implements Callable<Void> {

	public final BillDao dao;

	public final String categorySyncId;

	public final double money;

	public final String remark;

	public final long timestamp;

	public final String syncId;

	/**
	 * Like InsertBillCall, the constructor takes money and timestamp first.
	 */
	public UpdateBillCall(double money,long timestamp,BillDao dao,String categorySyncId,String remark,String syncId) {
		this.dao = dao;
		this.categorySyncId = categorySyncId;
		this.money = money;
		this.remark = remark;
		this.timestamp = timestamp;
		this.syncId = syncId;
	}

	@Override
	public final Void call() {
		final SupportSQLiteStatement _stmt = dao.updateStatement.acquire();
		int _argIndex = 1;
		String _tmpCategorySyncId;
		_tmpCategorySyncId = categorySyncId;
		if (_tmpCategorySyncId == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, _tmpCategorySyncId);
		}
		// Money binds at 2 and remark at 3, the reverse of the insert, to match the update's
		// placeholder order.
		_argIndex = 2;
		_stmt.bindDouble(_argIndex, money);
		_argIndex = 3;
		String _tmpRemark;
		_tmpRemark = remark;
		if (_tmpRemark == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, _tmpRemark);
		}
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
			// A sync_id that matches no bill updates nothing and raises no error.
			_stmt.executeUpdateDelete();
			dao.database.setTransactionSuccessful();
			return null;
		} finally {
			dao.database.endTransaction();
			dao.updateStatement.release(_stmt);
		}


	}
}
