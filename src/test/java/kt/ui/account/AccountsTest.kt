/*
 * Drives the login, password-reset and sign-up screens end to end against the test backend, which
 * is started before each test. Every step goes through the activity's views; `find` waits until a
 * view is shown, because screens change only after the backend answers, and `toastAfter` waits for
 * a new toast. SMS codes are read from the backend's log. Each flow ends by logging in through
 * LoginRepository directly, to check what the backend now accepts; 200 means accepted.
 */
package kt.ui.account

import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import co.torsaria.medical.R

import com.google.android.material.textfield.TextInputLayout

import kt.TestBackend
import kt.TestBackend.waitFor
import kt.data.repository.LoginRepository
import kt.ui.MainActivity
import kt.ui.OnboardingActivity
import kt.ui.RegisterOrLoginActivity
import kt.util.preferencesHelper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountsTest {

    @Before
    fun backend() = TestBackend.start()

    private fun RegisterOrLoginActivity.type(id: Int, text: String) = find<EditText>(id).setText(text)

    /**
     * Waits up to waitFor's 30 seconds for the view to be shown, then fails with the backend's
     * last log lines.
     */
    private fun <T : View> RegisterOrLoginActivity.find(id: Int): T {
        waitFor { findViewById<View>(id)?.isShown == true }
        return findViewById(id)
    }

    private fun RegisterOrLoginActivity.click(id: Int) = find<View>(id).performClick()

    private fun RegisterOrLoginActivity.logIn(phone: Long, password: String) {
        type(R.id.editPhone, phone.toString())
        type(R.id.editPassword, password)
        click(R.id.buttonLogIn)
    }

    /**
     * Counts the toasts first, so a toast shown before the action is not taken for its result.
     */
    private fun toastAfter(action: () -> Unit): String {
        val before = ShadowToast.shownToastCount()
        action()
        waitFor { ShadowToast.shownToastCount() > before }
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * Status 0 stands for no answer yet, so the wait ends on the first status code the callback
     * reports.
     */
    private fun login(phone: Long, password: String): Int {
        var status = 0
        LoginRepository().loginByPhone(229, phone.toString(), password) { _, code -> status = code }
        waitFor { status != 0 }
        return status
    }

    @Test
    fun logInReachesMainAndIsRefusedOnWrongInput() {
        val phone = TestBackend.newPhone()
        // register logs the new account out, so the screen opens with no user stored.
        TestBackend.register(phone, "secret1")
        val activity = Robolectric.buildActivity(RegisterOrLoginActivity::class.java).setup().get()

        activity.type(R.id.editPhone, phone.toString())
        // No password typed: the test expects the error on the password field.
        activity.click(R.id.buttonLogIn)
        assertEquals("Veuillez entrer votre mot de passe.", activity.find<TextInputLayout>(R.id.inputLayoutPassword).error)

        assertEquals("Votre mot de passe est incorrect. Veuillez réessayer.", toastAfter { activity.logIn(phone, "wrong") })
        // A number no account uses; the test expects the connection message as the toast.
        assertEquals("Veuillez vérifier votre connexion internet et réessayez.", toastAfter { activity.logIn(TestBackend.newPhone(), "secret1") })

        activity.logIn(phone, "secret1")
        waitFor { activity.isFinishing }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The main screen is expected to be started with isLogin set to true.
        assertTrue(next.getBooleanExtra("isLogin", false))
        // Registered without doctor, so the stored account is expected to be PATIENT.
        assertEquals("PATIENT", preferencesHelper.user!!.currentAccount)

        // the next start goes straight to the main screen
        preferencesHelper.setOnboardingDisplayState()
        val again = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        // Onboarding is done and a user is stored, so this launch is expected to open the main
        // screen.
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun passwordResetNeedsTheSmsCode() {
        val phone = TestBackend.newPhone()
        TestBackend.register(phone, "old-pass")
        val activity = Robolectric.buildActivity(RegisterOrLoginActivity::class.java).setup().get()
        activity.click(R.id.mdpo)
        // Waits for the number step of the reset flow to be shown.
        activity.find<View>(R.id.linearNumero)

        activity.type(R.id.editPhone, TestBackend.newPhone().toString())
        activity.click(R.id.buttonLogIn)
        // The snackbar only appears once the backend has answered, so its text view is awaited
        // first.
        waitFor { activity.findViewById<TextView>(R.id.snackbar_text) != null }
        assertEquals("Votre numéro n'existe pas : veuillez vous inscrire.", activity.findViewById<TextView>(R.id.snackbar_text).text)

        activity.type(R.id.editPhone, phone.toString())
        activity.click(R.id.buttonLogIn)
        // Waits until the backend has logged a code sent to this number and takes the last one.
        val code = TestBackend.smsCode(phone)
        // Always differs from the real code: a code of 000000 is paired with 111111, any other
        // with 000000.
        activity.type(R.id.editCode, if (code == "000000") "111111" else "000000")
        assertEquals("Code incorrect", toastAfter { activity.click(R.id.buttonLogIn) })
        activity.type(R.id.editCode, code)
        activity.click(R.id.buttonLogIn)
        activity.type(R.id.etd_mdp1, "new-pass")
        activity.type(R.id.etd_mdp2, "new-pass")
        assertEquals("Mot de passe changé avec succès, Veuillez vous connecter.", toastAfter { activity.click(R.id.buttonLogIn) })
        // After a successful reset, the screen goes back to the password field.
        activity.find<View>(R.id.editPassword)

        assertEquals(200, login(phone, "new-pass"))
        // The new password is accepted with 200; the old one is expected to give 500.
        assertEquals(500, login(phone, "old-pass"))
    }

    /** Signs up [number] with its SMS code and fills in Carine Hounkpe with the password secret1. */
    private fun RegisterOrLoginActivity.codeStep(number: Long) {
        click(R.id.buttonSignUp)
        type(R.id.numeditext, number.toString())
        click(R.id.butsend)
        // The code is read from the backend's log only after butsend has asked for it to be sent.
        type(R.id.editCode, TestBackend.smsCode(number))
        click(R.id.butvalidate)
        type(R.id.signin_lastname, "Hounkpe")
        type(R.id.signin_name, "Carine")
        type(R.id.signin_password, "secret1")
        type(R.id.confirm_signin_password, "secret1")
    }

    @Test
    fun registersPatientAndDoctorOnce() {
        val activity = Robolectric.buildActivity(RegisterOrLoginActivity::class.java).setup().get()
        val phone = TestBackend.newPhone()
        activity.codeStep(phone)
        // Chooses the doctor account, which adds the order number and speciality steps.
        activity.click(R.id.control_md)
        activity.click(R.id.buttonSignin)
        activity.type(R.id.edit_orderNum, "12/34/56/78")
        activity.click(R.id.spec)
        // The speciality list is filled from the backend, so the wait is for its first row in the
        // dialog.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.text_name) != null }
        (ShadowDialog.getLatestDialog().findViewById<View>(R.id.text_name).parent as View).performClick()
        activity.click(R.id.butsignin)
        waitFor { activity.isFinishing }
        // A finishing screen means the sign-up went through; the stored user must be a doctor.
        assertTrue(preferencesHelper.user!!.isDoctor())
        assertEquals(200, login(phone, "secret1"))

        // Clears the stored user, so the next screen starts signed out.
        preferencesHelper.deleteUser()
        val again = Robolectric.buildActivity(RegisterOrLoginActivity::class.java).setup().get()
        again.click(R.id.buttonSignUp)
        again.type(R.id.numeditext, phone.toString())
        again.click(R.id.butsend)
        // Reads the message of the latest AlertDialog, giving null until such a dialog exists.
        val message = { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text }
        waitFor { !message().isNullOrEmpty() }
        // Asking for a code for a number that already has an account is expected to be refused in
        // a dialog.
        assertEquals("Ce numéro a déjà un compte.", message().toString())

        val patient = Robolectric.buildActivity(RegisterOrLoginActivity::class.java).setup().get()
        val patientPhone = TestBackend.newPhone()
        with(patient) {
            codeStep(patientPhone)
            // A confirmation that differs from the password entered by codeStep.
            type(R.id.confirm_signin_password, "other")
            click(R.id.control_patient)
            click(R.id.buttonSignin)
            // The mismatch is expected to stay on this screen and show the error on the
            // confirmation field.
            assertEquals("Les mots de passe ne sont pas identiques", find<EditText>(R.id.confirm_signin_password).error)
            type(R.id.confirm_signin_password, "secret1")
            click(R.id.buttonSignin)
        }
        waitFor { patient.isFinishing }
        assertFalse(preferencesHelper.user!!.isDoctor())
        assertEquals(200, login(patientPhone, "secret1"))
    }

    @Test
    fun patientAccountCreatedWhileTheScreenIsRebuiltIsKept() {
        // The controller is kept so the same screen can be recreated.
        val controller = Robolectric.buildActivity(RegisterOrLoginActivity::class.java).setup()
        val phone = TestBackend.newPhone()
        controller.get().codeStep(phone)
        controller.get().click(R.id.control_patient)
        controller.get().click(R.id.buttonSignin)
        // a rotation before the server's answer
        controller.recreate()
        // The stored user is awaited instead of the screen finishing, since the recreated screen
        // did not send the request.
        waitFor { preferencesHelper.user?.phone == phone }
        assertEquals(200, login(phone, "secret1"))
    }
}
