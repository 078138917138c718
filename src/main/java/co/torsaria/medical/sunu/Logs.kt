/*
 * Forward a tag and message to android.util.Log at info, error or debug level.
 */
package co.torsaria.medical.sunu

import android.util.Log

fun logInfo(tag: String, message: String) {
    Log.i(tag, message)
}

fun logError(tag: String, message: String) {
    Log.e(tag, message)
}

fun logDebug(tag: String, message: String) {
    Log.d(tag, message)
}
