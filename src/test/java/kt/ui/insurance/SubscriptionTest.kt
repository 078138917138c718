/*
 * Tests of the accident insurance subscription in SubscriptionActivity, whose screens are hosted
 * by a NavHostFragment: the form, the summary, the terms sheet, then the fee sheets. Most steps
 * look fragments up again each time, through the host's primary navigation fragment or a fragment
 * manager and a tag, because navigation and recreation replace them. editField opens the edit
 * dialog for a line of the form and validate closes it; submissions reads what the server has
 * saved through SubmissionRepository. Several tests recreate the activity while a dialog or sheet
 * is shown and check that it is either closed or rebuilt with the same insured and submission ids.
 * The last test taps a name in the follow-up list through real touch events on the window.
 */
package kt.ui.insurance

import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R
import co.torsaria.medical.sunu.data.models.Submission
import co.torsaria.medical.sunu.data.repository.SubmissionRepository
import co.torsaria.medical.sunu.subscription.PaymentConfirmationBottomSheet
import co.torsaria.medical.sunu.subscription.PaymentSuccessfulBottomSheet
import co.torsaria.medical.sunu.subscription.SubscriptionActivity
import co.torsaria.medical.sunu.subscription.SubscriptionFormResumeFragment
import co.torsaria.medical.sunu.subscription.SubscriptionSuccessfulBottomSheet
import co.torsaria.medical.sunu.subscription.SubscriptionViewModel
import co.torsaria.medical.sunu.suivi.SuiviActivity
import co.torsaria.medical.sunu.suivi.SuiviItemActivity

import com.google.android.material.chip.Chip

