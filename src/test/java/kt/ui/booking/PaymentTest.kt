/*
 * Tests of the payment screen. Most of them reach PaymentFragment through paymentScreen, choosing
 * a payment type by its index in the dialog. Each judges the outcome by a toast, a shown text or a
 * link, and by whether nextRdvs stays empty. Two tests open the fragment directly with hand-built
 * PaymentData. Of those, one recreates the activity and checks that the rebuilt screen is left.
 */
package kt.ui.booking

import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView

import co.torsaria.medical.R
import co.torsaria.medical.data.models.Payment
import co.torsaria.paymentwallet.PaymentModule
import co.torsaria.paymentwallet.WalletTransact

import java.net.URL
import java.util.Date

import kt.TestBackend.waitFor
import kt.data.model.AgendaDoctor
import kt.data.model.Hour
import kt.ui.MainActivity
import kt.ui.fragment.PaymentFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PaymentTest {

    /**
     * Waits until the latest toast's text equals the given text exactly.
     */
    private fun toastShown(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    /** A new patient's payment screen for dr4's first free hour, reached by the payment type at [index]. */
    private fun paymentScreen(index: Int): MainActivity {
        registerUser()
        val main = openMain()
        main.patientValidatesFirstHour("dr4", days = 1)
        choosePaymentType(index)
        main.awaitScreen<PaymentFragment>()
        return main
    }

    @Test
    fun mobileMoneyEndsUnpaidWithTheAppsMessage() {
        // Entry 0 is mobile money. Its payment fails with the app's own resource string and leaves
        // no appointment.
        val main = paymentScreen(0)
        waitFor { main.textShown(main.getString(R.string.payment_failed)) }
        assertTrue(nextRdvs().isEmpty())
    }

    @Test
    fun cardEndsUnpaidWithTheAppsMessage() {
        val main = paymentScreen(3)
        // Card is selected before the card fields are filled and paid.
        main.findViewById<RadioButton>(R.id.radioCard).performClick()
        mapOf(R.id.editCardNumber to "4242424242424242", R.id.editCardMonth to "12", R.id.editCardYear to "2030", R.id.editCardCvc to "123")
            .forEach { (id, text) -> main.findViewById<EditText>(id).setText(text) }
        main.click(R.id.buttonPay)

        toastShown("Le paiement par carte est indisponible : aucune carte n'a été débitée.")
        // A failed card payment keeps the user on the payment screen.
        assertTrue(main.screen is PaymentFragment)
        assertTrue(nextRdvs().isEmpty())
    }

    @Test
    fun aRelativeGetsTheLinkOfThePaymentPage() {
        // Entry 4 asks for a relative's name and phone, then shows a link to a payment page
        // instead of paying.
        val main = paymentScreen(4)
        main.findViewById<EditText>(R.id.editReferentName).setText("Afi Hounsou")
        main.findViewById<EditText>(R.id.editReferentPhone).setText("96000022")
        main.click(R.id.buttonPay)

        val link = main.findViewById<TextView>(R.id.link)
        waitFor { link.isShown }
        // The link equals the stored appointment's paymentURL, so the appointment exists before
        // anyone has paid.
        assertEquals(link.text.toString(), nextRdvs().single().paymentURL)
        // readText fetches the page synchronously, and the check then looks for the amount on it.
        val page = URL(link.text.toString()).readText()
        // an appointment in dr4's agenda costs 15000 FCFA
        assertTrue(page.contains("Montant à payer : 15000 FCFA"))
    }

    @Test
    fun walletDebitFailsWhileTheWalletHoldsTooLittle() {
        registerUser()
        val wallet = PaymentModule.getWalletService()!!
        // The wallet is credited with 1000 before booking, which is less than the 15000 an
        // appointment with dr4 costs.
        wallet.transactWithWallet(WalletTransact().apply { amount = 1000; type = WalletTransact.TYPE.CREDIT.name }).execute()
        val main = openMain()
        main.patientValidatesFirstHour("dr4", days = 1)
        choosePaymentType(2)
        main.awaitScreen<PaymentFragment>()
        main.click(R.id.buttonPay)

        toastShown("Vous n'avez pas assez d'argent sur votre portefeuille.")
        assertTrue(nextRdvs().isEmpty())
        // After the refused debit, the balance is still exactly 1000.
        assertEquals(1000, wallet.getWallet().execute().body()!!.amount)
    }

    @Test
    fun mobileMoneyTakesOnlyAnMtnNumber() {
        registerUser()
        val main = openMain()
        val payment = Payment().apply { paymentType = Payment.TYPE.MOMO }
        // The test keeps its own Payment object, so it can check afterwards that rejecting the
        // number left momoData null.
        main.open(PaymentFragment.newInstance(PaymentFragment.PaymentData(availableDoctor("dr4"), Hour("09:00"), Date(), payment, AgendaDoctor().apply { cost = 15000 })))
        main.findViewById<EditText>(R.id.editMomoPhone).setText("95000001")
        main.click(R.id.buttonPay)

        toastShown("Veuillez entrer un numéro MTN valide")
        assertNull(payment.momoData)
    }

    @Test
    fun theScreenRebuiltWithoutItsAppointmentIsLeft() {
        registerUser()
        // The controller is kept so the activity can be recreated below.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().open(PaymentFragment.newInstance(PaymentFragment.PaymentData(availableDoctor("dr4"), Hour("09:00"), Date(), Payment(), AgendaDoctor())))
        // a rotation rebuilds the screen without its appointment
        controller.recreate()
        // Passes once some other fragment has replaced PaymentFragment in the container.
        waitFor { controller.get().screen != null && controller.get().screen !is PaymentFragment }
    }
}
