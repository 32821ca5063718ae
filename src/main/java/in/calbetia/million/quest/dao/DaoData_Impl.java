/*
 * Carries out DaoData against a RoomDatabase for the question table tbl_data. The constructor
 * prepares three reusable pieces: an insertion adapter that binds all thirteen ModelMcq columns,
 * and two shared statements, one to record an answer and one to delete a question. The write
 * methods borrow these pieces inside a transaction and release them in finally. The read methods
 * build a RoomSQLiteQuery, adding one placeholder per category id where a list is passed, then
 * copy cursor rows into ModelMcq or ModelGraph objects. They close the cursor and release the
 * query whatever happens.
 */
package in.calbetia.million.quest.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import in.calbetia.million.quest.models.ModelGraph;
import in.calbetia.million.quest.models.ModelMcq;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class DaoData_Impl implements DaoData {
    private final RoomDatabase __db;

    /**
     * Holds the INSERT OR REPLACE text for tbl_data and maps one ModelMcq onto its thirteen
     * placeholders; every insert call reuses it.
     */
    private final EntityInsertionAdapter __insertionAdapterOfModelMcq;

    /**
     * One compiled UPDATE shared between calls. acquire hands it out and release returns it, so
     * each setUserAnswer call must release what it acquired.
     */
    private final SharedSQLiteStatement __preparedStmtOfSetUserAnswer;

    /**
     * Follows the same sharing pattern as the update statement, for the DELETE by id.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteReportQuestion;

    public DaoData_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfModelMcq = new EntityInsertionAdapter<ModelMcq>(__db) {
            @Override
            public String createQuery() {
                // The thirteen placeholders follow this column list one to one, so bind must keep
                // the same order. OR REPLACE makes SQLite replace a row that clashes on a unique
                // or primary key instead of failing the insert.
                return "INSERT OR REPLACE INTO `tbl_data`(`id`,`question`,`op_a`,`op_b`,`op_c`,`op_d`,`answer`,`explanation`,`category`,`category_id`,`level_id`,`is_attempt`,`user_answer`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ModelMcq value) {
                // id, answer, category_id, level_id, is_attempt and user_answer come from int
                // values and are bound as longs, so they are never NULL. Only the text fields can
                // be bound as NULL.
                stmt.bindLong(1, value.id);
                // A null String is bound as SQL NULL instead of being passed to bindString.
                if (value.getQuestion() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getQuestion());
                }
                if (value.getOpA() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getOpA());
                }
                if (value.getOpB() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getOpB());
                }
                if (value.getOpC() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getOpC());
                }
                if (value.getOpD() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getOpD());
                }
                stmt.bindLong(7, value.getAnswer());
                if (value.getExplanation() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getExplanation());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getCategory());
                }
                stmt.bindLong(10, value.getCategoryId());
                stmt.bindLong(11, value.getLevelId());
                stmt.bindLong(12, value.getIs_attempt());
                stmt.bindLong(13, value.getUserAnswer());
            }
        };
        this.__preparedStmtOfSetUserAnswer = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The first placeholder is the answer and the second is the id, the reverse of the
                // method's parameter order. setUserAnswer follows this order when binding.
                final String _query = "UPDATE tbl_data set user_answer=?, is_attempt = 1 WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteReportQuestion = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM tbl_data WHERE id = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(ModelMcq... mcq) {
        // All entities go in one transaction. If any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls the whole batch back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfModelMcq.insert(mcq);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int setUserAnswer(int id, int user_answer) {
        // Acquired before the transaction starts and released in finally after it ends, so the
        // shared statement goes back even when the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetUserAnswer.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // Example: setUserAnswer(42, 3) binds 3 to user_answer and 42 to the id, which runs
            // UPDATE tbl_data set user_answer=3, is_attempt = 1 WHERE id = 42.
            _stmt.bindLong(_argIndex, user_answer);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, id);
            // Returns the number of rows whose id matched, which is 0 when none did.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfSetUserAnswer.release(_stmt);
        }
    }

    @Override
    public int deleteReportQuestion(int id) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReportQuestion.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, id);
            // Returns how many rows were deleted, which is 0 when no row has that id.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteReportQuestion.release(_stmt);
        }
    }

    @Override
    public List<ModelMcq> getAll(List<String> category_ids, int limit) {
        // The SQL is built at call time because the IN list grows with the input: one ? per
        // category id, then one ? for the limit.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM tbl_data WHERE category_id IN(");
        final int _inputSize = category_ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") and user_answer <> answer  ORDER BY RANDOM() LIMIT ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        // Example: category_ids ["3", "7"] with limit 10 gives IN(?,?) ... LIMIT ? with three
        // arguments: "3" at position 1, "7" at 2 and 10 at 3. An empty list writes no placeholders
        // and binds only the limit, at position 1.
        final int _argCount = _inputSize + 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : category_ids) {
            // A null entry is bound as NULL, which never compares equal to a category_id in SQL,
            // so it adds no rows.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The limit always goes right after the last id, at position list size plus one.
        _argIndex = 1 + _inputSize;
        _statement.bindLong(_argIndex, limit);
        // From here on, the cursor must be closed and the pooled query released; finally does both
        // even if a column lookup throws.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Each column position is looked up by name once; getColumnIndexOrThrow throws
            // IllegalArgumentException if the result lacks that column.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfQuestion = _cursor.getColumnIndexOrThrow("question");
            final int _cursorIndexOfOpA = _cursor.getColumnIndexOrThrow("op_a");
            final int _cursorIndexOfOpB = _cursor.getColumnIndexOrThrow("op_b");
            final int _cursorIndexOfOpC = _cursor.getColumnIndexOrThrow("op_c");
            final int _cursorIndexOfOpD = _cursor.getColumnIndexOrThrow("op_d");
            final int _cursorIndexOfAnswer = _cursor.getColumnIndexOrThrow("answer");
            final int _cursorIndexOfExplanation = _cursor.getColumnIndexOrThrow("explanation");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
            final int _cursorIndexOfLevelId = _cursor.getColumnIndexOrThrow("level_id");
            final int _cursorIndexOfIsAttempt = _cursor.getColumnIndexOrThrow("is_attempt");
            final int _cursorIndexOfUserAnswer = _cursor.getColumnIndexOrThrow("user_answer");
            // Sized from the cursor's row count, which is at most limit. When no row matches, the
            // result is an empty list.
            final List<ModelMcq> _result = new ArrayList<ModelMcq>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ModelMcq _item_1;
                _item_1 = new ModelMcq();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                // id is written straight to the field, while the other values go through setters.
                _item_1.id = _tmpId;
                final String _tmpQuestion;
                _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
                _item_1.setQuestion(_tmpQuestion);
                final String _tmpOpA;
                _tmpOpA = _cursor.getString(_cursorIndexOfOpA);
                _item_1.setOpA(_tmpOpA);
                final String _tmpOpB;
                _tmpOpB = _cursor.getString(_cursorIndexOfOpB);
                _item_1.setOpB(_tmpOpB);
                final String _tmpOpC;
                _tmpOpC = _cursor.getString(_cursorIndexOfOpC);
                _item_1.setOpC(_tmpOpC);
                final String _tmpOpD;
                _tmpOpD = _cursor.getString(_cursorIndexOfOpD);
                _item_1.setOpD(_tmpOpD);
                final int _tmpAnswer;
                _tmpAnswer = _cursor.getInt(_cursorIndexOfAnswer);
                _item_1.setAnswer(_tmpAnswer);
                final String _tmpExplanation;
                _tmpExplanation = _cursor.getString(_cursorIndexOfExplanation);
                _item_1.setExplanation(_tmpExplanation);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                _item_1.setCategory(_tmpCategory);
                final int _tmpCategoryId;
                _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                _item_1.setCategoryId(_tmpCategoryId);
                final int _tmpLevelId;
                _tmpLevelId = _cursor.getInt(_cursorIndexOfLevelId);
                _item_1.setLevelId(_tmpLevelId);
                final int _tmpIs_attempt;
                _tmpIs_attempt = _cursor.getInt(_cursorIndexOfIsAttempt);
                _item_1.setIs_attempt(_tmpIs_attempt);
                final int _tmpUserAnswer;
                _tmpUserAnswer = _cursor.getInt(_cursorIndexOfUserAnswer);
                _item_1.setUserAnswer(_tmpUserAnswer);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getMcqCount() {
        final String _sql = "SELECT count(*) FROM tbl_data";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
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

    @Override
    public ModelMcq getModelMcq(int question_id) {
        // LIMIT 1 returns at most one row even if several rows share the id.
        final String _sql = "SELECT * FROM tbl_data WHERE id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, question_id);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfQuestion = _cursor.getColumnIndexOrThrow("question");
            final int _cursorIndexOfOpA = _cursor.getColumnIndexOrThrow("op_a");
            final int _cursorIndexOfOpB = _cursor.getColumnIndexOrThrow("op_b");
            final int _cursorIndexOfOpC = _cursor.getColumnIndexOrThrow("op_c");
            final int _cursorIndexOfOpD = _cursor.getColumnIndexOrThrow("op_d");
            final int _cursorIndexOfAnswer = _cursor.getColumnIndexOrThrow("answer");
            final int _cursorIndexOfExplanation = _cursor.getColumnIndexOrThrow("explanation");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
            final int _cursorIndexOfLevelId = _cursor.getColumnIndexOrThrow("level_id");
            final int _cursorIndexOfIsAttempt = _cursor.getColumnIndexOrThrow("is_attempt");
            final int _cursorIndexOfUserAnswer = _cursor.getColumnIndexOrThrow("user_answer");
            final ModelMcq _result;
            // The first row, if there is one, is copied field by field in the same way as in
            // getAll.
            if (_cursor.moveToFirst()) {
                _result = new ModelMcq();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.id = _tmpId;
                final String _tmpQuestion;
                _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
                _result.setQuestion(_tmpQuestion);
                final String _tmpOpA;
                _tmpOpA = _cursor.getString(_cursorIndexOfOpA);
                _result.setOpA(_tmpOpA);
                final String _tmpOpB;
                _tmpOpB = _cursor.getString(_cursorIndexOfOpB);
                _result.setOpB(_tmpOpB);
                final String _tmpOpC;
                _tmpOpC = _cursor.getString(_cursorIndexOfOpC);
                _result.setOpC(_tmpOpC);
                final String _tmpOpD;
                _tmpOpD = _cursor.getString(_cursorIndexOfOpD);
                _result.setOpD(_tmpOpD);
                final int _tmpAnswer;
                _tmpAnswer = _cursor.getInt(_cursorIndexOfAnswer);
                _result.setAnswer(_tmpAnswer);
                final String _tmpExplanation;
                _tmpExplanation = _cursor.getString(_cursorIndexOfExplanation);
                _result.setExplanation(_tmpExplanation);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                _result.setCategory(_tmpCategory);
                final int _tmpCategoryId;
                _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                _result.setCategoryId(_tmpCategoryId);
                final int _tmpLevelId;
                _tmpLevelId = _cursor.getInt(_cursorIndexOfLevelId);
                _result.setLevelId(_tmpLevelId);
                final int _tmpIs_attempt;
                _tmpIs_attempt = _cursor.getInt(_cursorIndexOfIsAttempt);
                _result.setIs_attempt(_tmpIs_attempt);
                final int _tmpUserAnswer;
                _tmpUserAnswer = _cursor.getInt(_cursorIndexOfUserAnswer);
                _result.setUserAnswer(_tmpUserAnswer);
            } else {
                // When no row has that id the result is null, so callers must check it before use.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getTotalRight() {
        // COUNT(user_answer) skips NULLs, so this counts attempted rows whose non-null user_answer
        // equals answer.
        final String _sql = "SELECT COUNT(user_answer) FROM tbl_data WHERE  is_attempt = 1 and user_answer = answer";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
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

    @Override
    public int getTotalAttempt() {
        // Counts rows marked as attempted. Together with getUnAttempt it covers every row whose
        // is_attempt is not NULL. Example: with 10 rows and 4 attempted, this returns 4 and
        // getUnAttempt returns 6.
        final String _sql = "SELECT COUNT(is_attempt) FROM tbl_data WHERE is_attempt=1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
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

    @Override
    public int getTotalWrong() {
        // The counterpart of getTotalRight over the same attempted rows. When user_answer and
        // answer are both non-null, each attempted row lands in exactly one of the two counts.
        final String _sql = "SELECT COUNT(user_answer) FROM tbl_data WHERE  is_attempt = 1 and user_answer<> answer";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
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

    @Override
    public int getUnAttempt() {
        // Counts rows whose is_attempt is anything but 1. A NULL is_attempt matches neither this
        // query nor getTotalAttempt.
        final String _sql = " SELECT COUNT(is_attempt)FROM tbl_data WHERE is_attempt<>1 ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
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

    @Override
    public List<ModelGraph> getCategoryIDs() {
        // SQLite evaluates user_answer = answer as 1 or 0, so SUM counts the correct rows.
        // category is not in GROUP BY, so SQLite takes it from one row of each group. Example:
        // category_id 5 with three attempted rows, two of them correct, gives totalAttempt 3 and
        // totalRight 2.
        final String _sql = "SELECT category_id as categoryId, category,  COUNT(category_id) as totalAttempt , SUM(user_answer =answer and is_attempt=1) as totalRight  FROM tbl_data WHERE  is_attempt= 1 GROUP BY category_id ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // The aliases in the SELECT (categoryId, totalAttempt, totalRight) are the names
            // looked up here. If one is renamed in the query but not here, the lookup throws.
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfTotalAttempt = _cursor.getColumnIndexOrThrow("totalAttempt");
            final int _cursorIndexOfTotalRight = _cursor.getColumnIndexOrThrow("totalRight");
            // Produces one ModelGraph per category_id that has attempted rows. A category with
            // none is left out rather than reported as zero.
            final List<ModelGraph> _result = new ArrayList<ModelGraph>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ModelGraph _item;
                _item = new ModelGraph();
                final String _tmpCategoryId;
                // categoryId is read as a String even though the insert binds category_id as a
                // number; SQLite converts the integer to text on read.
                _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                _item.categoryId = _tmpCategoryId;
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                _item.category = _tmpCategory;
                final int _tmpTotalAttempt;
                _tmpTotalAttempt = _cursor.getInt(_cursorIndexOfTotalAttempt);
                _item.totalAttempt = _tmpTotalAttempt;
                final int _tmpTotalRight;
                _tmpTotalRight = _cursor.getInt(_cursorIndexOfTotalRight);
                _item.totalRight = _tmpTotalRight;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ModelGraph> selectCategoryIDs(List<String> category_ids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Uses the same grouping as getCategoryIDs, limited to the given category ids by a
        // placeholder list sized to the input.
        _stringBuilder.append("SELECT category_id as categoryId, category,  COUNT(category_id) as totalAttempt , SUM(user_answer =answer and is_attempt=1) as totalRight  FROM tbl_data WHERE category_id IN(");
        final int _inputSize = category_ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") and is_attempt= 1   GROUP BY category_id ");
        final String _sql = _stringBuilder.toString();
        // Only the ids are bound, so the argument count equals the list size. An empty list gives
        // an IN list with no placeholders and no arguments.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : category_ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfTotalAttempt = _cursor.getColumnIndexOrThrow("totalAttempt");
            final int _cursorIndexOfTotalRight = _cursor.getColumnIndexOrThrow("totalRight");
            final List<ModelGraph> _result = new ArrayList<ModelGraph>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ModelGraph _item_1;
                _item_1 = new ModelGraph();
                final String _tmpCategoryId;
                _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                _item_1.categoryId = _tmpCategoryId;
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                _item_1.category = _tmpCategory;
                final int _tmpTotalAttempt;
                _tmpTotalAttempt = _cursor.getInt(_cursorIndexOfTotalAttempt);
                _item_1.totalAttempt = _tmpTotalAttempt;
                final int _tmpTotalRight;
                _tmpTotalRight = _cursor.getInt(_cursorIndexOfTotalRight);
                _item_1.totalRight = _tmpTotalRight;
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
