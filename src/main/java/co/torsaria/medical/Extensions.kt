package co.torsaria.medical

import android.text.Editable

import java.text.Normalizer

fun String.toEditable(): Editable = Editable.Factory.getInstance().newEditable(this)

/**
 * The text without its accents: "Pédiatrie" gives "Pediatrie".
 */
fun String.unaccent(): String = Normalizer.normalize(this, Normalizer.Form.NFD).replace("\\p{Mn}+".toRegex(), "")
