/*
 * Gson fills data from the reply; if the key is absent, getData returns null.
 */
package in.calbetia.million.quest.models;

import java.util.List;

/**
 * The reply of app/request_category.php: {"data": [...]}.
 */
public class ModelCategory {

    private List<ModelCategoryData> data;

    public List<ModelCategoryData> getData() {
        return data;
    }
}
