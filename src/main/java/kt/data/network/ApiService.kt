/*
 * Declares the HTTP endpoints the app calls, as one Retrofit interface whose relative paths
 * resolve against the base URL of the Retrofit instance that creates it. Most methods return a
 * plain Call, which the caller must enqueue or execute. A few return an RxJava Observable or a
 * coroutine Deferred wrapped in Result, and those need the matching call adapters registered on
 * that instance. Request and response bodies are either typed models or untyped maps read by key,
 * so a field renamed on the server surfaces only at runtime.
 */
package kt.data.network

import io.reactivex.Observable

import java.util.ArrayList

import kotlinx.coroutines.Deferred

import kt.data.IcaRequest
import kt.data.model.AgendaDoctor
import kt.data.model.AgendaDoctorAvailable
import kt.data.model.Ambulance
import kt.data.model.Doctor
import kt.data.model.Hospital
import kt.data.model.Insurance
import kt.data.model.MedicalAct
import kt.data.model.MedicalFolder
import kt.data.model.Patient
import kt.data.model.PatientMedicalAssets
import kt.data.model.Pharmacy
import kt.data.model.RdvConsultation
import kt.data.model.Speciality
import kt.data.model.VaccinePost
import kt.data.model.medom.MedomRDV
import kt.data.network.model.DoctorHospitalSpeciality
import kt.data.repository.medom_payment
import kt.helpers.AgendaRequest
import kt.helpers.RdvHolder

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Keeps Kotlin from emitting wildcard generics such as List<? extends Map> in the Java signatures;
 * Retrofit rejects parameter and return types containing wildcards, so without this most map and
 * list methods would fail when first called.
 */
@JvmSuppressWildcards
interface ApiService {

    /**
     * The response is an untyped map, so callers must look up fields such as tokens by key and
     * cast them themselves.
     */
    @POST("login-m")
    fun loginByPhone(@Body data: Map<String, String>): Call<Map<String, Any>>

    /**
     * The value is inserted as one path segment and URL-encoded by Retrofit, so a leading "+" or a
     * "/" in it is sent escaped rather than splitting the path.
     */
    @GET("persons/{phoneCountryCode}/isExist")
    fun checkUserAlreadyExists(@Path("phoneCountryCode") phoneCountryCode: String): Call<Boolean>

    @POST("patient")
    fun createPatient(@Body user: Map<String, String>):Call<Map<String, Any>>

    @POST("doctor")
    fun createDoctor(@Body user: Map<String, String>):Call<Map<String, Any>>

    @POST("reset-password")
    fun resetPassword(@Body data: Map<String, String>): Call<Void>

    @GET("speciality")
    fun fetchAllSpeciality(): Call<List<Speciality>>

    /**
     * Because phone is a Long, it is written into the query as digits only, so a number typed with
     * a leading zero, like 0612, goes out as 612.
     */
    @POST("send-code")
    fun requestCode(@Query("phone") phone: Long, @Query("countryCode") countryCode: Int): Call<Map<String, String>>


    /**
     * A Kotlin caller that omits the argument passes false, so the request still carries
     * withspec=false rather than leaving the parameter off.
     */
    @GET("hospital/all")
    fun fetchAllHospital(@Query("withspec") withspe: Boolean =false): Call<List<Hospital>>

    @GET("speciality/byCode/{code}")
    fun getSpecialityByCode(@Path("code") code: String): Call<Speciality>

    @GET("doctors/byCode/{code}")
    fun getDoctorByCode(@Path("code") code: String): Call<Map<String, Any>>

    @GET("hospital/{hospitalId}")
    fun getHospitalDetails(@Path("hospitalId") hospitalId: String): Call<Map<String, Any>>

    /**
     * Wrapping in Result means network failures arrive as a Result whose isError is true instead
     * of terminating the stream, so subscribers must check each emission.
     */
    @GET("doctor/{doctor}/hospitals")
    fun fetchHospitalOfDoctor(@Path("doctor") doctor: String): Observable<Result<List<AgendaDoctor>>>

    @GET("doctors/available-date")
    fun fetchDoctorAvailableDate(@Query("atDate") atDate: String,
                                 @Query("speciality") speciality: String): Call<List<AgendaDoctorAvailable>>

    @GET("doctor/agenda")
    fun fetchFreeTimes(@Query("doctorID") doctor: String,
                       @Query("hospitalID") hospital: String,
                       @Query("specialityID") speciality: String,
                       @Query("atDate") date: String): Call<Map<String, Any>>

    @POST("patient/createRdv")
    fun createRdv(@Body data: RdvHolder): Call<RdvConsultation>

    /**
     * Emits no request path of its own.
     */
    @POST
    fun createRdvPatient(@Body data: Map<String,String>): Call<Map<String, Any>>

    @GET("rdv/next")
    fun fetchNextRdv(): Call<List<RdvConsultation>>

