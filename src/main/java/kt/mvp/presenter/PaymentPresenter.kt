/*
 * Drives payment for a consultation booking and then creates the appointment. Each pay method
 * writes its details into paymentData.payment, runs its own payment step (mobile money, a Stripe
 * card token, a wallet debit, cash or a referent) and, when that step completes, hands paymentData
 * to the view through paymentSuccess. createRDV then builds an RdvConsultation from paymentData
 * and the shared view model and saves it. transactionId is set by the wallet and Stripe flows and
 * read by getRdvData and updateRDV, so it must be set before those calls to be carried over. One
 * non-cancelable dialog and its loading view are built once and passed to
 * view.showPaymentNowLoading with a stage number.
 */
package kt.mvp.presenter

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import co.torsaria.medical.R
import co.torsaria.medical.data.models.Payment
import co.torsaria.medical.data.models.Rdv
import co.torsaria.medical.event.NetworkError
import co.torsaria.medical.presenters.BasePresenter
import co.torsaria.paymentwallet.PaymentModuleHelper
import com.google.gson.Gson
import com.stripe.android.TokenCallback
import com.stripe.android.model.Card
import com.stripe.android.model.Token
import java.util.Calendar
import kt.data.model.RdvConsultation
import kt.data.model.User
import kt.data.repository.RdvRepository
import kt.framework.BaseFragment
import kt.framework.getuser
import kt.mvp.PaymentView
import kt.ui.fragment.PaymentFragment
import kt.util.getStripe
import kt.util.isMTNPhoneNumber
import kt.viewModel.RdvViewModel

/**
 * context is cast to FragmentActivity in init and to Activity for Stripe, so any other Context
 * throws ClassCastException. When frag is null, its loading and toast calls are skipped.
 */
