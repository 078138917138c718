/*
 * Stand-in for the views that the Kotlin Android Extensions plugin (removed from Kotlin) generated
 * for layout fragment_drug_remind_freq_select: the ids the code uses, looked up on the view.
 */
package kotlinx.android.synthetic.main.fragment_drug_remind_freq_select.view

import android.view.View
import android.widget.TextView

import co.torsaria.medical.R

val View.text_xjour: TextView get() = findViewById(R.id.text_xjour)
val View.text_xhour: TextView get() = findViewById(R.id.text_xhour)
val View.text_xTimeDay: TextView get() = findViewById(R.id.text_xTimeDay)
