/*
 * Reads the first column of the first row as an Integer, closing the cursor in finally and
 * returning the query to Room's pool in finalize.
 */
package app.bill.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class NullableIntQuery implements Callable<Integer> {
  public final BillDao dao;
  public final RoomSQLiteQuery query;

  public NullableIntQuery(BillDao dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public final Integer call() {
    final Cursor cursor = DBUtil.query(dao.database, query, false);
    try {
      Integer resultVal;
      if (cursor.moveToFirst()) {
        Integer _tmp;
        final boolean _isNull = cursor.isNull(0);
        if (!_isNull) {
          _tmp = cursor.getInt(0);
        } else {
          _tmp = null;
        }
        resultVal = _tmp;
      } else {
        // Unlike FirstIntQuery, an empty result and a NULL value both return null instead of
        // throwing.
        resultVal = null;
      }
      return resultVal;
    } finally {
      cursor.close();
    }
  }

  @Override
  public final void finalize() {
    query.release();
  }
}
