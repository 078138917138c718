package co.torsaria.medical.sunu

import android.view.View

import com.google.android.material.snackbar.Snackbar

import java.text.SimpleDateFormat
import java.util.Date

/**
 * The day of [date] as the forms show it, e.g. "04/08/1990".
 */
fun dateToString(date: Date): String = SimpleDateFormat("dd/MM/yyyy").format(date)

fun showSnackBar(view: View, message: String) {
    Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
}
