/*
 * Declares the database operations on tbl_category: inserting categories so that a clashing row is
 * replaced, loading every row as ModelCategoryData, and counting the rows.
 */
package in.calbetia.million.quest.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import in.calbetia.million.quest.models.ModelCategoryData;

import java.util.List;

@Dao
public interface DaoCategory {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(ModelCategoryData... category);

    @Query("SELECT * FROM tbl_category")
    public List<ModelCategoryData> getAll();

    @Query("SELECT count(*) FROM tbl_category")
    int getCategoryCount();
}
