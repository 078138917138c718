/*
 * Stand-in for the views that the Kotlin Android Extensions plugin (removed from Kotlin) generated
 * for layout layout_insurance_bottom_sheet: the ids the code uses, looked up on the view.
 */
package kotlinx.android.synthetic.main.layout_insurance_bottom_sheet.view

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioGroup

import co.torsaria.medical.R

val View.insuranceRadioGroup: RadioGroup get() = findViewById(R.id.insuranceRadioGroup)
val View.allInsuranceRadioGroup: RadioGroup get() = findViewById(R.id.allInsuranceRadioGroup)
val View.btn_close_sheet: Button get() = findViewById(R.id.btn_close_sheet)
val View.img_close_sheet: ImageView get() = findViewById(R.id.img_close_sheet)
