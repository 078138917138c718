/*
 * Stand-in for the views that the Kotlin Android Extensions plugin (removed from Kotlin) generated
 * for layout fragment_share_medical_folder: the ids the code uses, looked up on the view.
 */
package kotlinx.android.synthetic.main.fragment_share_medical_folder.view

import android.view.View
import android.widget.Button
import android.widget.TextView

import co.torsaria.medical.R

val View.startLayout: View get() = findViewById(R.id.startLayout)
val View.text_start_date: TextView get() = findViewById(R.id.text_start_date)
val View.edit_start_date: TextView get() = findViewById(R.id.edit_start_date)
val View.edit_start_hour: TextView get() = findViewById(R.id.edit_start_hour)
val View.edit_end_date: TextView get() = findViewById(R.id.edit_end_date)
val View.edit_end_hour: TextView get() = findViewById(R.id.edit_end_hour)
val View.text_doctor: TextView get() = findViewById(R.id.text_doctor)
val View.btn_valid_period: Button get() = findViewById(R.id.btn_valid_period)
val View.btn_abord: Button get() = findViewById(R.id.btn_abord)
