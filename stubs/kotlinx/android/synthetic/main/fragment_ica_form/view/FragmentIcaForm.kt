/*
 * Stand-in for the views that the Kotlin Android Extensions plugin (removed from Kotlin) generated
 * for layout fragment_ica_form: the ids the code uses, looked up on the view.
 */
package kotlinx.android.synthetic.main.fragment_ica_form.view

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import co.torsaria.medical.R

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * An id missing from the view makes a getter throw NullPointerException, since its declared type
 * is non-null, where the plugin's accessor gave null.
 */
val View.step_title: TextView get() = findViewById(R.id.step_title)
val View.stepOneContentLayout: View get() = findViewById(R.id.stepOneContentLayout)
val View.stepTwoContentLayout: View get() = findViewById(R.id.stepTwoContentLayout)
val View.stepThreeContentLayout: View get() = findViewById(R.id.stepThreeContentLayout)
val View.step_one_header_mark: ImageView get() = findViewById(R.id.step_one_header_mark)
val View.step_two_header_mark: ImageView get() = findViewById(R.id.step_two_header_mark)
val View.step_three_header_mark: ImageView get() = findViewById(R.id.step_three_header_mark)
val View.folder_number_input: TextInputEditText get() = findViewById(R.id.folder_number_input)
val View.folder_number_input_layout: TextInputLayout get() = findViewById(R.id.folder_number_input_layout)
val View.patient_origin_input: TextInputEditText get() = findViewById(R.id.patient_origin_input)
val View.patient_origin_input_layout: TextInputLayout get() = findViewById(R.id.patient_origin_input_layout)
val View.helper_name_input: TextInputEditText get() = findViewById(R.id.helper_name_input)
val View.helper_name_input_layout: TextInputLayout get() = findViewById(R.id.helper_name_input_layout)
val View.helper_contact_input: TextInputEditText get() = findViewById(R.id.helper_contact_input)
val View.helper_contact_input_layout: TextInputLayout get() = findViewById(R.id.helper_contact_input_layout)
val View.last_name_input: TextInputEditText get() = findViewById(R.id.last_name_input)
val View.last_name_input_layout: TextInputLayout get() = findViewById(R.id.last_name_input_layout)
val View.first_name_input: TextInputEditText get() = findViewById(R.id.first_name_input)
val View.first_name_input_layout: TextInputLayout get() = findViewById(R.id.first_name_input_layout)
val View.birthday_input: TextInputEditText get() = findViewById(R.id.birthday_input)
val View.birthday_input_layout: TextInputLayout get() = findViewById(R.id.birthday_input_layout)
val View.birthday_place_input: TextInputEditText get() = findViewById(R.id.birthday_place_input)
val View.birthday_place_input_layout: TextInputLayout get() = findViewById(R.id.birthday_place_input_layout)
val View.nationality_input: TextInputEditText get() = findViewById(R.id.nationality_input)
val View.nationality_input_layout: TextInputLayout get() = findViewById(R.id.nationality_input_layout)
val View.ethnicity_input: TextInputEditText get() = findViewById(R.id.ethnicity_input)
val View.ethnicity_input_layout: TextInputLayout get() = findViewById(R.id.ethnicity_input_layout)
val View.contact_input: TextInputEditText get() = findViewById(R.id.contact_input)
val View.contact_input_layout: TextInputLayout get() = findViewById(R.id.contact_input_layout)
val View.first_date_input: TextInputEditText get() = findViewById(R.id.first_date_input)
val View.first_date_input_layout: TextInputLayout get() = findViewById(R.id.first_date_input_layout)
val View.second_date_input: TextInputEditText get() = findViewById(R.id.second_date_input)
val View.second_date_input_layout: TextInputLayout get() = findViewById(R.id.second_date_input_layout)
val View.third_date_input: TextInputEditText get() = findViewById(R.id.third_date_input)
val View.third_date_input_layout: TextInputLayout get() = findViewById(R.id.third_date_input_layout)
val View.assurance_input: AutoCompleteTextView get() = findViewById(R.id.assurance_input)
val View.assurance_input_title: TextView get() = findViewById(R.id.assurance_input_title)
val View.assurance_input_layout: TextInputLayout get() = findViewById(R.id.assurance_input_layout)
val View.attachment_picker_input: TextView get() = findViewById(R.id.attachment_picker_input)
val View.insuranceState: RadioGroup get() = findViewById(R.id.insuranceState)
val View.notHavingInusrance: RadioButton get() = findViewById(R.id.notHavingInusrance)
val View.patientState: RadioGroup get() = findViewById(R.id.patientState)
val View.btn_validate_step_one: Button get() = findViewById(R.id.btn_validate_step_one)
val View.btn_validate_step_two: Button get() = findViewById(R.id.btn_validate_step_two)
val View.btn_validate_step_three: Button get() = findViewById(R.id.btn_validate_step_three)
val View.textDialCode: TextView get() = findViewById(R.id.textDialCode)
