/*
 * Stand-in for the views that the Kotlin Android Extensions plugin (removed from Kotlin) generated
 * for layout fragment_forget_login: the ids the code uses, looked up on the view.
 */
package kotlinx.android.synthetic.main.fragment_forget_login.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import co.torsaria.medical.R

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

val View.buttonLogIn: AppCompatButton get() = findViewById(R.id.buttonLogIn)
val View.editPhone: TextInputEditText get() = findViewById(R.id.editPhone)
val View.editCode: TextInputEditText get() = findViewById(R.id.editCode)
val View.etd_mdp1: TextInputEditText get() = findViewById(R.id.etd_mdp1)
val View.etd_mdp2: TextInputEditText get() = findViewById(R.id.etd_mdp2)
val View.textDialCode: TextView get() = findViewById(R.id.textDialCode)
val View.forgetInputPhone: TextInputLayout get() = findViewById(R.id.forgetInputPhone)
val View.linearNumero: LinearLayout get() = findViewById(R.id.linearNumero)
val View.linearCode: LinearLayout get() = findViewById(R.id.linearCode)
val View.linearNewPass: LinearLayout get() = findViewById(R.id.linearNewPass)
