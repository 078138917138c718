/*
 * Stand-in for the views that the Kotlin Android Extensions plugin (removed from Kotlin) generated
 * for layout activity_add_agenda: the ids the code uses, looked up on the fragment's view.
 */
package kotlinx.android.synthetic.main.activity_add_agenda

import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

/**
 * Through requireView, each accessor here throws IllegalStateException when the fragment has no
 * view yet, where the plugin's accessors read getView and gave null; it also looks the view up
 * anew on each use.
 */
val Fragment.textSpeciality: TextView get() = requireView().findViewById(R.id.textSpeciality)
val Fragment.textHospital: TextView get() = requireView().findViewById(R.id.textHospital)
val Fragment.textStartTime: TextView get() = requireView().findViewById(R.id.textStartTime)
val Fragment.textEndTime: TextView get() = requireView().findViewById(R.id.textEndTime)
val Fragment.textStartDateAt: TextView get() = requireView().findViewById(R.id.textStartDateAt)
val Fragment.textEndDateAt: TextView get() = requireView().findViewById(R.id.textEndDateAt)
val Fragment.editPrice: EditText get() = requireView().findViewById(R.id.editPrice)
val Fragment.editSlot: EditText get() = requireView().findViewById(R.id.editSlot)
val Fragment.linearHours: LinearLayout get() = requireView().findViewById(R.id.linearHours)
val Fragment.textNoService: TextView get() = requireView().findViewById(R.id.textNoService)
val Fragment.buttonOK: Button get() = requireView().findViewById(R.id.buttonOK)
val Fragment.buttonValidate: Button get() = requireView().findViewById(R.id.buttonValidate)
val Fragment.rvTimes: RecyclerView get() = requireView().findViewById(R.id.rvTimes)
val Fragment.rvAgendaSpec: RecyclerView get() = requireView().findViewById(R.id.rvAgendaSpec)
