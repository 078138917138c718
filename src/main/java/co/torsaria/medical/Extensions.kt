package co.torsaria.medical

import android.text.Editable
import android.view.View

import java.text.Normalizer

fun String.toEditable(): Editable = Editable.Factory.getInstance().newEditable(this)

/**
 * The text without its accents: "Pédiatrie" gives "Pediatrie".
 */
fun String.unaccent(): String = Normalizer.normalize(this, Normalizer.Form.NFD).replace("\\p{Mn}+".toRegex(), "")

@JvmName("unaccentText")
fun unaccent(s: String): String = s.unaccent()

/**
 * Each word with a capital first letter: "HOPITAL de zone" gives "Hopital De Zone".
 */
fun String.capitalizeText(): String =
    split(" ").joinToString(" ") { word -> word.lowercase().replaceFirstChar { it.uppercase() } }

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

@JvmName("showView")
fun show(v: View) = v.show()

@JvmName("hideView")
fun hide(v: View) = v.hide()