class PaymentPresenter(
    val context: Context,
    val view: PaymentView,
    var paymentData: PaymentFragment.PaymentData,
    var frag: BaseFragment? =null
): BasePresenter() {

    /**
     * Obtained with the activity as owner, so selectedAgendaDoctor and takeRdvFor set elsewhere in
     * the same activity are visible here.
     */
    private lateinit var rdvVM: RdvViewModel
    private var loadingView: View
    private var progressPayDialog: AlertDialog
    private var mUser: User
    /**
     * Stays empty until a wallet debit or Stripe token sets it; getRdvData copies it into the
     * appointment.
     */
    var transactionId: String = ""

    init {
        loadingView  = LayoutInflater.from(context).inflate(R.layout.payment_double_loading,null)
        mUser = getuser()
        // Not cancelable, so back presses cannot dismiss it while a payment runs; it is closed
        // only through the view's loading calls.
        progressPayDialog = AlertDialog.Builder(context)
                .setView(loadingView)
                .setCancelable(false)
                .create()
        rdvVM = ViewModelProviders.of(context as FragmentActivity).get(RdvViewModel::class.java)
    }

    fun payNow(phoneNumber: String, visaInfo: Payment.VisaData? = null, referentInfo: Map<String, String>) {

    }

    fun payByMomo(phoneNumber: String) {
        // Only stores MomoData at the agenda cost and shows stage 0 with the view model's
        // consultation; paymentSuccess is not called here. If payment is null, the assignment is
        // skipped silently.
        if (phoneNumber.isMTNPhoneNumber()) {
            paymentData.payment?.momoData = Payment.MomoData(
                    "MTN MOBILE MONEY",
                    phoneNumber,
                    paymentData.agendaDoctor!!.cost
            )
            view.showPaymentNowLoading(0, progressPayDialog, rdvVM.rdvConsultation, loadingView)
        }else {
            Toast.makeText(context, "Veuillez entrer un numéro MTN valide", Toast.LENGTH_LONG).show()
        }
    }

    fun payByBank(visaInfo: Payment.VisaData){
        paymentData.payment?.visaData = visaInfo

        // When toStripeCard returns null, payWithStripe does nothing and no loading or error is
        // shown.
        val card = visaInfo.toStripeCard()
        payWithStripe(card)
    }

    fun payByReferent(referentInfo: Map<String, String>) {
        view.hideKeyboard()
        paymentData.payment?.referentName = referentInfo["name"]
        // For example, countryCode "33" and fullPhoneNumber "612345678" give "+33612345678". A
        // missing key is inserted as the text "null" by the string template.
        paymentData.payment?.referentPhone = "+${referentInfo["countryCode"]}${referentInfo["fullPhoneNumber"]}"
        paymentData.payment?.paymentType = Payment.TYPE.NONE
        println("FIRST PRINT: ${Gson().toJson(paymentData.payment!!)}")

        view.enablePayByReferenceLoading()
        paymentSuccess()
    }

    fun payCash() {
        // Reports success right away with stage 2, because cash involves no external payment call.
        paymentData.payment?.paymentMode = Payment.MODE.PAY_NOW
        paymentData.payment?.paymentType = Payment.TYPE.CASH
        view.showPaymentNowLoading(2, progressPayDialog, null, loadingView)
        paymentSuccess()
    }

    fun payByWallet(cost: Int = 0) {
        Log.e("PayByWallet","started")
        // A cost of 0 means the amount is taken from the appointment data
        val amount = cost.takeIf { cost!=0 }?: getRdvData()?.cost!!

        Log.e("amount to pay",amount.toString())
        frag?.showLoading("Traitement de votre requête en cours...")

        // The phone is country code followed by number, with no "+", unlike the referent phone.
        PaymentModuleHelper()
                .setDefaultPhoneNumber("${mUser.countryCode}${mUser.phone}")
                .debitWallet(amount) { data, status ->
                    Log.e("PayByWallet","in PaymentModuleHelper to debit wallet $data")
                    // A null result is reported as insufficient funds and returns before the
                    // status is checked.
                    if (data == null) {
                        Toast.makeText(context, "Vous n'avez pas assez d'argent sur votre portefeuille.", Toast.LENGTH_LONG).show()
                        frag?.hideLoading()

                        return@debitWallet
                    }

                    frag?.hideLoading()
                    // Only 400 and 500 are handled as errors. Any other status counts as success
                    // and requires an "id" entry in data.
                    when(status) {
                        400 -> {
                            Toast.makeText(context, "Vous n'avez pas assez d'argent sur votre portefeuille.", Toast.LENGTH_LONG).show()
                        }

                        500 -> {
                            Toast.makeText(context, "Une erreur est survenue.", Toast.LENGTH_LONG).show()
                        }

                        else -> {
                            // The id is stored on the presenter, so getRdvData copies it into the
                            // appointment, and also on the payment record.
                            transactionId = data["id"]!!
                            paymentData.payment?.paymentMode = Payment.MODE.PAY_NOW
                            paymentData.payment?.transactionId = data["id"]!!
                            paymentData.payment?.paymentType = Payment.TYPE.WALLET
                            Log.e("PayByWallet",

                                    "MAP: ${Gson().toJson(paymentData.payment)}"
                                )
                            paymentSuccess()
                        }
                    }
                }
    }

    fun getRdvData(): RdvConsultation? {


        // Any exception, including a failed !! on a missing agenda, hospital or selected doctor,
        // is caught and turned into null.
        return try {
            val rdv = RdvConsultation()
            rdv.date = (paymentData.date)
            rdv.startTime = (paymentData.date)

            // Calendar copies the time, so adding the slot leaves date and startTime unchanged.
            // For example, a 10:00 start with a 30-minute slot gives a 10:30 endTime.
            val cal = Calendar.getInstance()
            cal.time = paymentData.date
            rdv.apply {
                cal.add(Calendar.MINUTE, rdvVM.selectedAgendaDoctor!!.slot)
                this.endTime = cal.time
                this.cost = paymentData.agendaDoctor!!.cost
                this.doctor = paymentData.doctor
                this.hospital = paymentData.agendaDoctor!!.hospital!!
                this.speciality = paymentData.agendaDoctor!!.speciality
                this.rdvActor = "PATIENT"
                this.transactionId = this@PaymentPresenter.transactionId
                // recipient is set only when booking for someone else; otherwise it keeps its
                // default.
                if (rdvVM.takeRdvFor !=null) {
                    this.recipient = rdvVM.takeRdvFor
                }
            }
            rdv
        }catch (e: Exception){
            e.printStackTrace()
            null
        }
    }

    fun createRDV() {
        Log.i("PayByWallet", "Payment success... Creating rdv: start")
        val cal = Calendar.getInstance()
        cal.time = paymentData.date
        val rdvTosave = getRdvData()
        // The payment is attached before saving, so the saved appointment carries the payment
        // details.
        rdvTosave?.payment = paymentData.payment
        // When getRdvData returns null, nothing is saved, the dialog is closed and a failure is reported.
        if (rdvTosave!=null) {
            saveRDV(rdvTosave)
        } else {
            view.showPaymentNowLoading(-1, progressPayDialog, null, loadingView)
            view.onRdvFailed("La création du RDV a échoué")
        }
    }

    private fun saveRDV(rdvTosave: RdvConsultation) {
        Log.i("PayByWallet", "Payment success... rdv saving")
        try {
            frag?.showLoading("Création de rendez-vous...")
            // A null rdv in the callback means the save failed. takeRdvFor is cleared only on
            // success, so a retry keeps the recipient. Stage -1 is sent after either outcome.
            RdvRepository().createRdv(rdvTosave) { rdv ->
                frag?.hideLoading()
                if (rdv != null) {
                    Log.i("PayByWallet", "Payment success... Creating rdv: success: ${rdv.id}")
                    view.onRdvCreated(rdv)
                    rdvVM.takeRdvFor = null //after succefully book the Rdv
                } else {
                    Log.e("PayByWallet", "Payment success... Creating rdv: failed !!!:")
                    frag?.showToast("La création du RDV a échoué", Gravity.CENTER)
                    view.onRdvFailed("La création du RDV a échoué")
                }
                view.showPaymentNowLoading(-1, progressPayDialog, null, loadingView)
            }

        }catch (e: Exception) {
            e.printStackTrace()
            Log.e("PayByWallet", "Payment success... Creating rdv: failed $e")
            frag?.showToast("La création du RDV a échoué", Gravity.CENTER)
        }
    }

    /**
     * Sends the code, transactionId and payment as a map. On success it reports an empty
     * RdvConsultation instead of the returned Rdv. A null payment makes the !! throw before the
     * request is sent.
     */
    fun updateRDV(code: String) {
        val rdvTosave = hashMapOf<String, Any>()
        rdvTosave.put("code", code)
        rdvTosave.put("transactionId", transactionId)
        rdvTosave.put("payment", paymentData.payment!!)
        dataManager.updateRdv(rdvTosave, object : BasePresenter.ApiListener<Rdv, NetworkError>{
            override fun onSuccess(value: Rdv) {
                view.onRdvCreated(RdvConsultation())
            }

            override fun onError(error: NetworkError) {
                view.showPaymentNowLoading(-1, progressPayDialog, null, loadingView)
                view.displayToast("La validation du RDV a échoué", Gravity.CENTER)
            }
        })
    }

    fun rdvIsCreated() {
    }

    private fun payWithStripe(card: Card?) {

        if (card != null) {

            // Stage 0 is shown before the token request and stage 1 on success. The token id
            // becomes transactionId, so a later createRDV records it.
            val stripe = (context as Activity).getStripe()
            view.showPaymentNowLoading(0, progressPayDialog, null, loadingView)

            stripe.createToken(card, object : TokenCallback{
                override fun onSuccess(token: Token) {
                    view.showPaymentNowLoading(1, progressPayDialog, null, loadingView)
                    paymentData.payment?.visaData?.token = token
                    transactionId = token.id
                    paymentSuccess()
                }

                // Stage -1 is sent and the Stripe error message is shown; paymentSuccess is not
                // called, so paymentData.payment keeps the visa details without a token.
                override fun onError(error: Exception) {
                    view.showPaymentNowLoading(-1, progressPayDialog, null, loadingView)
                    Toast.makeText(context, error.message, Toast.LENGTH_LONG).show()
                }

            })

        }

    }

    /**
     * Only hands paymentData to the view; the appointment is created separately by createRDV.
     */
    private fun paymentSuccess() {
        view.onPaymentSuccess(paymentData)
    }

}
