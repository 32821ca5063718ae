/*
 * Room fills these public fields by matching result column names, so a query returning this type
 * must name its columns categoryId, category, totalAttempt and totalRight; unmatched fields keep 0
 * or null.
 */
package in.calbetia.million.quest.models;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * Right and attempted totals of one category, as DaoData's grouped queries return them.
 */
@Entity(tableName = "xyz")
public class ModelGraph {

    @PrimaryKey
    @NonNull
    public String categoryId;
    public String category;
    public int totalAttempt;
    public int totalRight;

    @NonNull
    public String getCategoryId() {
        return categoryId;
    }

    public String getCategory() {
        return category;
    }

    public int getTotalAttempt() {
        return totalAttempt;
    }

    public int getTotalRight() {
        return totalRight;
    }
}
