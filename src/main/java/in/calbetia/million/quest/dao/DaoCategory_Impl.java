/*
 * Carries out DaoCategory's three operations against a RoomDatabase. The constructor builds one
 * insertion adapter that maps a ModelCategoryData onto the four table columns, and insert runs
 * that adapter inside a transaction. getAll and getCategoryCount each borrow a pooled
 * RoomSQLiteQuery and read its cursor, then close the cursor and release the query in a finally
 * block. The only state kept is the database and the adapter, so calls need no particular order.
 */
package in.calbetia.million.quest.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import in.calbetia.million.quest.models.ModelCategoryData;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class DaoCategory_Impl implements DaoCategory {
    private final RoomDatabase __db;

    /**
     * Reused by every insert call; it holds the INSERT OR REPLACE text and the column binding
     * below.
     */
    private final EntityInsertionAdapter __insertionAdapterOfModelCategoryData;

    public DaoCategory_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfModelCategoryData = new EntityInsertionAdapter<ModelCategoryData>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 4 follow this column list, and bind must keep the same order.
                // OR REPLACE makes SQLite delete a row that clashes on a unique or primary key and
                // insert the new one, instead of failing.
                return "INSERT OR REPLACE INTO `tbl_category`(`id`,`category`,`count`,`updated_at`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ModelCategoryData value) {
                // Every field here is a String, so a null one is bound as SQL NULL rather than
                // passed to bindString. count is stored as text, not as a number.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCategory());
                }
                if (value.getCount() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCount());
                }
                if (value.getUpdatedAt() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getUpdatedAt());
                }
            }
        };
    }

    @Override
    public void insert(ModelCategoryData... category) {
        // The whole varargs array is written in one transaction. If any row throws,
        // setTransactionSuccessful is skipped and endTransaction rolls every row back. With no
        // arguments nothing is written and the empty transaction ends normally.
        __db.beginTransaction();
        try {
            __insertionAdapterOfModelCategoryData.insert(category);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ModelCategoryData> getAll() {
        final String _sql = "SELECT * FROM tbl_category";
        // Takes a query object from Room's shared pool with zero bind arguments. It must be
        // released afterwards, and the finally block does that even when reading fails.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once, before the loop. A missing column makes
            // getColumnIndexOrThrow throw instead of reading the wrong field.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
            final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
            // Sized from the row count, so an empty table yields an empty list, never null.
            final List<ModelCategoryData> _result = new ArrayList<ModelCategoryData>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ModelCategoryData _item;
                _item = new ModelCategoryData();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                _item.setCategory(_tmpCategory);
                final String _tmpCount;
                _tmpCount = _cursor.getString(_cursorIndexOfCount);
                _item.setCount(_tmpCount);
                final String _tmpUpdatedAt;
                _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                _item.setUpdatedAt(_tmpUpdatedAt);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getCategoryCount() {
        final String _sql = "SELECT count(*) FROM tbl_category";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // count(*) always yields one row, so the else branch only guards against an empty
            // cursor; an empty table gives 0 either way.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
