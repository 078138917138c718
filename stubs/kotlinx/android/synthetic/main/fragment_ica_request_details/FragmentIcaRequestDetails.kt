/*
 * Stand-in for the views that the Kotlin Android Extensions plugin (removed from Kotlin) generated
 * for layout fragment_ica_request_details: the ids the code uses, looked up on the fragment's view.
 */
package kotlinx.android.synthetic.main.fragment_ica_request_details

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import co.torsaria.medical.R

/**
 * Each property here looks up its view anew through requireView(), so reading one before the
 * fragment has a view, or after that view is destroyed, throws IllegalStateException. The plugin's
 * synthetic properties instead kept found views in a per-fragment cache and read them through
 * getView(), which gave null when there was no view.
 */
val Fragment.attachment: ImageView get() = requireView().findViewById(R.id.attachment)
val Fragment.attachmentTitle: TextView get() = requireView().findViewById(R.id.attachmentTitle)
val Fragment.folder_number: TextView get() = requireView().findViewById(R.id.folder_number)
val Fragment.patient_state: TextView get() = requireView().findViewById(R.id.patient_state)
val Fragment.patientOrigin: TextView get() = requireView().findViewById(R.id.patientOrigin)
val Fragment.emergencyPersonName: TextView get() = requireView().findViewById(R.id.emergencyPersonName)
val Fragment.emergencyPersonPhone: TextView get() = requireView().findViewById(R.id.emergencyPersonPhone)
val Fragment.insuranceTextView: TextView get() = requireView().findViewById(R.id.insuranceTextView)
val Fragment.name: TextView get() = requireView().findViewById(R.id.name)
val Fragment.birthday: TextView get() = requireView().findViewById(R.id.birthday)
val Fragment.birthvenue: TextView get() = requireView().findViewById(R.id.birthvenue)
val Fragment.nationality: TextView get() = requireView().findViewById(R.id.nationality)
val Fragment.ethnicity: TextView get() = requireView().findViewById(R.id.ethnicity)
val Fragment.contact: TextView get() = requireView().findViewById(R.id.contact)
val Fragment.first_date_view: TextView get() = requireView().findViewById(R.id.first_date_view)
val Fragment.second_date_view: TextView get() = requireView().findViewById(R.id.second_date_view)
val Fragment.third_date_view: TextView get() = requireView().findViewById(R.id.third_date_view)
val Fragment.expand_id_details: ImageView get() = requireView().findViewById(R.id.expand_id_details)
val Fragment.id_expand_content_details: View get() = requireView().findViewById(R.id.id_expand_content_details)
val Fragment.id_expand_layout_details: View get() = requireView().findViewById(R.id.id_expand_layout_details)
val Fragment.expand_health_details: ImageView get() = requireView().findViewById(R.id.expand_health_details)
val Fragment.health_expand_content_details: View get() = requireView().findViewById(R.id.health_expand_content_details)
val Fragment.health_expand_layout_details: View get() = requireView().findViewById(R.id.health_expand_layout_details)
val Fragment.expand_location_details: ImageView get() = requireView().findViewById(R.id.expand_location_details)
val Fragment.location_expand_content_details: View get() = requireView().findViewById(R.id.location_expand_content_details)
val Fragment.location_expand_layout_details: View get() = requireView().findViewById(R.id.location_expand_layout_details)
