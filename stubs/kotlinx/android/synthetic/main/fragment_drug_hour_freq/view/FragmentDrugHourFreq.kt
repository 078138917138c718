/*
 * Stand-in for the views that the Kotlin Android Extensions plugin (removed from Kotlin) generated
 * for layout fragment_drug_hour_freq: the ids the code uses, looked up on the view.
 */
package kotlinx.android.synthetic.main.fragment_drug_hour_freq.view

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import co.torsaria.medical.R

import kt.ui.fragment.custum.CustumSpinner

val View.btn_validate_hour: Button get() = findViewById(R.id.btn_validate_hour)
val View.img_minus: AppCompatImageView get() = findViewById(R.id.img_minus)
val View.img_plus: AppCompatImageView get() = findViewById(R.id.img_plus)
val View.edit_numberHours: EditText get() = findViewById(R.id.edit_numberHours)
val View.spinner_hour: CustumSpinner get() = findViewById(R.id.spinner_hour)
val View.text_startHour: TextView get() = findViewById(R.id.text_startHour)
val View.text_quantity_selection: TextView get() = findViewById(R.id.text_quantity_selection)
