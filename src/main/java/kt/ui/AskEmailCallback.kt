/*
 * Dismisses the email dialog only when the chosen index is 1.
 */
package kt.ui

import kt.framework.BaseDialogFragment

internal class AskEmailCallback(private val dialogEmail: BaseDialogFragment) : (Int?) -> Unit {

    override fun invoke(which: Int?) {
        if (which == 1) dialogEmail.dismiss()
    }
}
