package kt.data.repository

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import kt.framework.mainThread

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.adapter.rxjava2.Result

/**
 * Sends the call and hands [cb] the response and, unless the status is 2xx, the error: an
 * HttpException for a non-2xx status, or the failure (response null) when no answer came.
 * Retrofit delivers on the main thread.
 */
internal fun <T> Call<T>.send(cb: (response: Response<T>?, error: Throwable?) -> Unit) {
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            cb(response, if (response.isSuccessful) null else HttpException(response))
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            cb(null, t)
        }
    })
}

/**
 * Subscribes on an I/O thread and hands [cb] the body of a 2xx answer, or null and the error, on
 * the main thread.
 */
internal fun <T> Observable<Result<T>>.send(cb: (body: T?, error: Throwable?) -> Unit) {
    subscribeOn(Schedulers.io()).subscribe({ result ->
        val response = result.response()
        val error = result.error() ?: if (response!!.isSuccessful) null else HttpException(response)
        mainThread { cb(if (error == null) response!!.body() else null, error) }
    }, { e ->
        mainThread { cb(null, e) }
    })
}
