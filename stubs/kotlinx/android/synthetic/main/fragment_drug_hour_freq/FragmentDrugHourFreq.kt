/*
 * Stand-in for the views that the Kotlin Android Extensions plugin (removed from Kotlin) generated
 * for layout fragment_drug_hour_freq: the ids the code uses, looked up on the fragment's view
 * (null before it is created).
 */
package kotlinx.android.synthetic.main.fragment_drug_hour_freq

import android.widget.Button

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment

import co.torsaria.medical.R

val Fragment.btn_validate_hour: Button? get() = view?.findViewById(R.id.btn_validate_hour)
val Fragment.img_minus: AppCompatImageView? get() = view?.findViewById(R.id.img_minus)
val Fragment.img_plus: AppCompatImageView? get() = view?.findViewById(R.id.img_plus)
