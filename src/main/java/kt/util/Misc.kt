package kt.util

import android.util.Patterns

/**
 * Whether the text is an e-mail address, e.g. "ama@mail.example".
 */
fun String.isEmailValid(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()
