/*
 * Holds the SQL for writing bill rows and loads categories by sync_id for the bills-with-category
 * queries in this package. The three statements are built once against the shared RoomDatabase,
 * then acquired, bound, run and released by the separate Callable classes, which open their own
 * transactions. loadCategories fills a map keyed by category sync_id after a caller has collected
 * those keys from its cursor. A map that is too large is split into batches, and the method calls
 * itself once per batch.
 */
package app.bill.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ixrovio.cashbook.data.entity.Category;

import java.util.Map;

public final class BillDao implements CategoryDao {

	/**
	 * Inserts a live bill. The five placeholders take category_sync_id, remark, money, timestamp
	 * and sync_id in that order, while sync_status and is_deleted are fixed at 0.
	 */
	public static final class InsertBillStatement extends SharedSQLiteStatement {

		public InsertBillStatement(RoomDatabase db) {
			super(db);
		}

		@Override
		public final String createQuery() {
			// sync_version is one above the largest value in the whole table. On an empty table
			// MAX is NULL, IFNULL turns it into -1, and the row gets 0; with a maximum of 7 the
			// new row gets 8.
			return "INSERT INTO t_bill (category_sync_id,remark,money,timestamp,sync_id,sync_status,sync_version,is_deleted) VALUES (?,?,?,?,?,0,(SELECT IFNULL(MAX(sync_version),-1) FROM t_bill)+1,0)";
		}

	}

	/**
	 * Soft-deletes one bill by sync_id. The row stays but is flagged deleted, gets sync_status 2,
	 * and has its own sync_version raised by one.
	 */
	public static final class DeleteBillStatement extends SharedSQLiteStatement {
		public DeleteBillStatement(RoomDatabase db) {
			super(db);
		}

		@Override
		public final String createQuery() {
			return "UPDATE t_bill SET is_deleted =1,sync_status = 2,sync_version=sync_version+1 WHERE  sync_id=?";
		}
	}



	/**
	 * Rewrites a bill by sync_id. The placeholder order is category_sync_id, money, remark,
	 * timestamp, sync_id, so money comes before remark, unlike the insert. sync_status is reset to
	 * 0.
	 */
	public static final class UpdateBillStatement extends SharedSQLiteStatement {
		public UpdateBillStatement(RoomDatabase database) {
			super(database);
		}

		@Override
		public final String createQuery() {
			return "UPDATE t_bill SET category_sync_id =?,money =? ,remark=?, timestamp=?,sync_status = 0,sync_version=sync_version+1 WHERE  sync_id=?";
		}
	}

	/**
	 * These shared statements are acquired and released by InsertBillCall, DeleteBillCall and
	 * UpdateBillCall respectively.
	 */
	public final InsertBillStatement insertStatement;

	public final DeleteBillStatement deleteStatement;

	public final UpdateBillStatement updateStatement;

	public final RoomDatabase database;

	public BillDao(final RoomDatabase db) {
		this.database = db;
		this.insertStatement = new InsertBillStatement(db);
		this.deleteStatement = new DeleteBillStatement(db);
		this.updateStatement = new UpdateBillStatement(db);
	}


