package app.bill.dao;

import entity.Category;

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
			at.database.b();
			final w0.e_2 _stmt_1 = at.deleteBillsByCategoryStatement.a();
			if (syncId == null) {
				_stmt_1.r(1);
			} else {
				_stmt_1.w(syncId, 1);
			}
			at.database.c();
			try {
				_stmt_1.x();
				at.database.h();
			} finally {
				at.database.f();
				at.deleteBillsByCategoryStatement.c(_stmt_1);
			}
		}



		long id = category.id;
		at.database.b();
		final w0.e_2 _stmt_1 = at.deleteCategoryStatement.a();
		_stmt_1.m(1, id);
		at.database.c();
		try {
			_stmt_1.x();
			at.database.h();
		} finally {
			at.database.f();
			at.deleteCategoryStatement.c(_stmt_1);
		}


		int type = category.type;


		// Deleting position 2 from positions 0 to 4 moves the rows at 3 and 4 down to 2 and 3.
		int _tmpPosition = category.position;
		at.database.b();
		final w0.e_2 _stmt_2 = at.shiftPositionsStatement.a();
		_stmt_2.m(1, _tmpPosition);
		_stmt_2.m(2, type);
		at.database.c();
		try {
			_stmt_2.x();
			at.database.h();
		} finally {
			at.database.f();
			at.shiftPositionsStatement.c(_stmt_2);
		}
	}
}
