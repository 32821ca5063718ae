/*
 * Results of the category store and fetch tasks, delivered on the main thread from onPostExecute.
 */
package in.calbetia.million.quest.async;

import in.calbetia.million.quest.models.ModelCategoryData;

import java.util.List;

public interface CallBackCategory {
    void onFinishStorecategory(boolean shouldFetchFromDb);
    void onFinishFetchCategory(List<ModelCategoryData> categories, int count);
}
