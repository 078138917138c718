package co.torsaria.medical.data.service;

import java.util.HashMap;
import java.util.Map;

import co.torsaria.medical.BuildConfig;
import co.torsaria.medical.data.models.Rdv;
import co.torsaria.medical.data.service.remote.models.EventAgendaDoctorReq;
import co.torsaria.medical.event.NetworkError;
import co.torsaria.medical.presenters.BasePresenter;

import kt.framework.MainThreadExecutor;
import kt.framework.SessionKt;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The presenters' calls to the backend, made as the logged-in user; answers come back on the main
 * thread.
 */
public class DataManager {

    interface Api {
        @POST("rdv/update")
        Call<Rdv> updateRdv(@Body Map<String, Object> data);

        @POST("hospital/proposal")
        Call<EventAgendaDoctorReq.NewHospital> proposalHospital(@Body EventAgendaDoctorReq.NewHospital data);
    }

    private static Api api;

    private static synchronized Api api() {
        if (api == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .addHeader("Authorization", SessionKt.getToken()).build()))
                    .build();
            api = new Retrofit.Builder()
                    .baseUrl(BuildConfig.API_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new MainThreadExecutor())
                    .client(client)
                    .build()
                    .create(Api.class);
        }
        return api;
    }

    /**
     * Puts the payment (and its transactionId) on the user's appointment whose validation code is
     * data's "code".
     */
    public void updateRdv(HashMap<String, Object> data, BasePresenter.ApiListener<Rdv, NetworkError> listener) {
        api().updateRdv(data).enqueue(new Callback<Rdv>() {
            @Override
            public void onResponse(Call<Rdv> call, Response<Rdv> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onError(new NetworkError(new HttpException(response)));
                }
            }

            @Override
            public void onFailure(Call<Rdv> call, Throwable t) {
                listener.onError(new NetworkError(t));
            }
        });
    }

    /**
     * Sends the doctor's proposal of a hospital; the listener gets the proposal as the server keeps
     * it.
     */
    public static void proposalHospital(EventAgendaDoctorReq.NewHospital data,
                                        BasePresenter.ApiListener<EventAgendaDoctorReq.NewHospital, NetworkError> listener) {
        api().proposalHospital(data).enqueue(new Callback<EventAgendaDoctorReq.NewHospital>() {
            @Override
            public void onResponse(Call<EventAgendaDoctorReq.NewHospital> call, Response<EventAgendaDoctorReq.NewHospital> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onError(new NetworkError(new HttpException(response)));
                }
            }

            @Override
            public void onFailure(Call<EventAgendaDoctorReq.NewHospital> call, Throwable t) {
                listener.onError(new NetworkError(t));
            }
        });
    }
}