	// Fills the map's values with the categories whose sync_id is a key, in chunks of 999 keys.
	public final void loadCategories(ArrayMap<String, Category> map) {
		final int categoriesSize = map.size();
		// An empty map returns at once, before any query with an empty IN list is built.
		if (categoriesSize == 0) {
			return;
		}
		// Larger maps are split. For example, 2500 keys run as batches of 999, 999 and 502. Each
		// batch is loaded by a recursive call, and its filled values are copied back with putAll.
		if (categoriesSize > 999) {
			ArrayMap<String, Category> tmpMap = new ArrayMap<>(999);
			int count = 0;
			int total = categoriesSize;
			for (int i = 0; i < total; i++) {
				tmpMap.put(map.keyAt(i), null);
				count++;
				if (count == 999) {
					loadCategories(tmpMap);
					// Every batch key is already in map, so putAll only replaces values, and the
					// index-based loop over map stays valid.
					map.putAll((Map<String, Category>) tmpMap);
					tmpMap = new ArrayMap<>(999);
					count = 0;
				}
			}
			if (count > 0) {
				loadCategories(tmpMap);
				map.putAll((Map<String, Category>) tmpMap);
			}
			return;
		}
		// For n keys the IN list gets n comma-joined placeholders, so three keys give IN (?,?,?).
		StringBuilder _stringBuilder = new StringBuilder("SELECT `id`,`type`,`name`,`resName`,`isDefault`,`position`,`server_id`,`sync_id`,`sync_status`,`sync_version`,`is_deleted` FROM `t_category` WHERE `sync_id` IN (");
		final int _inputSize = categoriesSize;
		for (int i = 0; i < _inputSize; i++) {
			_stringBuilder.append("?");
			if (i < _inputSize - 1) {
				_stringBuilder.append(",");
			}
		}
		_stringBuilder.append(")");
		final String _sql = _stringBuilder.toString();
		final int _argCount = 0 + _inputSize;
		final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
		int _argIndex = 1;
		// Arguments are bound in keySet order from index 1. A null key is bound as NULL, which an
		// SQL IN never matches, so its value stays null.
		for (String _item : map.keySet()) {
			if (_item == null) {
				_stmt.bindNull(_argIndex);
			} else {
				_stmt.bindString(_argIndex, _item);
			}
			_argIndex++;
		}
		final Cursor _cursor = DBUtil.query(database, _stmt, false);
		try {
			final int _cursorIndexOfKey = CursorUtil.getColumnIndex(_cursor, "sync_id");
			// Without a sync_id column no row can be matched to a key, so the map is left as it
			// is; the finally block still closes the cursor.
			if (_cursorIndexOfKey == -1) {
				return;
			}
			final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
			final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
			final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
			final int _cursorIndexOfResName = CursorUtil.getColumnIndex(_cursor, "resName");
			final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndex(_cursor, "isDefault");
			final int _cursorIndexOfPosition = CursorUtil.getColumnIndex(_cursor, "position");
			final int _cursorIndexOfServerId = CursorUtil.getColumnIndex(_cursor, "server_id");
			final int _cursorIndexOfSyncId = CursorUtil.getColumnIndex(_cursor, "sync_id");
			final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndex(_cursor, "sync_status");
			final int _cursorIndexOfSyncVersion = CursorUtil.getColumnIndex(_cursor, "sync_version");
			final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "is_deleted");




			// Rows with a NULL sync_id, or one not asked for, are skipped. Keys with no matching
			// row keep their null value.
			while (_cursor.moveToNext()) {
				if(_cursor.isNull(_cursorIndexOfKey))
					continue;
				final String _tmpKey  = _cursor.getString(_cursorIndexOfKey);
				if(!map.containsKey(_tmpKey) )
					continue;

				Category _item_1;
				Category _tmpRelation;
				_tmpRelation = new Category();
				// A column missing from the result is skipped, leaving that Category field at its
				// default. isDefault and isDeleted treat any nonzero integer as true.
				if (_cursorIndexOfId != -1) {
					final long _tmpId;
					_tmpId = _cursor.getLong(_cursorIndexOfId);
					_tmpRelation.id = _tmpId;
				}
				if (_cursorIndexOfType != -1) {
					final int _tmpType;
					_tmpType = _cursor.getInt(_cursorIndexOfType);
					_tmpRelation.type = _tmpType;
				}
				if (_cursorIndexOfName != -1) {
					final String _tmpName;
					_tmpName = _cursor.getString(_cursorIndexOfName);
					_tmpRelation.name = _tmpName;
				}
				if (_cursorIndexOfResName != -1) {
					final String _tmpResName;
					_tmpResName = _cursor.getString(_cursorIndexOfResName);
					_tmpRelation.resName = _tmpResName;
				}
				if (_cursorIndexOfIsDefault != -1) {
					final boolean _tmpIsDefault;
					final int _tmp;
					_tmp = _cursor.getInt(_cursorIndexOfIsDefault);
					_tmpIsDefault = _tmp != 0;
					_tmpRelation.isDefault = _tmpIsDefault;
				}
				if (_cursorIndexOfPosition != -1) {
					final int _tmpPosition;
					_tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
					_tmpRelation.position = _tmpPosition;
				}
				if (_cursorIndexOfServerId != -1) {
					final String _tmpServerId;
					_tmpServerId = _cursor.getString(_cursorIndexOfServerId);
					_tmpRelation.serverId = _tmpServerId;
				}
				if (_cursorIndexOfSyncId != -1) {
					final String _tmpSyncId;
					_tmpSyncId = _cursor.getString(_cursorIndexOfSyncId);
					_tmpRelation.syncId = _tmpSyncId;
				}
				if (_cursorIndexOfSyncStatus != -1) {
					final int _tmpSyncStatus;
					_tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
					_tmpRelation.syncStatus = _tmpSyncStatus;
				}
				if (_cursorIndexOfSyncVersion != -1) {
					final int _tmpSyncVersion;
					_tmpSyncVersion = _cursor.getInt(_cursorIndexOfSyncVersion);
					_tmpRelation.syncVersion = _tmpSyncVersion;
				}
				if (_cursorIndexOfIsDeleted != -1) {
					final boolean _tmpIsDeleted;
					final int _tmp_1;
					_tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
					_tmpIsDeleted = _tmp_1 != 0;
					_tmpRelation.isDeleted = _tmpIsDeleted;
				}
				_item_1 = _tmpRelation;
				map.put( _tmpKey, _item_1);
			}
		} finally {
			_cursor.close();
		}
	}
}
