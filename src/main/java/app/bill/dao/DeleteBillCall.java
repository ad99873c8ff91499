package app.bill.dao;

import java.util.concurrent.Callable;

/**
 * Marks the bill with the given sync_id deleted; a null syncId binds NULL and matches no row.
 */
public final class DeleteBillCall implements Callable<Void> {
	public final BillDao dao;

	public final String syncId;

	public DeleteBillCall(BillDao dao,String syncId) {
		this.dao = dao;
		this.syncId = syncId;
	}

	@Override
	public final Void call() {
		final w0.e_2 _stmt = dao.deleteStatement.a();
		int _argIndex = 1;
		String _tmpSyncId;
		_tmpSyncId = syncId;
		if (_tmpSyncId == null) {
			_stmt.r(_argIndex);
		} else {
			_stmt.w(_tmpSyncId, _argIndex);
		}
		dao.database.c();
		try {
			_stmt.x();
			dao.database.h();
			return null;
		} finally {
			dao.database.f();
			dao.deleteStatement.c(_stmt);
		}
	}
}
