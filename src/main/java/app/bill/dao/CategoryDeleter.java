package app.bill.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrovio.cashbook.data.entity.Category;

public interface CategoryDeleter {

	// Soft-deletes the category and its bills, then closes the gap in the positions of its type.
	default void deleteCategory(Category category) {
		// A null syncId is bound as SQL NULL, and category_sync_id = NULL matches no row, so then
		// no bills are marked deleted.
		String syncId = category.syncId;
		// This only works when the implementor is a CategoryDeleteDao; any other implementor
		// throws ClassCastException here.
		final CategoryDeleteDao at = (CategoryDeleteDao) this;
		{
			at.database.assertNotMainThread();
			final SupportSQLiteStatement _stmt_1 = at.deleteBillsByCategoryStatement.acquire();
			if (syncId == null) {
				_stmt_1.bindNull(1);
			} else {
				_stmt_1.bindString(1, syncId);
			}
			at.database.beginTransaction();
			try {
				_stmt_1.executeUpdateDelete();
				at.database.setTransactionSuccessful();
			} finally {
				at.database.endTransaction();
				at.deleteBillsByCategoryStatement.release(_stmt_1);
			}
		}



		long id = category.id;
		at.database.assertNotMainThread();
		final SupportSQLiteStatement _stmt_1 = at.deleteCategoryStatement.acquire();
		_stmt_1.bindLong(1, id);
		at.database.beginTransaction();
		try {
			_stmt_1.executeUpdateDelete();
			at.database.setTransactionSuccessful();
		} finally {
			at.database.endTransaction();
			at.deleteCategoryStatement.release(_stmt_1);
		}


		int type = category.type;


		// Deleting position 2 from positions 0 to 4 moves the rows at 3 and 4 down to 2 and 3.
		int _tmpPosition = category.position;
		at.database.assertNotMainThread();
		final SupportSQLiteStatement _stmt_2 = at.shiftPositionsStatement.acquire();
		_stmt_2.bindLong(1, _tmpPosition);
		_stmt_2.bindLong(2, type);
		at.database.beginTransaction();
		try {
			_stmt_2.executeUpdateDelete();
			at.database.setTransactionSuccessful();
		} finally {
			at.database.endTransaction();
			at.shiftPositionsStatement.release(_stmt_2);
		}
	}
}
