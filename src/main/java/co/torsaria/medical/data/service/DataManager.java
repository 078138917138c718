package co.torsaria.medical.data.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import co.torsaria.medical.data.models.Rdv;
import co.torsaria.medical.data.service.remote.models.EventAgendaDoctorReq;
import co.torsaria.medical.event.NetworkError;
import co.torsaria.medical.presenters.BasePresenter;

import kt.data.model.RdvConsultation;
import kt.data.model.User;
import kt.framework.SessionKt;
import kt.util.CommonKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The presenters' calls to the backend, made as the logged-in user (kt.util.retrofit); answers come
 * back on the main thread.
 */
public class DataManager {

    interface Api {
        @POST("rdv/update")
        Call<Rdv> updateRdv(@Body Map<String, Object> data);

        @POST("hospital/proposal")
        Call<EventAgendaDoctorReq.NewHospital> proposalHospital(@Body EventAgendaDoctorReq.NewHospital data);

        @POST("doctor/secretary")
        Call<EventAgendaDoctorReq> saveEventAgenda(@Body EventAgendaDoctorReq data);

        @GET("doctor/patient/{patient}/rdv")
        Call<List<RdvConsultation>> patientConsultations(@Path("patient") String patient);
    }

    private static Api api() {
        return CommonKt.getRetrofit().create(Api.class);
    }

    /** The logged-in user. */
    public static User getCurrentUser() {
        return SessionKt.getuser();
    }

    /** Sends the doctor's proposal of a hospital; the listener gets the proposal as the server keeps it. */
    public static void proposalHospital(EventAgendaDoctorReq.NewHospital data,
                                        BasePresenter.ApiListener<EventAgendaDoctorReq.NewHospital, NetworkError> listener) {
        api().proposalHospital(data).enqueue(callback(listener));
    }

    /** Saves who answers at the doctor's place of consultation (its secretary, or none). */
    public static void saveEventAgenda(EventAgendaDoctorReq data, BasePresenter.ApiListener<EventAgendaDoctorReq, NetworkError> listener) {
        api().saveEventAgenda(data).enqueue(callback(listener));
    }

    /**
     * The past consultations of the patient whose number (country code and phone) is [patient],
     * for the logged-in doctor who consulted them; the listener gets a List of RdvConsultation or a
     * NetworkError.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void getListDetailConsultation(String patient, BasePresenter.ApiListener listener) {
        api().patientConsultations(patient).enqueue(callback(listener));
    }

    /**
     * Puts the payment (and its transactionId) on the user's appointment whose validation code is
     * data's "code".
     */
    public void updateRdv(HashMap<String, Object> data, BasePresenter.ApiListener<Rdv, NetworkError> listener) {
        api().updateRdv(data).enqueue(callback(listener));
    }

    private static <T> Callback<T> callback(BasePresenter.ApiListener<T, NetworkError> listener) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onError(new NetworkError(new HttpException(response)));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                listener.onError(new NetworkError(t));
            }
        };
    }
}
