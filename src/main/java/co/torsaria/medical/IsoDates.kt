package co.torsaria.medical

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The backend's date form. The 'Z' is a plain letter: dates are read and written in the device's
 * time zone.
 */
private const val ISO_DATE = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

fun Date.fromDateToISOString(): String = SimpleDateFormat(ISO_DATE, Locale.US).format(this)

/**
 * Throws ParseException for a text of another form.
 */
fun String.fromISOStringToDate(): Date = SimpleDateFormat(ISO_DATE, Locale.US).parse(this)!!

@JvmName("fromISOStringToDateOf")
fun fromISOStringToDate(s: String): Date = s.fromISOStringToDate()
