/*
 * Retrofit declarations for the insurance module; each method returns an unstarted Call that the
 * caller must execute or enqueue. Paths have no leading slash, so they resolve under the base
 * URL's path. Lists that belong to one insured take that insured's id as a path segment.
 */
package co.torsaria.medical.sunu.data.network

import co.torsaria.medical.sunu.data.models.ClaimsReporting
import co.torsaria.medical.sunu.data.models.Indemnity
import co.torsaria.medical.sunu.data.models.Insured
import co.torsaria.medical.sunu.data.models.InsuredPremium
import co.torsaria.medical.sunu.data.models.PlatformConfig
import co.torsaria.medical.sunu.data.models.Submission
import co.torsaria.medical.sunu.data.models.SunuHospital

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The insurance module's endpoints; the insureds and subscriptions are the logged-in user's.
 */
interface ApiService {

    @GET("sunu/config")
    fun getConfig(): Call<PlatformConfig>

    @GET("sunu/hospitals")
    fun getHospitals(): Call<List<SunuHospital>>

    @GET("sunu/insured")
    fun getInsuredList(): Call<List<Insured>>

    @GET("sunu/insured/{id}")
    fun getInsured(@Path("id") id: String): Call<Insured>

    /**
     * paid becomes a query parameter, e.g. getPremiums(id, false) requests "?paid=false", so paid
     * and unpaid premiums need separate calls.
     */
    @GET("sunu/insured/{id}/premiums")
    fun getPremiums(@Path("id") id: String, @Query("paid") paid: Boolean): Call<List<InsuredPremium>>

    @GET("sunu/insured/{id}/indemnities")
    fun getIndemnities(@Path("id") id: String): Call<List<Indemnity>>

    @GET("sunu/insured/{id}/claims")
    fun getClaims(@Path("id") id: String): Call<List<ClaimsReporting>>

    @GET("sunu/submissions")
    fun getSubmissions(): Call<List<Submission>>

    @GET("sunu/submissions/{id}")
    fun getSubmission(@Path("id") id: String): Call<Submission>

    @POST("sunu/submissions")
    fun createSubmission(@Body submission: Submission): Call<Submission>

    /**
     * An update takes the id in the path apart from the body, while createSubmission posts to the
     * collection without one.
     */
    @PUT("sunu/submissions/{id}")
    fun updateSubmission(@Path("id") id: String, @Body submission: Submission): Call<Submission>
}