import kt.TestBackend.waitFor
import kt.ui.booking.registerUser

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * A subscription to the accident insurance: the form, the summary, the terms, then the fees. The
 * request is saved, but mobile money and an empty wallet both leave the fees unpaid; the follow-up
 * lists it and opens it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SubscriptionTest {

    @Test
    fun subscriptionReachesPaymentAndEndsUnpaid() {
        registerUser()
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.subscription_nav_host_fragment) as NavHostFragment
        // The screen is read again on each call, since navigating replaces the host's primary
        // fragment.
        fun screen(): Fragment? = host.childFragmentManager.primaryNavigationFragment
        waitFor { screen()?.view != null }

        // Each field is filled through its own edit dialog, which validate closes before the next
        // one opens.
        for ((field, value) in listOf("Prénom" to "Awa", "Nom" to "Houngbo")) {
            val edit = screen()!!.editField(field)
            edit.requireView().findViewById<EditText>(R.id.edit_field_input).setText(value)
            edit.validate()
        }
        screen()!!.requireView().findViewById<View>(R.id.btn_form_next).performClick()
        // Next leads to the summary; its view is awaited before its button is used.
        waitFor { screen() is SubscriptionFormResumeFragment && screen()!!.view != null }

        screen()!!.requireView().findViewById<View>(R.id.btn_subscribe_validate).performClick()
        // The terms sheet opens in the summary's child fragment manager under
        // "TermsAndConditionsBottomSheet".
        waitFor { screen()!!.childFragmentManager.findFragmentByTag("TermsAndConditionsBottomSheet")?.view != null }
        val terms = screen()!!.childFragmentManager.findFragmentByTag("TermsAndConditionsBottomSheet") as DialogFragment
        // Confirming only follows the ticking of the terms checkbox.
        terms.requireView().findViewById<CheckBox>(R.id.check_terms).performClick()
        terms.requireView().findViewById<View>(R.id.btn_confirm_terms).performClick()

        val fm = activity.supportFragmentManager
        // The fee sheet is shown by the activity's own fragment manager under its TAG, not by the
        // summary.
        waitFor { (fm.findFragmentByTag(PaymentConfirmationBottomSheet.TAG) as? PaymentConfirmationBottomSheet)?.view != null }
        val payment = fm.findFragmentByTag(PaymentConfirmationBottomSheet.TAG) as PaymentConfirmationBottomSheet
        // single() requires exactly one saved submission; the fee sheet must hold its id.
        val saved = submissions().single()
        assertEquals("Awa Houngbo", saved.fullName)
        assertEquals(saved.id, payment.submission)

        for (card in listOf(R.id.card_momo, R.id.card_wallet)) {
            // The toasts are reset for each card, so the wait sees the toast of that card and not
            // the one before.
            ShadowToast.reset()
            payment.requireView().findViewById<View>(card).performClick()
            waitFor { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("Paiement non effectué.", ShadowToast.getTextOfLatestToast())
        }
        // Neither card leads to the paid sheet, and the saved request stays PENDING.
        assertNull(fm.fragments.firstOrNull { it is PaymentSuccessfulBottomSheet })
        assertEquals("PENDING", submissions().single().status)
    }

    @Test
    fun paymentIsOfferedWhenTheUserLeftTheSummaryBeforeTheSubscriptionWasSaved() {
        registerUser()
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        // The view model is scoped to the activity, so filling its submission here stands in for
        // filling the form.
        ViewModelProvider(activity).get(SubscriptionViewModel::class.java).submission.apply { firstName = "Awa"; lastName = "Houngbo" }
        val host = activity.supportFragmentManager.findFragmentById(R.id.subscription_nav_host_fragment) as NavHostFragment
        // Navigating straight to the summary skips the form screens.
        host.navController.navigate(R.id.subscriptionFormResumeFragment)
        waitFor { host.childFragmentManager.primaryNavigationFragment is SubscriptionFormResumeFragment }
        val summary = host.childFragmentManager.primaryNavigationFragment!!
        waitFor { summary.view != null }
        summary.requireView().findViewById<View>(R.id.btn_subscribe_validate).performClick()
        waitFor { summary.childFragmentManager.findFragmentByTag("TermsAndConditionsBottomSheet")?.view != null }
        val terms = summary.childFragmentManager.findFragmentByTag("TermsAndConditionsBottomSheet") as DialogFragment
        terms.requireView().findViewById<CheckBox>(R.id.check_terms).performClick()
        terms.requireView().findViewById<View>(R.id.btn_confirm_terms).performClick()
        // back to the form while the subscription is being saved
        host.navController.popBackStack()

        // Even with the summary left, the fee sheet opens in the activity's manager, holding the
        // id of the one saved submission.
        val fm = activity.supportFragmentManager
        waitFor { (fm.findFragmentByTag(PaymentConfirmationBottomSheet.TAG) as? PaymentConfirmationBottomSheet)?.view != null }
        assertEquals(submissions().single().id, (fm.findFragmentByTag(PaymentConfirmationBottomSheet.TAG) as PaymentConfirmationBottomSheet).submission)
    }

    @Test
    fun sportFrequencyIsPickedAndOfferedAgain() {
        registerUser()
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.subscription_nav_host_fragment) as NavHostFragment
        waitFor { host.childFragmentManager.primaryNavigationFragment?.view != null }
        val form = host.childFragmentManager.primaryNavigationFragment!!

        // The frequency dialog offers chips; the regularly chip is picked and validated.
        val frequency = form.editField("Fréquence")
        frequency.requireView().findViewById<View>(R.id.regularlyExercise).performClick()
        frequency.validate()
        // The form then shows the chosen frequency among its texts.
        assertTrue(texts(form.requireView()).contains("Régulièrement"))
        // the dialog opens again on the frequency picked
        assertTrue(form.editField("Fréquence").requireView().findViewById<Chip>(R.id.regularlyExercise).isChecked)
    }

    @Test
    fun anEditDialogRebuiltAfterARotationClosesAndTheFormGoesOn() {
        registerUser()
        val controller = Robolectric.buildActivity(SubscriptionActivity::class.java).setup()
        fun form() = (controller.get().supportFragmentManager.findFragmentById(R.id.subscription_nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment
        waitFor { form()?.view != null }
        // The edit dialog is left open so the rotation has a dialog to rebuild.
        form()!!.editField("Prénom")
        controller.recreate()
        // After recreation the form must be back with no edit dialog under its tag.
        waitFor { form()?.view != null && form()!!.childFragmentManager.findFragmentByTag("SubscriberDataEditFragment") == null }
        // The same field opens again and its value reaches the rebuilt form.
        val edit = form()!!.editField("Prénom")
        edit.requireView().findViewById<EditText>(R.id.edit_field_input).setText("Awa")
        edit.validate()
        assertTrue(texts(form()!!.requireView()).contains("Awa"))
    }

    @Test
    fun theTermsRebuiltAfterARotationCloseAndAreOfferedAgain() {
        registerUser()
        val controller = Robolectric.buildActivity(SubscriptionActivity::class.java).setup()
        fun host() = controller.get().supportFragmentManager.findFragmentById(R.id.subscription_nav_host_fragment) as NavHostFragment
        fun summary() = host().childFragmentManager.primaryNavigationFragment
        fun terms() = summary()?.childFragmentManager?.findFragmentByTag("TermsAndConditionsBottomSheet")
        // Navigating straight to the summary; its button opens the terms sheet.
        host().navController.navigate(R.id.subscriptionFormResumeFragment)
        waitFor { summary() is SubscriptionFormResumeFragment && summary()!!.view != null }
        summary()!!.requireView().findViewById<View>(R.id.btn_subscribe_validate).performClick()
        waitFor { terms()?.view != null }
        controller.recreate()
        // The rebuilt summary must have no terms sheet, and its button must open one again.
        waitFor { summary()?.view != null && terms() == null }
        summary()!!.requireView().findViewById<View>(R.id.btn_subscribe_validate).performClick()
        waitFor { terms()?.view != null }
    }

    /**
     * as? gives null both when no fragment has the tag and when it is not a DialogFragment.
     */
    private fun SubscriptionActivity.sheet(tag: String) = supportFragmentManager.findFragmentByTag(tag) as? DialogFragment

    /**
     * A new user's subscription screen showing [sheet] under [tag], rebuilt by a rotation once the
     * sheet is [ready]; returned when the rebuilt sheet is ready too.
     */
    private fun rotatedWith(sheet: DialogFragment, tag: String, ready: (DialogFragment) -> Boolean = { it.view != null }): ActivityController<SubscriptionActivity> {
        // The sheet is shown by the activity's fragment manager, so it is rebuilt with the
        // activity when it is recreated.
        registerUser()
        val controller = Robolectric.buildActivity(SubscriptionActivity::class.java).setup()
        sheet.show(controller.get().supportFragmentManager, tag)
        // A missing sheet makes let return null, which counts as not ready; the same check runs
        // before and after the rotation.
        waitFor { controller.get().sheet(tag)?.let(ready) == true }
        controller.recreate()
        waitFor { controller.get().sheet(tag)?.let(ready) == true }
        return controller
    }

    @Test
    fun theFeesSheetRebuiltAfterARotationKeepsItsSubscription() {
        val tag = PaymentConfirmationBottomSheet.TAG
        // Readiness waits for the wallet layout to become visible, not only for the view to exist.
        val controller = rotatedWith(PaymentConfirmationBottomSheet.newInstance("ins1", "sub1"), tag) {
            it.view?.findViewById<View>(R.id.walletInfoLayout)?.visibility == View.VISIBLE
        }
        val sheet = controller.get().sheet(tag) as PaymentConfirmationBottomSheet
        // Both ids must survive the rotation.
        assertEquals("ins1" to "sub1", sheet.insured to sheet.submission)
    }

    @Test
    fun thePaidSheetRebuiltAfterARotationPassesItsSubscriptionOn() {
        val controller = rotatedWith(PaymentSuccessfulBottomSheet.newInstance("ins1", "sub1"), PaymentSuccessfulBottomSheet.TAG)
        // Finishing on the rebuilt paid sheet opens the success sheet, which must receive the same
        // pair of ids.
        controller.get().sheet(PaymentSuccessfulBottomSheet.TAG)!!.requireView().findViewById<View>(R.id.btn_finish).performClick()
        waitFor { controller.get().sheet(SubscriptionSuccessfulBottomSheet.TAG)?.view != null }
        val next = controller.get().sheet(SubscriptionSuccessfulBottomSheet.TAG) as SubscriptionSuccessfulBottomSheet
        assertEquals("ins1" to "sub1", next.insured to next.submission)
    }

    @Test
    fun theSuccessSheetRebuiltAfterARotationOpensItsRequest() {
        val controller = rotatedWith(SubscriptionSuccessfulBottomSheet.newInstance("ins1", "sub1"), SubscriptionSuccessfulBottomSheet.TAG)
        // Confirming on the rebuilt success sheet starts an activity carrying both ids as the
        // extras "insured" and "submission".
        controller.get().sheet(SubscriptionSuccessfulBottomSheet.TAG)!!.requireView().findViewById<View>(R.id.btn_confirm_subscription).performClick()
        val opened = shadowOf(controller.get()).nextStartedActivity
        assertEquals("ins1" to "sub1", opened.getStringExtra("insured") to opened.getStringExtra("submission"))
    }

    @Test
    fun followUpOpensTheRequestWhoseNameIsTapped() {
        registerUser()
        var saved: Submission? = null
        // The submission is created on the server before the follow-up activity starts, so its
        // list has exactly one row.
        SubmissionRepository().createSubmission(Submission().apply { firstName = "Koffi"; lastName = "Agossa" }) { saved = it }
        waitFor { saved != null }
        val activity = Robolectric.buildActivity(SuiviActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.content)
        waitFor { list.childCount == 1 }

        // a finger's tap on the name, handed to the window: the status chip must not take it
        val name = list.getChildAt(0).findViewById<View>(R.id.insuredName)
        // The tap targets the centre of the name, from its location in the window.
        val at = IntArray(2).also { name.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Down then up are dispatched to the decor view, so the touch goes through normal hit
            // testing; a view drawn over the name could catch it instead.
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + name.width / 2f, at[1] + name.height / 2f, 0))
        }
        // peekNextStartedActivity waits without taking the intent off the queue, which the next
        // line then reads.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(SuiviItemActivity::class.java.name, opened.component!!.className)
        // The opened request is the one whose name was tapped, identified by its submission id.
        assertEquals(saved!!.id, opened.getStringExtra("submission"))
    }

    /** Taps the form's line [field]; gives its edit dialog once shown. */
    private fun Fragment.editField(field: String): DialogFragment {
        // Finds the first line of form_fields whose texts contain the label; first() throws if no
        // line has it.
        requireView().findViewById<LinearLayout>(R.id.form_fields).let { it.getChildAt((0 until it.childCount).first { i -> texts(it.getChildAt(i)).contains(field) }) }.performClick()
        // The edit dialog opens in the fragment's child manager under
        // "SubscriberDataEditFragment".
        waitFor { childFragmentManager.findFragmentByTag("SubscriberDataEditFragment")?.view != null }
        return childFragmentManager.findFragmentByTag("SubscriberDataEditFragment") as DialogFragment
    }

    private fun DialogFragment.validate() {
        requireView().findViewById<View>(R.id.field_edit_validate).performClick()
        // A null view means the dialog has closed after validation.
        waitFor { view == null }
    }

    private fun submissions(): List<Submission> {
        var list: List<Submission>? = null
        // The repository answers through a callback, so the list is kept in a local and waited
        // for.
        SubmissionRepository().getSubmissions { list = it }
        waitFor { list != null }
        return list!!
    }
}
