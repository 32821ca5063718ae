/*
 * Results of the question store and fetch tasks, delivered on the main thread from onPostExecute.
 */
package in.calbetia.million.quest.async;

import in.calbetia.million.quest.models.ModelMcq;

import java.util.List;

public interface CallbackMcq {


    void onFinishStoreMcq(boolean shouldFetchFromDb);

    void onFinishFetchMcq(List<ModelMcq> data, int totalRight, int totalAttempt, int count);
}
