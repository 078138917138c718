/*
 * Robolectric tests of a doctor's account screens. After registerUser(isDoctor = true), the first
 * test answers the e-mail dialog shown at launch, changes the e-mail and sends a referral code
 * from the drawer. It then logs in again to check what the backend returns. The second test checks
 * the phone and order number shown on the doctor's profile.
 */
package kt.ui.misc

import android.view.View
import android.widget.EditText

import co.torsaria.medical.R

import co.torsaria.medical.views.doctor.DoctorProfilFragment

import com.google.android.material.navigation.NavigationView

import kt.TestBackend.waitFor
import kt.data.repository.LoginRepository
import kt.ui.booking.awaitScreen
import kt.ui.booking.openMain
import kt.ui.booking.registerUser
import kt.util.preferencesHelper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    /**
     * Waits until the latest dialog contains the view id and shows it, then returns the latest
     * dialog as it stands at that moment.
     */
    private fun dialogWith(id: Int): android.app.Dialog {
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(id)?.isShown == true }
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun emailAndReferralCodeReachTheBackend() {
        val doctor = registerUser(isDoctor = true)
        val main = openMain()

        // a doctor's e-mail is asked at once and can't be put off
        val ask = dialogWith(R.id.edit_mail_dialog)
        // No "later" button: the doctor must give an e-mail to go on.
        assertFalse(ask.findViewById<View>(R.id.btn_later).isShown)
        ask.findViewById<EditText>(R.id.edit_mail_dialog).setText("doc@mail.example")
        ask.findViewById<View>(R.id.btn_validate).performClick()
        waitFor { !ask.isShowing && preferencesHelper.user!!.email == "doc@mail.example" }

        main.drawer(R.id.nav_email)
        val email = dialogWith(R.id.emailEditText)
        email.findViewById<EditText>(R.id.emailEditText).setText("cabinet@mail.example")
        email.findViewById<View>(R.id.update_now).performClick()
        waitFor { preferencesHelper.user!!.email == "cabinet@mail.example" }

        // The invite entry is visible before a code is sent and must hide afterwards.
        val invite = main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_avd_invite)
        assertTrue(invite.isVisible)
        main.drawer(R.id.nav_avd_invite)
        val code = dialogWith(R.id.codeEditText)
        code.findViewById<EditText>(R.id.codeEditText).setText("houn3107")
        code.findViewById<View>(R.id.update_now).performClick()
        waitFor { !invite.isVisible }

        // what the backend now holds comes back with the next login
        var logged: Boolean? = null
        // A fresh login refreshes the stored user from the backend, so the asserts below read the
        // server's copy; "secret" is the password the test expects registerUser to set.
        LoginRepository().loginByPhone(doctor.countryCode, doctor.phone.toString(), "secret") { ok, _ -> logged = ok }
        waitFor { logged != null }
        assertEquals("cabinet@mail.example", preferencesHelper.user!!.email)
        // Typed in lowercase, the code comes back in uppercase.
        assertEquals("HOUN3107", preferencesHelper.user!!.referrerCode)
    }

    @Test
    fun doctorsProfileShowsHisPhoneAndOrderNumber() {
        val doctor = registerUser(isDoctor = true)
        val main = openMain()
        main.drawer(R.id.nav_profile)
        val profile = main.awaitScreen<DoctorProfilFragment>().requireView()
        // The phone is shown with the +229 country prefix.
        assertEquals("+229${doctor.phone}", profile.shownText(R.id.phoneNumber))
        assertEquals("1/2/3/4", profile.shownText(R.id.numeroOrdre))
    }
}
