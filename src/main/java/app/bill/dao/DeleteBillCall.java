/*
 * Soft-deletes the bill with the given sync_id using BillDao's shared delete statement inside its
 * own transaction, then releases the statement in finally and returns null. A null or unmatched
 * sync_id updates no rows and raises no error.
 */
package app.bill.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteBillCall implements Callable<Void> {
	public final BillDao dao;

	public final String syncId;

	public DeleteBillCall(BillDao dao,String syncId) {
		this.dao = dao;
		this.syncId = syncId;
	}

	@Override
	public final Void call() {
		final SupportSQLiteStatement _stmt = dao.deleteStatement.acquire();
		int _argIndex = 1;
		String _tmpSyncId;
		_tmpSyncId = syncId;
		if (_tmpSyncId == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, _tmpSyncId);
		}
		dao.database.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			dao.database.setTransactionSuccessful();
			return null;
		} finally {
			dao.database.endTransaction();
			dao.deleteStatement.release(_stmt);
		}
	}
}
