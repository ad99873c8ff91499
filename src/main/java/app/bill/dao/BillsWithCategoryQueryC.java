/*
 * Builds a list of BillRecord objects from one query, each joining a bill row to the Category its
 * category_sync_id names. Everything runs inside one transaction on the DAO's database. A first
 * cursor pass records every distinct category key, one call to BillDao.loadCategories fills them
 * in batches, and a second pass after a rewind creates the records. The transaction is marked
 * successful only after the last row, and finalize hands the query back to Room's pool.
 */
package app.bill.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ixrovio.cashbook.data.entity.Bill;
import com.ixrovio.cashbook.data.entity.Category;
import com.ixrovio.cashbook.data.model.BillRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class BillsWithCategoryQueryC implements Callable<List<BillRecord>> {
  public final BillDao dao;
  public final RoomSQLiteQuery query;

  public BillsWithCategoryQueryC(BillDao dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public final List<BillRecord> call() {
    dao.database.beginTransaction();
    List<BillRecord> list;
    try {
      final Cursor cursor = DBUtil.query(dao.database, query, true);
      try {
        // These lookups throw when a column is absent, whereas loadCategories simply skips columns
        // it cannot find.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfCategorySyncId = CursorUtil.getColumnIndexOrThrow(cursor, "category_sync_id");
        final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(cursor, "remark");
        final int _cursorIndexOfMoney = CursorUtil.getColumnIndexOrThrow(cursor, "money");
        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
        final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
        final int _cursorIndexOfSyncId = CursorUtil.getColumnIndexOrThrow(cursor, "sync_id");
        final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(cursor, "sync_status");
        final int _cursorIndexOfSyncVersion = CursorUtil.getColumnIndexOrThrow(cursor, "sync_version");
        final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "is_deleted");
        // Collect the category keys first so all categories are loaded in one pass.
        final ArrayMap<String, Category> categories = new ArrayMap<>();
        // Keys go into an ArrayMap, so a category shared by many bills is looked up only once.
        while (cursor.moveToNext()) {
          if (!cursor.isNull(_cursorIndexOfCategorySyncId)) {
            categories.put(cursor.getString(_cursorIndexOfCategorySyncId), null);
          }
        }
        // Resets the cursor to before row 0 so the second while loop sees every row again; without
        // it that loop would end at once.
        cursor.moveToPosition(-1);
        dao.loadCategories(categories);
        list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
          Bill bill;
          // Only when all ten columns are NULL is the bill set to null; the record is still added,
          // and its category is null as well.
          if (cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfCategorySyncId)
              && cursor.isNull(_cursorIndexOfRemark) && cursor.isNull(_cursorIndexOfMoney)
              && cursor.isNull(_cursorIndexOfTimestamp) && cursor.isNull(_cursorIndexOfServerId)
              && cursor.isNull(_cursorIndexOfSyncId) && cursor.isNull(_cursorIndexOfSyncStatus)
              && cursor.isNull(_cursorIndexOfSyncVersion) && cursor.isNull(_cursorIndexOfIsDeleted)) {
            bill = null;
          } else {
            bill = new Bill();
            cursor.getLong(_cursorIndexOfId);
            bill.categorySyncId = cursor.getString(_cursorIndexOfCategorySyncId);
            bill.remark = cursor.getString(_cursorIndexOfRemark);
            bill.money = cursor.getDouble(_cursorIndexOfMoney);
            bill.timestamp = cursor.getLong(_cursorIndexOfTimestamp);
            cursor.getString(_cursorIndexOfServerId);
            bill.syncId = cursor.getString(_cursorIndexOfSyncId);
            cursor.getInt(_cursorIndexOfSyncStatus);
            cursor.getInt(_cursorIndexOfSyncVersion);
            cursor.getInt(_cursorIndexOfIsDeleted);
          }
          // A NULL category_sync_id, or a key that loadCategories left unfilled, leaves the
          // record's category null.
          Category category = !cursor.isNull(_cursorIndexOfCategorySyncId)
              ? categories.getOrDefault(cursor.getString(_cursorIndexOfCategorySyncId), null) : null;
          BillRecord item = new BillRecord();
          item.bill = bill;
          item.category = category;
          list.add(item);
        }
        dao.database.setTransactionSuccessful();
      } finally {
        cursor.close();
      }
    } finally {
      // endTransaction runs after the cursor is closed, even on an exception, and commits only
      // when setTransactionSuccessful was reached.
      dao.database.endTransaction();
    }
    return list;
  }

  @Override
  public final void finalize() {
    query.release();
  }
}
