/*
 * Handles the email dialog result. Aborting dismisses the dialog, and a blank entry keeps it open
 * with a prompt. Any other entry dismisses it and sends the trimmed email, with the stored user's
 * names, to updateEmail, showing a loading indicator until the result toast appears.
 */
package kt.ui

import android.view.Gravity
import kt.data.repository.LoginRepository
import kt.framework.BaseDialogFragment
import kt.framework.getuser

internal class DocSetEmailCallback(private val fragmentDialog: BaseDialogFragment,
                                   private val activity: MainActivity) : (String, Boolean) -> Unit {

    override fun invoke(mail: String, aborted: Boolean) {
        if (aborted) fragmentDialog.dismiss()
        else {
            val email = mail.trim()
            // Input made only of whitespace is empty after trim, so the dialog stays open for
            // another try.
            if (email.isEmpty()) activity.showToast("Veuillez entrer votre email", Gravity.BOTTOM)
            else {
                fragmentDialog.dismiss()
                val loginRepo = LoginRepository()
                val user = getuser()
                val data = HashMap<String, String>()
                data["lastName"] = user.lastName
                data["firstName"] = user.firstName
                data["email"] = email
                activity.showLoading("Mise à jour de l'email")
                loginRepo.updateEmail(data) { res ->
                    activity.hideLoading()
                    if (res) activity.showToast("Profil mis à jour avec succès.", Gravity.BOTTOM)
                    else activity.showToast("Echec de mise à jour du profil.", Gravity.BOTTOM)
                }
            }
        }
    }
}
