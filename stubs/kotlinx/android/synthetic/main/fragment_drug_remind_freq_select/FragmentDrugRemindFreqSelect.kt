/*
 * Stand-in for the views that the Kotlin Android Extensions plugin (removed from Kotlin) generated
 * for layout fragment_drug_remind_freq_select: the ids the code uses, looked up on the fragment's
 * view (null before it is created).
 */
package kotlinx.android.synthetic.main.fragment_drug_remind_freq_select

import android.widget.TextView

import androidx.fragment.app.Fragment

import co.torsaria.medical.R

val Fragment.text_xjour: TextView? get() = view?.findViewById(R.id.text_xjour)
val Fragment.text_xhour: TextView? get() = view?.findViewById(R.id.text_xhour)
val Fragment.text_xTimeDay: TextView? get() = view?.findViewById(R.id.text_xTimeDay)
