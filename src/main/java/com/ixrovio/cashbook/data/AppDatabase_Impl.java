package com.ixrovio.cashbook.data;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import app.bill.dao.BillDao;
import app.bill.dao.CategoryDao;
import app.bill.dao.CategoryDaoImpl;
import app.bill.dao.CategoryDeleteDao;
import app.bill.dao.CategoryDeleter;
import app.bill.dao.CategoryUpdater;

/**
 * Room implementation. It tracks t_bill and t_category, checks their layout when the file opens,
 * and creates each DAO lazily.
 */
public final class AppDatabase_Impl extends AppDatabase {
    public volatile BillDao categoryDao;
    public volatile CategoryDaoImpl settingDao;
    public volatile CategoryDeleteDao billDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Only these two tables are tracked for invalidation, so observers of any other table get
        // no change notifications.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "t_bill", "t_category");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate() {
            // Compares the expected table layouts with the ones found in the opened database.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(FrameworkSQLiteDatabase db) {
                // Column arguments are name, SQL type, not-null, primary-key position (1 for id, 0
                // for the rest), default value and created-from.
                HashMap hashMap = new HashMap(10);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("category_sync_id", new TableInfo.Column("category_sync_id", "TEXT", false, 0, null, 1));
                hashMap.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, 1));
                hashMap.put("money", new TableInfo.Column("money", "REAL", true, 0, null, 1));
                hashMap.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                hashMap.put("server_id", new TableInfo.Column("server_id", "TEXT", false, 0, null, 1));
                hashMap.put("sync_id", new TableInfo.Column("sync_id", "TEXT", false, 0, null, 1));
                hashMap.put("sync_status", new TableInfo.Column("sync_status", "INTEGER", true, 0, null, 1));
                hashMap.put("sync_version", new TableInfo.Column("sync_version", "INTEGER", true, 0, null, 1));
                hashMap.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, 1));
                // t_bill must have no foreign keys and no indices. Any column change to the entity
                // must also be made in this map.
                TableInfo expectedBill = new TableInfo("t_bill", hashMap, new HashSet(0), new HashSet(0));
                TableInfo existingBill = TableInfo.read(db, "t_bill");
                // A false result makes the open fail, and this message names the entity and shows
                // both layouts.
                if (!expectedBill.equals(existingBill)) {
                    return new RoomOpenHelper.ValidationResult("t_bill(com.ixrovio.cashbook.data.entity.Bill).\n Expected:\n" + expectedBill + "\n Found:\n" + existingBill, false);
                }
                HashMap hashMap2 = new HashMap(11);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                hashMap2.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap2.put("resName", new TableInfo.Column("resName", "TEXT", false, 0, null, 1));
                hashMap2.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, 1));
                hashMap2.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                hashMap2.put("server_id", new TableInfo.Column("server_id", "TEXT", false, 0, null, 1));
                hashMap2.put("sync_id", new TableInfo.Column("sync_id", "TEXT", false, 0, null, 1));
                hashMap2.put("sync_status", new TableInfo.Column("sync_status", "INTEGER", true, 0, null, 1));
                hashMap2.put("sync_version", new TableInfo.Column("sync_version", "INTEGER", true, 0, null, 1));
                hashMap2.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(1);
                // Unique index over (type, name). Two rows with the same type and name conflict.
                // Rows with a NULL name do not, since SQLite treats NULLs as distinct.
                hashSet2.add(new TableInfo.Index("index_t_category_type_name", true, Arrays.asList(new String[]{"type", "name"})));
                TableInfo expectedCategory = new TableInfo("t_category", hashMap2, hashSet, hashSet2);
                TableInfo existingCategory = TableInfo.read(db, "t_category");
                if (!expectedCategory.equals(existingCategory)) {
                    return new RoomOpenHelper.ValidationResult("t_category(com.ixrovio.cashbook.data.entity.Category).\n Expected:\n" + expectedCategory + "\n Found:\n" + existingCategory, false);
                }
                // The database is accepted only after both tables match.
                return new RoomOpenHelper.ValidationResult(null, true);
            }
        });
        Context context = configuration.context;
        String name = configuration.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Configuration helperConfiguration = new SupportSQLiteOpenHelper.Configuration(context, name, openHelper);
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    /**
     * Double-checked locking on a volatile field gives at most one DAO per database. Once the
     * field is set, the fast path skips the lock.
     */
    @Override
    public CategoryDao getCategoryDao() {
        if (this.categoryDao != null) {
            return this.categoryDao;
        }
        synchronized (this) {
            if (this.categoryDao == null) {
                this.categoryDao = new BillDao(this);
            }
        }
        return this.categoryDao;
    }

    /**
     * Uses the same single-instance pattern as the category DAO.
     */
    @Override
    public CategoryDeleter getBillDao() {
        if (this.billDao != null) {
            return this.billDao;
        }
        synchronized (this) {
            if (this.billDao == null) {
                this.billDao = new CategoryDeleteDao(this);
            }
        }
        return this.billDao;
    }

    /**
     * Uses the same single-instance pattern as the category DAO.
     */
    @Override
    public CategoryUpdater getSettingDao() {
        if (this.settingDao != null) {
            return this.settingDao;
        }
        synchronized (this) {
            if (this.settingDao == null) {
                this.settingDao = new CategoryDaoImpl(this);
            }
        }
        return this.settingDao;
    }
}
