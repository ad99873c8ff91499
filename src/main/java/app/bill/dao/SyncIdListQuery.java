/*
 * Collects the first column of every result row as a string, in cursor order, into a list sized to
 * the row count. The cursor closes in finally and the query is released in finalize.
 */
package app.bill.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SyncIdListQuery implements Callable<List<String>> {
  public final BillDao dao;
  public final RoomSQLiteQuery query;

  public SyncIdListQuery(BillDao dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public final List<String> call() {
    final Cursor cursor = DBUtil.query(dao.database, query, false);
    try {
      final List<String> list = new ArrayList<>(cursor.getCount());
      // Duplicate values are kept, and an empty result gives an empty list.
      while (cursor.moveToNext()) {
        final String _item ;
        _item = cursor.getString(0);
        String _tmpItem;
        _tmpItem = _item;
        list.add(_tmpItem);
      }
      return list;
    } finally {
      cursor.close();
    }
  }

  @Override
  public final void finalize() {
    query.release();
  }
}
