/*
 * Provides the three shared statements that CategoryDeleter's default deleteCategory runs, and
 * wraps that method in one outer transaction. Each inner step begins and ends its own transaction,
 * which nests inside the outer one. As a result, the bill, category and position updates are
 * committed together, or not at all if any step fails.
 */
package app.bill.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.ixrovio.cashbook.data.entity.Category;

public final class CategoryDeleteDao  implements CategoryDeleter {


	public static final class DeleteBillsByCategoryStatement extends SharedSQLiteStatement {


		public DeleteBillsByCategoryStatement(RoomDatabase db) {
			super(db);
		}

		@Override
		public final String createQuery() {
			return "UPDATE t_bill SET is_deleted =1,sync_status = 2,sync_version=sync_version+1 WHERE  category_sync_id=?";
		}
	}

	public static final class DeleteCategoryStatement extends SharedSQLiteStatement {


		public DeleteCategoryStatement(RoomDatabase database) {
			super(database);
		}

		@Override
		public final String createQuery() {
			return "UPDATE t_category SET is_deleted =1,sync_status = 2,sync_version=sync_version+1 WHERE  id=?";
		}
	}

	/**
	 * Closes the gap left by a removed category. Rows of the same type with a higher position move
	 * down by one, so deleting position 2 of 0 to 4 turns 3 and 4 into 2 and 3. Each moved row
	 * gets sync_status 0 and a new sync_version.
	 */
	public static final class ShiftPositionsStatement extends SharedSQLiteStatement {


		public ShiftPositionsStatement(RoomDatabase db) {
			super(db);
		}

		@Override
		public final String createQuery() {
			return "UPDATE T_CATEGORY SET position = position -1,sync_status = 0,sync_version=sync_version+1 WHERE position > ? AND type=?";
		}
	}

	public final RoomDatabase database;

	public final DeleteBillsByCategoryStatement deleteBillsByCategoryStatement;

	public final DeleteCategoryStatement deleteCategoryStatement;

	public final ShiftPositionsStatement shiftPositionsStatement;


	public CategoryDeleteDao(RoomDatabase db) {
		this.database = db;
		deleteBillsByCategoryStatement = new DeleteBillsByCategoryStatement(db);
		deleteCategoryStatement = new DeleteCategoryStatement(db);
		shiftPositionsStatement = new ShiftPositionsStatement(db);
	}



	@Override
	public final void deleteCategory(Category category) {
		database.beginTransaction();
		try {
			CategoryDeleter.super.deleteCategory(category);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}
}
