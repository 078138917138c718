package kt.util

import android.widget.EditText

import androidx.core.widget.doAfterTextChanged
import androidx.room.Room

import co.torsaria.medical.BuildConfig
import co.torsaria.medical.views.validators.NotEmptyValidator

import com.google.android.material.textfield.TextInputLayout
import com.google.gson.GsonBuilder

import java.util.WeakHashMap

import kt.App
import kt.data.DataBase
import kt.data.network.ApiService
import kt.framework.MainThreadExecutor
import kt.framework.token
import kt.helpers.AppPreferencesHelper

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Set by kt.App when the process starts.
 */
lateinit var preferencesHelper: AppPreferencesHelper

/**
 * The app's Room database; Room finds its body, kt.data.DataBase_Impl, by name.
 */
val dataBase: DataBase by lazy {
    Room.databaseBuilder(App.context, DataBase::class.java, "torsaria_medical.db")
        .fallbackToDestructiveMigration()
        .build()
}

/**
 * The backend's REST client. Every request carries the session's token, and callbacks run on the
 * main thread.
 */
val retrofit: Retrofit by lazy {
    val client = OkHttpClient.Builder()
        .addInterceptor {
            it.proceed(it.request().newBuilder().addHeader("Authorization", token).build())
        }
        .build()
    Retrofit.Builder()
        .baseUrl(BuildConfig.API_URL)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(
            GsonConverterFactory.create(GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create())
        )
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .callbackExecutor(MainThreadExecutor())
        .client(client)
        .build()
}

val apiService: ApiService by lazy { retrofit.create(ApiService::class.java) }

private val validators = WeakHashMap<EditText, MutableList<NotEmptyValidator>>()

/**
 * Keeps [validator] on the field; [validate] runs it.
 */
fun EditText.addValidator(validator: NotEmptyValidator) {
    validators.getOrPut(this) { mutableListOf() }.add(validator)
}

/**
 * Shows [message] on [layout] while the field is empty, and clears it as soon as it is filled.
 */
fun EditText.addValidator(message: String, layout: TextInputLayout) {
    doAfterTextChanged { layout.error = if (it.isNullOrEmpty()) message else null }
}

/**
 * Runs the field's validators; the first that fails puts its message on the field.
 */
fun EditText.validate(): Boolean {
    val failed = validators[this]?.firstOrNull { !it.isValid(text.toString()) }
    error = failed?.message
    return failed == null
}
