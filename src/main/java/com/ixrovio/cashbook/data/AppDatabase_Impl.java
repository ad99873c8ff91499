/*
 * Room implementation of AppDatabase for the t_bill and t_category tables at schema version 1.
 * Room calls createOpenHelper when the database is built. Its delegate creates, drops and
 * validates the two tables and records the connection on open. The three DAO getters each create
 * one DAO per database instance, on first use, with double-checked locking.
 */
package com.ixrovio.cashbook.data;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import app.bill.dao.BillDao;
import app.bill.dao.CategoryDao;
import app.bill.dao.CategoryDaoImpl;
import app.bill.dao.CategoryDeleteDao;
import app.bill.dao.CategoryDeleter;
import app.bill.dao.CategoryUpdater;

public final class AppDatabase_Impl extends AppDatabase {
    // Schema identity kept in room_master_table (the init.db asset carries the same value).
    static final String IDENTITY_HASH = "f205b905be2070281adb3823e17867c6";

    /**
     * These fields are volatile so that the unlocked first read in each getter sees either null or
     * a fully constructed DAO.
     */
    public volatile BillDao billDao;
    public volatile CategoryDaoImpl categoryUpdater;
    public volatile CategoryDeleteDao categoryDeleter;

    @Override
    public void clearAllTables() {
        // Fails when called on the main thread.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // Both deletes share one transaction, so either both tables are emptied or neither is.
        beginTransaction();
        try {
            // DELETE removes rows but keeps the tables and the index. SQLite keeps the
            // AUTOINCREMENT counter in sqlite_sequence, so new ids continue after the old highest
            // id.
            db.execSQL("DELETE FROM `t_bill`");
            db.execSQL("DELETE FROM `t_category`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The tracker watches both tables by name. The empty maps mean there are no shadow tables
        // and no views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "t_bill", "t_category");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 passed to Delegate is the schema version. IDENTITY_HASH is passed as both the
        // identity hash and the legacy hash that RoomOpenHelper checks against the value stored in
        // the opened file.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            // Creates the tables in the layout onValidateSchema expects; a new user_<id>.db gets
            // them this way, while guest.db is copied from the init.db asset.
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_bill` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_sync_id` TEXT, `remark` TEXT, `money` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `server_id` TEXT, `sync_id` TEXT, `sync_status` INTEGER NOT NULL, `sync_version` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `resName` TEXT, `isDefault` INTEGER NOT NULL, `position` INTEGER NOT NULL, `server_id` TEXT, `sync_id` TEXT, `sync_status` INTEGER NOT NULL, `sync_version` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL)");
                // The unique index rejects a second category with the same type and name. SQLite
                // treats NULLs as distinct, so several rows with the same type and a null name are
                // still allowed.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_t_category_type_name` ON `t_category` (`type`, `name`)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // IF EXISTS keeps this from failing when a table is already absent.
                db.execSQL("DROP TABLE IF EXISTS `t_bill`");
                db.execSQL("DROP TABLE IF EXISTS `t_category`");
            }

            // No rows are inserted after creation, so a new user database starts with empty
            // tables.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            // The open connection backs isOpen() and the invalidation tracker.
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Standard Room step run before migrations.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Compares the expected table layouts with the ones found in the opened database.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Column arguments are name, SQL type, not-null, primary-key position, default
                // value and source. For example, id is NOT NULL with primary-key position 1, and
                // money is REAL NOT NULL with position 0.
                HashMap billColumns = new HashMap(10);
                billColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                billColumns.put("category_sync_id", new TableInfo.Column("category_sync_id", "TEXT", false, 0, null, 1));
                billColumns.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, 1));
                billColumns.put("money", new TableInfo.Column("money", "REAL", true, 0, null, 1));
                billColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                billColumns.put("server_id", new TableInfo.Column("server_id", "TEXT", false, 0, null, 1));
                billColumns.put("sync_id", new TableInfo.Column("sync_id", "TEXT", false, 0, null, 1));
                billColumns.put("sync_status", new TableInfo.Column("sync_status", "INTEGER", true, 0, null, 1));
                billColumns.put("sync_version", new TableInfo.Column("sync_version", "INTEGER", true, 0, null, 1));
                billColumns.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, 1));
                TableInfo expectedBill = new TableInfo("t_bill", billColumns, new HashSet(0), new HashSet(0));
                TableInfo existingBill = TableInfo.read(db, "t_bill");
                // Any difference in columns, keys or indices returns an invalid result with both
                // layouts in the message, and Room then fails the open.
                if (!expectedBill.equals(existingBill)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_bill(com.ixrovio.cashbook.data.entity.Bill).\n Expected:\n" + expectedBill + "\n Found:\n" + existingBill);
                }
                // These maps must stay in step with the CREATE statements in createAllTables, or a
                // freshly created database would fail its own check.
                HashMap categoryColumns = new HashMap(11);
                categoryColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                categoryColumns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                categoryColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                categoryColumns.put("resName", new TableInfo.Column("resName", "TEXT", false, 0, null, 1));
                categoryColumns.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, 1));
                categoryColumns.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                categoryColumns.put("server_id", new TableInfo.Column("server_id", "TEXT", false, 0, null, 1));
                categoryColumns.put("sync_id", new TableInfo.Column("sync_id", "TEXT", false, 0, null, 1));
                categoryColumns.put("sync_status", new TableInfo.Column("sync_status", "INTEGER", true, 0, null, 1));
                categoryColumns.put("sync_version", new TableInfo.Column("sync_version", "INTEGER", true, 0, null, 1));
                categoryColumns.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, 1));
                HashSet categoryForeignKeys = new HashSet(0);
                HashSet categoryIndices = new HashSet(1);
                // The index name, its unique flag and the column order (type, then name) must all
                // match the CREATE INDEX statement.
                categoryIndices.add(new TableInfo.Index("index_t_category_type_name", true, Arrays.asList("type", "name")));
                TableInfo expectedCategory = new TableInfo("t_category", categoryColumns, categoryForeignKeys, categoryIndices);
                TableInfo existingCategory = TableInfo.read(db, "t_category");
                if (!expectedCategory.equals(existingCategory)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_category(com.ixrovio.cashbook.data.entity.Category).\n Expected:\n" + expectedCategory + "\n Found:\n" + existingCategory);
                }
                // Reached only when both tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        Context context = configuration.context;
        String name = configuration.name;
        // Uses the helper as the callback, so create, open, migrate and validate events pass
        // through the delegate above.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    /**
     * Creates the bill DAO only once, even when threads race on the first call.
     */
    @Override
    public CategoryDao getBillDao() {
        // Fast path without the lock once the DAO exists.
        if (this.billDao != null) {
            return this.billDao;
        }
        synchronized (this) {
            // Checked again inside the lock, because another thread may have created the DAO while
            // this one was waiting.
            if (this.billDao == null) {
                this.billDao = new BillDao(this);
            }
        }
        return this.billDao;
    }

    /**
     * Uses the same single-instance pattern as the bill DAO.
     */
    @Override
    public CategoryDeleter getCategoryDeleter() {
        if (this.categoryDeleter != null) {
            return this.categoryDeleter;
        }
        synchronized (this) {
            if (this.categoryDeleter == null) {
                this.categoryDeleter = new CategoryDeleteDao(this);
            }
        }
        return this.categoryDeleter;
    }

    /**
     * Uses the same single-instance pattern as the bill DAO.
     */
    @Override
    public CategoryUpdater getCategoryUpdater() {
        if (this.categoryUpdater != null) {
            return this.categoryUpdater;
        }
        synchronized (this) {
            if (this.categoryUpdater == null) {
                this.categoryUpdater = new CategoryDaoImpl(this);
            }
        }
        return this.categoryUpdater;
    }
}
