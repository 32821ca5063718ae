/*
 * Builds a Retrofit client with a Gson converter for the fixed server address and hands out its
 * InterfaceApi proxy.
 */
package in.calbetia.million.quest.api;

import android.content.Context;

import in.calbetia.million.quest.utils.CheckNetwork;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClientApi {

    private static final String BASE_URL = "http://quiz-server.example/";

    private InterfaceApi apiService;

    public RestClientApi() {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = builder.build();
        apiService = retrofit.create(InterfaceApi.class);
    }

    /**
     * When the network is down this first runs the no-network action. The same service is returned
     * in both cases, so callers still make the request and must handle its failure themselves.
     */
    public InterfaceApi getApiService(Context context) {
        if (!CheckNetwork.isNetworkAvailable(context)) {
            CheckNetwork.networkNotAvailableAction(context);
        }
        return apiService;
    }

}
