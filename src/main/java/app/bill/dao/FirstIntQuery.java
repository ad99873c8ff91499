/*
 * Reads the first column of the first result row as an Integer and closes the cursor in finally;
 * the query is returned to Room's pool in finalize.
 */
package app.bill.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class FirstIntQuery implements Callable<Integer> {
  public final BillDao dao;
  public final RoomSQLiteQuery query;

  public FirstIntQuery(BillDao dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public final Integer call() {
    Integer resultVal = null;
    final Cursor cursor = DBUtil.query(dao.database, query, false);
    try {
      if (cursor.moveToFirst()) {
        Integer _tmp;
        final boolean _isNull = cursor.isNull(0);
        if (!_isNull) {
          _tmp = cursor.getInt(0);
        } else {
          _tmp = null;
        }
        resultVal = _tmp;
      }
      // Both an empty result and a NULL first value end here, so callers get an
      // EmptyResultSetException naming the SQL rather than a null.
      if (resultVal == null) {
        throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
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
