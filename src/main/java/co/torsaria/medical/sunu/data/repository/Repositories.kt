package co.torsaria.medical.sunu.data.repository

import co.torsaria.medical.sunu.data.getAuthorizationApi
import co.torsaria.medical.sunu.data.models.ClaimsReporting
import co.torsaria.medical.sunu.data.models.Indemnity
import co.torsaria.medical.sunu.data.models.Insured
import co.torsaria.medical.sunu.data.models.InsuredPremium
import co.torsaria.medical.sunu.data.models.PlatformConfig
import co.torsaria.medical.sunu.data.models.Submission
import co.torsaria.medical.sunu.data.models.SunuHospital
import co.torsaria.medical.sunu.logError

import kt.framework.mainThread

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends the call and hands cb the body of a 2xx answer, or null, on the main thread.
 */
private fun <T> Call<T>.answer(cb: (T?) -> Unit) {
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (!response.isSuccessful) logError("sunu", "${call.request().url()} -> ${response.code()}")
            mainThread { cb(response.body()) }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            logError("sunu", "${call.request().url()} -> $t")
            mainThread { cb(null) }
        }
    })
}

/** A list answer as the screens take it: empty when none came. */
private fun <T> Call<List<T>>.list(cb: (ArrayList<T>) -> Unit) = answer { cb(ArrayList(it ?: emptyList())) }

class PlatformRepository {
    fun getConfig(cb: (PlatformConfig?) -> Unit) = getAuthorizationApi().getConfig().answer(cb)

    fun getHospitals(cb: (ArrayList<SunuHospital>) -> Unit) = getAuthorizationApi().getHospitals().list(cb)
}

class InsuredRepository {
    /**
     * The insured with its path on the server, or null when the user has no such insured.
     */
    fun getInsuredReferenceById(id: String, cb: (Insured?) -> Unit) = getAuthorizationApi().getInsured(id).answer(cb)

    fun getInsuredList(cb: (ArrayList<Insured>) -> Unit) = getAuthorizationApi().getInsuredList().list(cb)
}

class InsuredPremiumRepository {
    fun getPaidPrimesForInsured(insuredId: String, cb: (ArrayList<InsuredPremium>) -> Unit) =
        getAuthorizationApi().getPremiums(insuredId, true).list(cb)
}

class IndemnityRepository {
    fun getIndemnityByInsured(insuredId: String, cb: (ArrayList<Indemnity>) -> Unit) =
        getAuthorizationApi().getIndemnities(insuredId).list(cb)
}

class ClaimsReportingRepository {
    fun getClaimsReportingListByInsuredId(insuredId: String, cb: (ArrayList<ClaimsReporting>) -> Unit) =
        getAuthorizationApi().getClaims(insuredId).list(cb)
}

class SubmissionRepository {
    fun getSubmissions(cb: (ArrayList<Submission>) -> Unit) = getAuthorizationApi().getSubmissions().list(cb)

    fun getSubmission(id: String, cb: (Submission?) -> Unit) = getAuthorizationApi().getSubmission(id).answer(cb)

    /** The saved submission (with its id and the insured's), or null when it was refused. */
    fun createSubmission(submission: Submission, cb: (Submission?) -> Unit) =
        getAuthorizationApi().createSubmission(submission).answer(cb)

    fun updateSubmission(submission: Submission, cb: (Submission?) -> Unit) =
        getAuthorizationApi().updateSubmission(submission.id, submission).answer(cb)
}
