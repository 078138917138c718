package kt

import android.app.Application
import android.content.Context

import kt.helpers.AppPreferencesHelper
import kt.util.preferencesHelper

/**
 * The application: keeps its context for the code that has no other at hand, and opens the
 * preferences before any screen reads them.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        preferencesHelper = AppPreferencesHelper(applicationContext, PREF_NAME)
    }

    companion object {
        const val PREF_NAME = "torsaria_medical_pref"
        lateinit var context: Context
    }
}
