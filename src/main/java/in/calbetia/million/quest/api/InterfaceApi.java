/*
 * Retrofit endpoints for the quiz server: each is a POST without parameters, and its JSON reply is
 * turned into the given model.
 */
package in.calbetia.million.quest.api;

import in.calbetia.million.quest.models.ModelCategory;
import in.calbetia.million.quest.models.ModelData;

import retrofit2.Call;
import retrofit2.http.POST;

public interface InterfaceApi {

    @POST("app/request_data.php")
    Call<ModelData> getQuestions();

    @POST("app/request_category.php")
    Call<ModelCategory> getCategories();
}
