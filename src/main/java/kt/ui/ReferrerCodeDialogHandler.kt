/*
 * Callback for the referrer code dialog, receiving the typed text and the isPrevious flag. When
 * isPrevious is true, it just closes the dialog. A blank code keeps the dialog open and shows a
 * toast. Otherwise the dialog closes, and the current user's names and email are sent with the
 * trimmed code through LoginRepository.updateUser.
 */
package kt.ui

import android.view.Gravity

import java.util.HashMap

import kt.data.repository.LoginRepository
import kt.framework.BaseDialogFragment
import kt.framework.getuser

class ReferrerCodeDialogHandler(private val fragmentDialog: BaseDialogFragment, private val activity: MainActivity) : (String, Boolean) -> Unit {
    override fun invoke(value: String, isPrevious: Boolean) {
        if (isPrevious){
            fragmentDialog.dismiss()
        }else{
            // Whitespace-only input counts as empty, e.g. "  " trims to "".
            if (value.trim().isEmpty()){
                activity.showToast("Veuillez entrer le code", Gravity.BOTTOM)
            }else{
                fragmentDialog.dismiss()
                val loginRepository = LoginRepository()
                val user = getuser()
                val data = HashMap<String, Any?>()
                data["lastName"] = user.lastName
                data["firstName"] = user.firstName
                data["email"] = user.email
                data["referrer_code"] = value.trim()
                // This loading indicator stays up until ReferrerCodeUpdateHandler calls
                // hideLoading when updateUser reports back.
                activity.showLoading("Veuillez patienter ...")
                // third argument left at its default value
                loginRepository.updateUser(data, false) { isSuccess ->
                    ReferrerCodeUpdateHandler(activity).invoke(isSuccess)
                }
            }
        }
    }
}
