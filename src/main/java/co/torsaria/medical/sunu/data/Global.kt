/*
 * Builds the Retrofit ApiService used for authenticated calls, with an OkHttp interceptor that
 * adds the stored user's bearer token and the build's app key to every request. getToken is called
 * inside the interceptor, so each request carries the token stored at send time, not the one
 * present when the service was built.
 */
package co.torsaria.medical.sunu.data

import android.util.Log

import co.torsaria.medical.BuildConfig
import co.torsaria.medical.sunu.preferencesHelper
import co.torsaria.medical.sunu.data.network.ApiService

import com.google.gson.GsonBuilder

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * With no stored user the header value has no Bearer prefix; otherwise it is "Bearer " followed by
 * the user's token.
 */
fun getToken() = if(preferencesHelper.user == null) "" else "Bearer ${preferencesHelper.user?.token}"


fun getAuthorizationApi(): ApiService {

    // Adds the user's bearer token and the app key to every request
    val interceptor = Interceptor {
        val request = it.request().newBuilder()
            .addHeader("Authorization", getToken())
            .addHeader("x-app-key", BuildConfig.SUNU_APP_KEY)
            .build()
        val log = "Headers: "
        Log.i(log, request.headers().names().toString())

        it.proceed(request)
    }

    val gson = GsonBuilder()
        .setLenient()
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        .create()

    val okHttpClientBuilder = OkHttpClient.Builder()
    okHttpClientBuilder.interceptors().add(interceptor)
    val client = okHttpClientBuilder.build()

    return Retrofit.Builder()
        .baseUrl(BuildConfig.API_URL)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addConverterFactory(ScalarsConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(client)
        .build()
        .create(ApiService::class.java)
}
