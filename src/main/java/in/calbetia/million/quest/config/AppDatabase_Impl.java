/*
 * Builds and checks the SQLite schema for the three entity tables and hands out one shared
 * instance of each data access object. createOpenHelper wires a RoomOpenHelper delegate into the
 * configured SQLite helper factory. On the first creation the delegate creates the tables. After a
 * migration it checks that each table matches the expected columns, keys and indices. On every
 * open it enables foreign keys and starts change tracking. clearAllTables empties every table in
 * one transaction, ordered so that the foreign key from tbl_data to tbl_category holds, and then
 * compacts the file.
 */
package in.calbetia.million.quest.config;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import android.os.Build;

import in.calbetia.million.quest.dao.DaoCategory;
import in.calbetia.million.quest.dao.DaoCategory_Impl;
import in.calbetia.million.quest.dao.DaoData;
import in.calbetia.million.quest.dao.DaoData_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class AppDatabase_Impl extends AppDatabase {
    // Lazily created DAO. The field is volatile so a thread that sees it non-null also sees the
    // fully built instance under the double-checked locking in daoCategory.
    private volatile DaoCategory _daoCategory;

    // Cached in the same way as _daoCategory, but built by daoData.
    private volatile DaoData _daoData;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's version of 1 matches Constants.DATABASE_VERSION. RoomOpenHelper compares
        // the identity hash stored in room_master_table with the first hash passed below to detect
        // a schema that differs from this code.
        final SupportSQLiteOpenHelper.Callback _openCallback =
            new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
                @Override
                public void createAllTables(SupportSQLiteDatabase _db) {
                    // Primary key is a non-null TEXT id. The count and updated_at columns are
                    // stored as text too, not numbers.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_category` (`id` TEXT NOT NULL, `category` TEXT, `count` TEXT, `updated_at` TEXT, PRIMARY KEY(`id`))");
                    // Each question row holds four option texts and integer answer fields. Its
                    // category_id refers to tbl_category.id, so a row can only point at an
                    // existing category once foreign keys are enabled in onOpen.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_data` (`id` INTEGER NOT NULL, `question` TEXT, `op_a` TEXT, `op_b` TEXT, `op_c` TEXT, `op_d` TEXT, `answer` INTEGER NOT NULL, `explanation` TEXT, `category` TEXT, `category_id` INTEGER NOT NULL, `level_id` INTEGER NOT NULL, `is_attempt` INTEGER NOT NULL, `user_answer` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`category_id`) REFERENCES `tbl_category`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                    // Indexes the foreign key column so lookups of a category's questions, and
                    // checks when a category changes, avoid scanning all of tbl_data.
                    _db.execSQL("CREATE  INDEX `index_tbl_data_category_id` ON `tbl_data` (`category_id`)");
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `xyz` (`categoryId` TEXT NOT NULL, `category` TEXT, `totalAttempt` INTEGER NOT NULL, `totalRight` INTEGER NOT NULL, PRIMARY KEY(`categoryId`))");
                    // Bookkeeping table that holds only the schema identity hash.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                    // The fixed id makes INSERT OR REPLACE keep exactly one row, overwriting the
                    // hash rather than adding another.
                    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"bda0eb16cceb28e36555fda1954ae549\")");
                }

                @Override
                public void dropAllTables(SupportSQLiteDatabase _db) {
                    _db.execSQL("DROP TABLE IF EXISTS `tbl_category`");
                    _db.execSQL("DROP TABLE IF EXISTS `tbl_data`");
                    _db.execSQL("DROP TABLE IF EXISTS `xyz`");
                }

                @Override
                protected void onCreate(SupportSQLiteDatabase _db) {
                    if (mCallbacks != null) {
                        for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                            mCallbacks.get(_i).onCreate(_db);
                        }
                    }
                }

                @Override
                public void onOpen(SupportSQLiteDatabase _db) {
                    mDatabase = _db;
                    // SQLite keeps foreign key enforcement off per connection by default, so it
                    // must be enabled on each open for the tbl_data reference to be checked.
                    _db.execSQL("PRAGMA foreign_keys = ON");
                    // Change tracking must be set up before callbacks run, so queries they issue
                    // are observed.
                    internalInitInvalidationTracker(_db);
                    if (mCallbacks != null) {
                        for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                            mCallbacks.get(_i).onOpen(_db);
                        }
                    }
                }

                @Override
                protected void validateMigration(SupportSQLiteDatabase _db) {
                    final HashMap<String, TableInfo.Column> _columnsTblCategory = new HashMap<String, TableInfo.Column>(4);
                    // Column arguments are name, affinity, not-null flag and primary key position.
                    // Here true, 1 means not null and first column of the key, while 0 means the
                    // column is not in the key.
                    _columnsTblCategory.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                    _columnsTblCategory.put("category", new TableInfo.Column("category", "TEXT", false, 0));
                    _columnsTblCategory.put("count", new TableInfo.Column("count", "TEXT", false, 0));
                    _columnsTblCategory.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0));
                    final HashSet<TableInfo.ForeignKey> _foreignKeysTblCategory = new HashSet<TableInfo.ForeignKey>(0);
                    final HashSet<TableInfo.Index> _indicesTblCategory = new HashSet<TableInfo.Index>(0);
                    final TableInfo _infoTblCategory = new TableInfo("tbl_category", _columnsTblCategory, _foreignKeysTblCategory, _indicesTblCategory);
                    final TableInfo _existingTblCategory = TableInfo.read(_db, "tbl_category");
                    if (!_infoTblCategory.equals(_existingTblCategory)) {
                        throw new IllegalStateException("Migration didn't properly handle tbl_category(in.calbetia.million.quest.models.ModelCategoryData).\n"
                                + " Expected:\n" + _infoTblCategory + "\n"
                                + " Found:\n" + _existingTblCategory);
                    }
                    final HashMap<String, TableInfo.Column> _columnsTblData = new HashMap<String, TableInfo.Column>(13);
                    _columnsTblData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                    _columnsTblData.put("question", new TableInfo.Column("question", "TEXT", false, 0));
                    _columnsTblData.put("op_a", new TableInfo.Column("op_a", "TEXT", false, 0));
                    _columnsTblData.put("op_b", new TableInfo.Column("op_b", "TEXT", false, 0));
                    _columnsTblData.put("op_c", new TableInfo.Column("op_c", "TEXT", false, 0));
                    _columnsTblData.put("op_d", new TableInfo.Column("op_d", "TEXT", false, 0));
                    _columnsTblData.put("answer", new TableInfo.Column("answer", "INTEGER", true, 0));
                    _columnsTblData.put("explanation", new TableInfo.Column("explanation", "TEXT", false, 0));
                    _columnsTblData.put("category", new TableInfo.Column("category", "TEXT", false, 0));
                    _columnsTblData.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0));
                    _columnsTblData.put("level_id", new TableInfo.Column("level_id", "INTEGER", true, 0));
                    _columnsTblData.put("is_attempt", new TableInfo.Column("is_attempt", "INTEGER", true, 0));
                    _columnsTblData.put("user_answer", new TableInfo.Column("user_answer", "INTEGER", true, 0));
                    final HashSet<TableInfo.ForeignKey> _foreignKeysTblData = new HashSet<TableInfo.ForeignKey>(1);
                    // Arguments are referenced table, ON DELETE action, ON UPDATE action, local
                    // columns and referenced columns, matching the clause in createAllTables.
                    _foreignKeysTblData.add(new TableInfo.ForeignKey("tbl_category", "NO ACTION", "NO ACTION", Arrays.asList("category_id"), Arrays.asList("id")));
                    final HashSet<TableInfo.Index> _indicesTblData = new HashSet<TableInfo.Index>(1);
                    // The false marks the index as non-unique, since many questions share a
                    // category.
                    _indicesTblData.add(new TableInfo.Index("index_tbl_data_category_id", false, Arrays.asList("category_id")));
                    final TableInfo _infoTblData = new TableInfo("tbl_data", _columnsTblData, _foreignKeysTblData, _indicesTblData);
                    final TableInfo _existingTblData = TableInfo.read(_db, "tbl_data");
                    if (!_infoTblData.equals(_existingTblData)) {
                        throw new IllegalStateException("Migration didn't properly handle tbl_data(in.calbetia.million.quest.models.ModelMcq).\n"
                                + " Expected:\n" + _infoTblData + "\n"
                                + " Found:\n" + _existingTblData);
                    }
                    // Same check for table xyz, whose primary key is the text column categoryId.
                    final HashMap<String, TableInfo.Column> _columnsXyz = new HashMap<String, TableInfo.Column>(4);
                    _columnsXyz.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 1));
                    _columnsXyz.put("category", new TableInfo.Column("category", "TEXT", false, 0));
                    _columnsXyz.put("totalAttempt", new TableInfo.Column("totalAttempt", "INTEGER", true, 0));
                    _columnsXyz.put("totalRight", new TableInfo.Column("totalRight", "INTEGER", true, 0));
                    final HashSet<TableInfo.ForeignKey> _foreignKeysXyz = new HashSet<TableInfo.ForeignKey>(0);
                    final HashSet<TableInfo.Index> _indicesXyz = new HashSet<TableInfo.Index>(0);
                    final TableInfo _infoXyz = new TableInfo("xyz", _columnsXyz, _foreignKeysXyz, _indicesXyz);
                    final TableInfo _existingXyz = TableInfo.read(_db, "xyz");
                    if (!_infoXyz.equals(_existingXyz)) {
                        throw new IllegalStateException("Migration didn't properly handle xyz(in.calbetia.million.quest.models.ModelGraph).\n"
                                + " Expected:\n" + _infoXyz + "\n"
                                + " Found:\n" + _existingXyz);
                    }
                }
            }, "bda0eb16cceb28e36555fda1954ae549", "fc6821d41e0b34079b6792230fc66119");
        // Names the database file from the supplied configuration and attaches the callback above,
        // then lets the configured factory build the actual helper.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Lists every table whose writes should notify observers. A table left out here would
        // never trigger a refresh.
        return new InvalidationTracker(this, "tbl_category","tbl_data","xyz");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because clearing and vacuuming block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // From Lollipop, foreign key checks can be deferred to commit. Before that they are
        // switched off entirely.
        final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        try {
            // foreign_keys is ignored inside a transaction, so it is turned off before
            // beginTransaction.
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = FALSE");
            }
            super.beginTransaction();
            if (_supportsDeferForeignKeys) {
                // Deferring lets rows be deleted in any order within the transaction, with checks
                // run only at commit.
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            // Child rows go first so no tbl_data row is left pointing at a deleted category.
            _db.execSQL("DELETE FROM `tbl_data`");
            _db.execSQL("DELETE FROM `tbl_category`");
            _db.execSQL("DELETE FROM `xyz`");
            super.setTransactionSuccessful();
        } finally {
            // Ends the transaction even after an exception. Without setTransactionSuccessful the
            // deletes are rolled back.
            super.endTransaction();
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = TRUE");
            }
            // Forces write-ahead log content into the main file before vacuuming. The cursor is
            // closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside a transaction, so it is skipped when an outer transaction is
            // still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public DaoCategory daoCategory() {
        // Fast path without locking once the DAO exists. The second null check inside the lock
        // stops two threads from each building one.
        if (_daoCategory != null) {
            return _daoCategory;
        } else {
            synchronized(this) {
                if(_daoCategory == null) {
                    _daoCategory = new DaoCategory_Impl(this);
                }
                return _daoCategory;
            }
        }
    }

    @Override
    public DaoData daoData() {
        // Same double-checked creation as daoCategory, guarded by the same lock.
        if (_daoData != null) {
            return _daoData;
        } else {
            synchronized(this) {
                if(_daoData == null) {
                    _daoData = new DaoData_Impl(this);
                }
                return _daoData;
            }
        }
    }
}