    @GET("rdv/prev")
    fun fetchPrevRdv(): Call<List<RdvConsultation>>

    /**
     * Retrofit's DELETE annotation forbids a body, so the generic HTTP form with hasBody = true is
     * used to send the cancellation data along with the DELETE.
     */
    @HTTP(method = "DELETE", path = "rdv/{idRdv}", hasBody = true)
    fun cancelRdv(@Path("idRdv") idRdv:String, @Body bodyData: Map<String, String>): Call<String>

    @GET("patient/search")
    fun findPatientWithPhone(@Query("search") search: String): Call<List<Map<String, Any>>>

    /**
     * Both bounds are sent as caller-formatted strings, so the date format must match what the
     * server parses.
     */
    @GET("doctor/rdv")
    fun fetchDoctorRdv(@Query("fromDate") fromDate: String,
                       @Query("toDate") toDate: String): Observable<Result<List<RdvConsultation>>>

    @POST("doctor/agenda")
    fun createOrUpdateDoctorAgenda(@Body agenda: AgendaRequest): Call<AgendaDoctor>

    @POST("discount/apply-discount-on-cost")
    fun applyDiscount(@Body data: Map<String, Any>): Call<Map<String, Any>>

    @PUT("doctor/disable")
    fun putActiveIndependShowInfo(@Body map: Map<String, Any>): Call<Map<String, Any>>

    @PUT("doctor/break")
    fun setUnavailabilityPeriod(@Body data: Map<String, String>): Call<Map<String, Any>>

    @GET("patient/payment")
    fun getPaymentsList():Call<List<Map<String, Any>>>

    /**
     * Uses POST although it returns a single appointment, because the map is sent as the request
     * body.
     */
    @POST("rdv/byTransactionId/{transactionId}")
    fun getRdvByTransactionID(@Path("transactionId") transactionId: String,
                              @Body map: Map<String, Any>): Call<RdvConsultation>

    @GET("ica/rdvRequests")
    fun getICARequests():Call<List<IcaRequest>>

    @GET("pharmacy")
    fun fetchAllPharmacy():Call<List<Pharmacy>>

    @GET("ambulance")
    fun fetchAllAmbulance(): Call<List<Ambulance>>

    @GET("emergency-numbers")
    fun fetchEmergencyNumbers(): Call<List<String>>

    @GET("vaccination-post")
    fun fetchVaccinationPosts(): Call<List<VaccinePost>>

    /**
     * Same endpoint as the next method; the Deferred form needs a coroutine call adapter and
     * resolves to a Result rather than throwing on HTTP errors.
     */
    @GET("doctor/available")
    fun fetchAllDoctorAsync(): Deferred<Result<List<Map<String,Any>>>>

    @GET("doctor/available")
    fun fetchAllDoctor(): Observable<Result<List<Map<String,Any>>>>

    @GET("doctors/{idHospital}/{idSpeciality}")
    fun fetchDoctorHospital(@Path("idHospital") idHospital :String,
                            @Path("idSpeciality") idSpeciality :String): Call<List<Map<String,Any>>>

    /**
     * When assurances is null Retrofit omits that query parameter entirely, so the search runs
     * without an insurance filter.
     */
    @GET("search")
    fun fetchDoctorHospitalSpeciality(@Query("search") search: String,
                                      @Query("assurances") assurances:String?): Call<DoctorHospitalSpeciality>

    @POST("medical/diagnostic")
    fun addDiagnostic(@Body bodyValue: Map<String, Any>): Call<String>

    @POST("rdv/medicalInfo")
    fun medicalInfo(@Body bodyValue: Map<String, Any>): Call<Map<String, Any>>

    @POST("rdv/report")
    fun reportRdv(@Body bodyValue: Map<String, String>): Call<Map<String, Any>>

    @POST("rdv/feedback")
    fun rdvFeedback(@Body bodyValue: Map<String, Any>): Call<Map<String, Any>>

    @GET("assurance")
    fun listInsurace(): Call<List<Insurance>>

    @GET("patient/{idPatient}/assurances")
    fun listPatientInsurance(@Path("idPatient") idPatient: String): Call<List<Insurance>>

    @PUT("patient/assurances")
    fun addPatientInsurance(@Body map: Map<String, Any>): Call<List<String>>


    @GET("patient")
    fun fetchPatientInfo(): Call<Patient>

    /**
     * The server answers with a list of patients rather than a single one.
     */
    @PUT("patient")
    fun updatePatientInfo(@Body patient: Patient): Call<List<Patient>>

    @POST("medical/sendCode")
    fun getRdvValidationCode(@Body data: Map<String, String>): Call<String>

    /**
     * Same endpoint and parameters as the Call-based variant below; pick the one matching the
     * caller's threading model.
     */
    @GET("patient/medical-folder")
    fun fetchMedicalFolder(@Query("countryCode") countryCode: String,
                           @Query("phone")phone:String):Observable<Result<List<MedicalFolder>>>

