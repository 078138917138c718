package unnamed

import kt.util.retrofit

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Reports on the pushes the app receives.
 */
object MessagingUtils {

    private interface Api {
        @PUT("notification/{id}/received")
        fun received(@Path("id") id: String): Call<Void>
    }

    private val api: Api by lazy { retrofit.create(Api::class.java) }

    /**
     * Tells the backend that the admin notification [id] reached the logged-in user.
     */
    @JvmStatic
    fun receiveNotification(id: String) {
        api.received(id).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
            }
        })
    }
}
