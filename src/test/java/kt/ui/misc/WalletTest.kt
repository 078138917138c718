/*
 * Tests the wallet screen of MainActivity against the test backend. It covers the balance and
 * history after credits, filtering the history to a past period, a mobile money top-up, refusing
 * an oversized amount, and the flow where the user helps another patient pay. Credits and balance
 * reads go straight through PaymentModule's wallet service, so the figures on screen can be
 * compared with what the backend holds. openWallet navigates through the drawer menu and waits for
 * WalletFragment. shownText waits until a view is visible before reading it, because the wallet
 * data arrive only after the screen has opened.
 */
package kt.ui.misc

import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TableLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import co.torsaria.medical.R
import co.torsaria.paymentwallet.PaymentModule
import co.torsaria.paymentwallet.WalletTransact

import com.google.android.material.navigation.NavigationView
import com.leinardi.android.speeddial.FabWithLabelView
import com.leinardi.android.speeddial.SpeedDialView

import java.util.Calendar

import kt.TestBackend
import kt.TestBackend.waitFor
import kt.ui.MainActivity
import kt.ui.booking.awaitScreen
import kt.ui.booking.openMain
import kt.ui.booking.registerUser
import kt.ui.fragment.HelpPaymentFragment
import kt.ui.fragment.wallet.WalletFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import ru.slybeaver.slycalendarview.SlyCalendarDialog

@RunWith(RobolectricTestRunner::class)
class WalletTest {

    /**
     * Each !! fails the test outright if the service, the response body or the amount is missing.
     */
    private fun balance(): Int = PaymentModule.getWalletService()!!.getWallet().execute().body()!!.amount!!

    private fun MainActivity.openWallet(): WalletFragment {
        findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_wallet, 0)
        return awaitScreen()
    }

    private fun MainActivity.shownText(id: Int): String {
        waitFor { findViewById<View>(id)?.isShown == true }
        return findViewById<TextView>(id).text.toString()
    }

    @Test
    fun balanceAndHistoryOfAPeriod() {
        registerUser()
        // Two credits, 1500 and 500, so the screen must show 2000 Fcfa.
        for (amount in listOf(1500, 500)) {
            PaymentModule.getWalletService()!!.transactWithWallet(WalletTransact().apply {
                this.amount = amount
                type = "CREDIT"
            }).execute()
        }
        val main = openMain()
        main.openWallet()
        assertEquals("2000 Fcfa", main.shownText(R.id.walletAmount))
        val history = main.findViewById<TableLayout>(R.id.walletHistory)
        waitFor { history.isShown }
        assertEquals(3, history.childCount)

        // a period that ended yesterday holds neither credit
        main.findViewById<View>(R.id.walletFilter).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 4, 4)
        waitFor { main.supportFragmentManager.findFragmentByTag("TAG_SLYCALENDAR") != null }
        val calendar = main.supportFragmentManager.findFragmentByTag("TAG_SLYCALENDAR") as SlyCalendarDialog
        waitFor { calendar.dialog?.isShowing == true }
        val pickers = datePickers(calendar.dialog!!.window!!.decorView)
        val yesterday = Calendar.getInstance().apply { add(Calendar.DATE, -1) }
        // The period runs from January 1 of the year before yesterday's year (Calendar months
        // start at 0) to yesterday. Both credits were made today, so the period excludes them.
        pickers[0].updateDate(yesterday[Calendar.YEAR] - 1, 0, 1)
        pickers[1].updateDate(yesterday[Calendar.YEAR], yesterday[Calendar.MONTH], yesterday[Calendar.DAY_OF_MONTH])
        (calendar.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // With nothing in the period, the table hides and the empty-history text shows in its
        // place.
        waitFor { !history.isShown }
        assertEquals(main.getString(R.string.wallet_history_empty), main.shownText(R.id.walletHistoryEmpty))
    }

    /** A new patient asks to top up his wallet by [amount]. */
    private fun supplyWallet(amount: String) {
        registerUser()
        val main = openMain()
        main.openWallet()
        main.shownText(R.id.walletAmount)
        main.findViewById<EditText>(R.id.walletAmountEdit).setText(amount)
        main.findViewById<View>(R.id.walletSupply).performClick()
    }

    @Test
    fun topUpByMobileMoneyEndsUnpaid() {
        supplyWallet("1000")
        // The top-up is expected to end on the dialog's error container, with the balance still 0
        // and no transaction recorded.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.containerError)?.isShown == true }
        assertEquals(0, balance())
        assertTrue(PaymentModule.getWalletService()!!.allTransaction().execute().body()!!.isEmpty())
    }

    @Test
    fun anAmountPastTheIntegerRangeIsRefused() {
        supplyWallet("99999999999")
        // 99999999999 is above Int.MAX_VALUE (2147483647), so the amount is not accepted and the
        // toast asks for one.
        assertEquals("Veuillez entrer un montant à approvisionner.", ShadowToast.getTextOfLatestToast())
    }

    /** Another patient, registered here; the user is registered after him. Returns his phone. */
    private fun anotherPatient(): Long {
        TestBackend.start()
        val phone = TestBackend.newPhone()
        TestBackend.register(phone, "secret")
        registerUser()
        return phone
    }

    /** From his wallet, the user helps the patient of [phone] with 2000 FCFA, up to the payment step. */
    private fun MainActivity.helpUpToPayment(phone: Long) {
        openWallet()
        shownText(R.id.walletAmount)
        findViewById<SpeedDialView>(R.id.helpWallet).open()
        findViewById<FabWithLabelView>(R.id.provision).fab.performClick()
        shownText(R.id.phone)
        findViewById<EditText>(R.id.phone).setText(phone.toString())
        // Waits until the checked view shows for the number typed before entering the amount.
        waitFor { findViewById<View>(R.id.checked).isShown }
        findViewById<EditText>(R.id.amount).setText("2000")
        findViewById<View>(R.id.next).performClick()
        waitFor { findViewById<View>(R.id.paymentFrag)?.isShown == true }
    }

    @Test
    fun helpSomeonePayFindsThePatient() {
        val phone = anotherPatient()
        val main = openMain()
        main.helpUpToPayment(phone)
        // The recipient found by phone must be named "Test User" followed by that phone, with the
        // 2000 FCFA entered.
        assertEquals("Test User$phone", main.shownText(R.id.name))
        assertEquals("2000 FCFA", main.shownText(R.id.amounttxt))
        assertTrue(main.supportFragmentManager.fragments.any { f -> f.childFragmentManager.fragments.any { it is HelpPaymentFragment } })
    }

    @Test
    fun helpPaymentRebuiltAfterARotationGoesBackToTheRecipient() {
        val phone = anotherPatient()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().helpUpToPayment(phone)
        // Recreating the activity mid-flow is expected to return to the recipient's phone step and
        // leave no HelpPaymentFragment among the child fragments.
        controller.recreate()
        controller.get().shownText(R.id.phone)
        assertTrue(controller.get().supportFragmentManager.fragments.none { f -> f.childFragmentManager.fragments.any { it is HelpPaymentFragment } })
    }

    /**
     * Walks the view tree depth-first and collects every DatePicker in tree order. The filter test
     * above treats the first picker as the period's start and the second as its end.
     */
    private fun datePickers(view: View): List<DatePicker> = when (view) {
        is DatePicker -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { datePickers(view.getChildAt(it)) }
        else -> emptyList()
    }
}
