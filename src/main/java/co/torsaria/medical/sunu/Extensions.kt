package co.torsaria.medical.sunu

import android.content.Context
import android.text.Editable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import co.torsaria.medical.hide as appHide
import co.torsaria.medical.show as appShow
import co.torsaria.medical.toEditable as appToEditable

import com.google.android.material.snackbar.Snackbar

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kt.helpers.AppPreferencesHelper

/**
 * The module keeps its data in the app's preferences: the same helper as kt.util.preferencesHelper.
 */
val preferencesHelper: AppPreferencesHelper
    get() = kt.util.preferencesHelper

fun View.show() = appShow()

fun View.hide() = appHide()

fun String.toEditable(): Editable = appToEditable()

/**
 * An open section's header: its title in the primary colour.
 */
fun TextView.activate() {
    setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
}

fun TextView.desActivate() {
    setTextColor(ContextCompat.getColor(context, R.color.dark))
}

/**
 * An open section's chevron points down; a closed one points right.
 */
fun ImageView.expand() {
    rotation = 90f
}

fun ImageView.unExpand() {
    rotation = 0f
}

fun View.showSnackBar(message: String) {
    Snackbar.make(this, message, Snackbar.LENGTH_LONG).show()
}

@JvmName("showSnackBarOn")
fun showSnackBar(view: View, message: String) = view.showSnackBar(message)

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

@JvmName("showToastIn")
fun showToast(context: Context, message: String) = context.showToast(message)

/**
 * The day as the forms show it, e.g. "05/03/1990".
 */
fun Date.dateToString(): String = SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(this)

@JvmName("dateToStringOf")
fun dateToString(date: Date): String = date.dateToString()
