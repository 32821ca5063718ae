/*
 * Gson and Room use the same fields: updatedAt is renamed to updated_at for both the JSON key and
 * the column, while the other fields keep their Java names. Room reads and writes the private
 * fields through the getters and setters.
 */
package in.calbetia.million.quest.models;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import in.calbetia.million.quest.config.Constants;

/**
 * One category, as the server sends it and as tbl_category stores it.
 */
@Entity(tableName = Constants.TABLE_CATEGORY)
public class ModelCategoryData {

    /**
     * The text id is the primary key and may not be null; ModelMcq rows point at it through their
     * category_id column.
     */
    @PrimaryKey
    @NonNull
    private String id;
    private String category;
    private String count;
    @ColumnInfo(name = "updated_at")
    @SerializedName("updated_at")
    private String updatedAt;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
