/*
 * Reports the outcome of saving a referrer code. It hides the loading indicator, then shows a
 * success or failure toast on the UI thread. On success it also hides the nav_avd_invite entry in
 * the nav_view drawer menu.
 */
package kt.ui

import android.view.Gravity

import co.torsaria.medical.R
import com.google.android.material.navigation.NavigationView

class ReferrerCodeUpdateHandler(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        activity.hideLoading()
        // runOnUiThread runs the block at once if already on the UI thread and otherwise posts it,
        // so the view work is safe from any callback thread.
        activity.runOnUiThread {

            if (isSuccess){
                activity.showToast(
                    "Code sauvegardé.",
                    Gravity.BOTTOM
                )

                val nav_invite = activity.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_avd_invite)
                nav_invite.isVisible = false
            }else{
                activity.showToast(
                    "Echec de la sauvegarde du code.",
                    Gravity.BOTTOM
                )
            }
        }
    }
}
