package in.calbetia.million.quest.models;

import java.util.List;

/**
 * The reply of app/request_data.php: {"data": [...]}.
 */
public class ModelData {

    private List<ModelMcq> data;

    public List<ModelMcq> getData() {
        return data;
    }
}