    @GET("patient/medical-folder")
    fun fetchMediFolder(@Query("countryCode") countryCode: String,
                           @Query("phone")phone:String):Call<List<MedicalFolder>>

    @GET("medical/share/{idDoctor}")
    fun getFolderSharedWithMe(@Path("idDoctor") idDoctor:String): Call<List<MedicalFolder>>

    @GET("medicalact")
    fun listMedicalAct(): Call<List<MedicalAct>>

    @GET("medom/rdvRequests/{idDoctor}/acceptedAndClosed")
    fun fetchDoctorMedomRdv(@Path("idDoctor") idDoctor: String): Call<List<MedomRDV>>

    @POST("medical/share")
    fun shareMedicalFolder(@Body data: Map<String, String>): Call<String>

    @POST("medom/payments/payLater")
    fun payLater(@Body data: medom_payment): Call<MedomRDV>

    /**
     * Each partMap key becomes a form part with that name, and null entries in the image list are
     * skipped by Retrofit rather than sent as empty parts.
     */
    @Multipart
    @POST("ica/rdvRequests")
    fun createICARequest(@PartMap partMap:Map<String, @JvmSuppressWildcards RequestBody>,
                         @Part image: ArrayList<MultipartBody.Part?>):Call<Any>

    @POST("medom/rdvRequests")
    fun createMedomRequest(@Body data: Any): Call<MedomRDV>

    /**
     * Carries no body; the request is identified only by the id in the path.
     */
    @DELETE("medom/rdvRequests/{id}")
    fun cancelRequest(@Path("id") rdvId: String): Call<Any>

    @GET("medom/rdvRequests/{idDoctor}/pending")
    fun fetchAllMedomRequests(@Path("idDoctor") idDoctor:String):Call<List<MedomRDV>>

    @GET("medom/rdvRequests/{idPatient}")
    fun fetchPatientMedomRequests(@Path("idPatient") idPatient:String):Call<List<MedomRDV>>

    @PUT("medom/rdvRequests/{id}/decline")
    fun declineRequest(@Path("id") rdvId:String,
                       @Body data:Map<String, String>):Call<Any>

    @PUT("medom/rdvRequests/{id}/accept")
    fun acceptRequest(@Path("id") rdvId:String, @Body data: Map<String, String>):Call<MedomRDV>

    /**
     * The leading slash makes this path resolve from the host root, so with a base URL ending in
     * /api/ this hits /person while the next method hits /api/person.
     */
    @PUT("/person")
    fun medomUpdateProfil(@Body data:Map<String,String>):Call<Any>

    @PUT("person")
    fun updateEmail(@Body data: Map<String, String>):Call<Map<String,Any>>

    @POST("patient/drug")
    fun saveDrugReminder(@Body bodyValue: Map<String, Any>): Call<Map<String, Any>>

    /**
     * Stores a note on the request via PUT, so repeating the call with the same id sends the note
     * again.
     */
    @PUT("medom/rdvRequests/{id}/add-note")
    fun createAvis(@Path("id") rdvId:String,
                   @Body data:Map<String, Any>):Call<Any>

    /**
     * The files go as unnamed multipart parts while the target and captions travel in the query
     * string, so captions must be encoded into one string by the caller.
     */
    @Multipart
    @POST("medical/upload")
    fun uploadFiles(@Part image: ArrayList<MultipartBody.Part>,
                    @Query("c") rdv: String,
                    @Query("captions") captions: String): Call<Any>

    /**
     * Each part must already carry its own form name and filename, since the list parameter is
     * unnamed.
     */
    @Multipart
    @PUT("patient/{id}/healthbook")
    fun uploadHealthBookFiles(@Path("id") patient: String,
                    @Part images: ArrayList<MultipartBody.Part>): Call<Patient>

    /**
     * The appointment id is sent as a named form part built from a RequestBody, not as a query
     * value like the captions.
     */
    @Multipart
    @POST("medical/upload/patient")
    fun uploadAttachments(@Part("rdvId") rdvId: RequestBody,
                          @Part image: ArrayList<MultipartBody.Part>,
                          @Query("captions") captions: String):Call<Any>

    @DELETE("medical/upload/patient/{medicalPatientAsset}")
    fun deleteAttachment(@Path("medicalPatientAsset") medicalPatientAsset:String):Call<PatientMedicalAssets>

    /**
     * The image to remove is selected by the name query value, and the updated patient is
     * returned.
     */
    @DELETE("patient/{patientID}/healthbook")
    fun deleteHealthBookImage(@Path("patientID") patient:String, @Query("name") name:String):Call<Patient>

    /**
     * Any field in the map is sent as a string, and the server returns the updated doctor.
     */
    @PUT("doctors/{id}")
    fun updateDoctorOrderIFU(@Path("id") idDoctor: String, @Body data: Map<String, String>):Call<Doctor>
}
