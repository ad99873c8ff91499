/*
 * Runs three soft-delete steps for one category, in order: its bills by sync_id, the category row
 * by id, then the position shift for its type. Each step acquires a shared statement from
 * CategoryDeleteDao, runs it in its own transaction, and releases it in finally.
 */
package app.bill.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrovio.cashbook.data.entity.Category;

public interface CategoryDeleter {

	// Soft-deletes the category and its bills, then closes the gap in the positions of its type.
	default void deleteCategory(Category category) {
		String syncId = category.syncId;
		// The cast means this default works only when implemented by CategoryDeleteDao; any other
		// implementer gets a ClassCastException.
		final CategoryDeleteDao dao = (CategoryDeleteDao) this;
		{
			dao.database.assertNotMainThread();
			final SupportSQLiteStatement _stmt_1 = dao.deleteBillsByCategoryStatement.acquire();
			// A null syncId is bound as NULL, and category_sync_id = NULL matches no rows, so no
			// bills are touched.
			if (syncId == null) {
				_stmt_1.bindNull(1);
			} else {
				_stmt_1.bindString(1, syncId);
			}
			dao.database.beginTransaction();
			try {
				_stmt_1.executeUpdateDelete();
				dao.database.setTransactionSuccessful();
			} finally {
				dao.database.endTransaction();
				dao.deleteBillsByCategoryStatement.release(_stmt_1);
			}
		}



		long id = category.id;
		dao.database.assertNotMainThread();
		final SupportSQLiteStatement _stmt_1 = dao.deleteCategoryStatement.acquire();
		_stmt_1.bindLong(1, id);
		dao.database.beginTransaction();
		try {
			_stmt_1.executeUpdateDelete();
			dao.database.setTransactionSuccessful();
		} finally {
			dao.database.endTransaction();
			dao.deleteCategoryStatement.release(_stmt_1);
		}


		int type = category.type;


		// The shift uses the position and type carried by the passed object, not values re-read
		// from the table.
		int _tmpPosition = category.position;
		dao.database.assertNotMainThread();
		final SupportSQLiteStatement _stmt_2 = dao.shiftPositionsStatement.acquire();
		_stmt_2.bindLong(1, _tmpPosition);
		_stmt_2.bindLong(2, type);
		dao.database.beginTransaction();
		try {
			_stmt_2.executeUpdateDelete();
			dao.database.setTransactionSuccessful();
		} finally {
			dao.database.endTransaction();
			dao.shiftPositionsStatement.release(_stmt_2);
		}
	}
}
