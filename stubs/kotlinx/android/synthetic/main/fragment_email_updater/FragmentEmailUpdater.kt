/*
 * Stand-in for the views that the Kotlin Android Extensions plugin (removed from Kotlin) generated
 * for layout fragment_email_updater: the ids the code uses, looked up in the fragment's view.
 */
package kotlinx.android.synthetic.main.fragment_email_updater

import android.widget.Button
import android.widget.EditText

import androidx.fragment.app.Fragment

import co.torsaria.medical.R

val Fragment.emailEditText: EditText get() = requireView().findViewById(R.id.emailEditText)
val Fragment.update_now: Button get() = requireView().findViewById(R.id.update_now)
val Fragment.update_later: Button get() = requireView().findViewById(R.id.update_later)
