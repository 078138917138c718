/*
 * Lets a patient pay for an appointment by mobile money, card or wallet balance, then confirms the
 * appointment to the doctor. The intent extras carry the appointment id, the price and the
 * appointment as JSON. Checking a radio button sets `choice`, which enables the pay button, and
 * `isLoading` swaps that button for a progress bar while a payment runs. Mobile and card payments
 * go through Kkiapay, whose result reaches the listener set in onCreate via onActivityResult. A
 * wallet payment compares the price with the balance fetched by getWallet, debits it and records
 * the payment through MedomRepository.
 */
package kt.ui

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.MutableLiveData

import co.torsaria.kkiapay.STATUS
import co.torsaria.kkiapay.uikit.Kkiapay
import co.torsaria.medical.R
import co.torsaria.medical.data.models.Payment
import co.torsaria.medical.hide
import co.torsaria.medical.show
import co.torsaria.paymentwallet.PaymentModuleHelper

import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

import kt.App
import kt.data.model.medom.MedomRDV
import kt.data.repository.MedomRepository
import kt.framework.getuser
import kt.util.alarm.AlarmReceiver
import kt.util.medomUtils.MedomFirestoreUtils

class MedomPaymentActivity : AppCompatActivity() {

    //choice of payment
    private val choice = MutableLiveData<choices>(null)
    /**
     * True while a payment is in progress; its observer hides goToPay and shows payLoader. Every
     * outcome of the wallet branch and of the Kkiapay listener sets it back to false.
     */
    val isLoading = MutableLiveData<Boolean>(false)

    /**
     * Read from the intent in onCreate and used only by the Kkiapay listener: the patient name in
     * the doctor's notification, the notification target, and the appointment JSON parsed on
     * success.
     */
    var recipient: String = ""
    var doctor: String = ""
    var rdvStringified: String = ""
    /**
     * Balance written by the refreshWalletAmount callback in getWallet, compared with the price in
     * the wallet branch.
     */
    private var wallet = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_medom_payment)
        // Captured by the Kkiapay listener below; the cast fails if the "rdv" extra is missing.
        val rdvId = intent.extras?.get("rdv") as String

        // Receives the result of every payment started by payByMobileOrCard, with the appointment
        // id added so the listener knows which request to close.
        Kkiapay.get().setListener { status, transactionId ->
            listeningKkiapayEvents(status, transactionId, rdvId)
        }

        // A null choice, the initial value, keeps goToPay disabled, so the click handler only runs
        // once a payment option has been checked.
        choice.observe(this) {
            when (it) {
                choices.mobile, choices.cb, choices.wallet -> {
                    findViewById<AppCompatButton>(R.id.goToPay).isEnabled = true
                    findViewById<AppCompatButton>(R.id.goToPay).isClickable = true
                }
                else -> {
                    findViewById<AppCompatButton>(R.id.goToPay).isEnabled = false
                    findViewById<AppCompatButton>(R.id.goToPay).isClickable = false
                }
            }
        }

        isLoading.observe(this) { valueLoading ->
            if (valueLoading) {
                findViewById<AppCompatButton>(R.id.goToPay).hide()
                findViewById<ProgressBar>(R.id.payLoader).show()
            } else {
                findViewById<ProgressBar>(R.id.payLoader).hide()
                findViewById<AppCompatButton>(R.id.goToPay).show()
            }
        }

        // Each radio writes `choice` only when it becomes checked; unchecking is ignored, so
        // `choice` holds the last option checked.
        findViewById<RadioButton>(R.id.pay_mtn_moov).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                choice.value = choices.mobile
            }
        }

        findViewById<RadioButton>(R.id.pay_cb).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                choice.value = choices.cb
            }
        }

        findViewById<RadioButton>(R.id.pay_wallet).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                choice.value = choices.wallet
            }
        }

        findViewById<AppCompatImageButton>(R.id.closePaiementActivity).setOnClickListener {
            finish()
        }

        val amount = intent.extras?.get("amount") as String
        // The click handler rereads "amount" and "rdv" from the intent on every click, while these
        // three are read once here for the Kkiapay listener.
        recipient = intent.extras?.get("recipient") as String
        doctor = intent.extras?.get("doctor") as String
        rdvStringified = intent.extras?.get("rdvStringified") as String

        findViewById<AppCompatButton>(R.id.goToPay).setOnClickListener {
            // Set before branching, so each branch must reset it when its payment ends or is
            // refused.
            isLoading.value = true
            when (choice.value) {
                choices.mobile -> {
                    val price = intent.extras?.get("amount") as String
                    payByMobileOrCard(intent.extras?.get("rdv") as String
, price)
                }
                choices.cb -> {
                    val price = intent.extras?.get("amount") as String
                    payByMobileOrCard(      intent.extras?.get("rdv") as String, price)
                }
                choices.wallet -> {
                    // toInt throws if the extra is not a plain integer string.
                    val amountFinal = (intent.extras?.get("amount") as String).toInt()
                    // A balance equal to the price is accepted. Until the
                    // refreshWalletAmount callback fires, wallet stays 0 and every wallet payment
                    // is refused.
                    if (wallet >= amountFinal) {
                        val user = getuser()
                        // The wallet is addressed by country code and phone concatenated with no
                        // separator.
                        val paymentModuleHelper = PaymentModuleHelper()
                            .setDefaultPhoneNumber("${user.countryCode}${user.phone}")

                        paymentModuleHelper.debitWallet(
                            amountFinal
                        ) { props, _ ->
                            Log.e("PayByWallet", "in PaymentModuleHelper to debit wallet $props")
                            // A non-null props map means the debit succeeded; its "id" entry
                            // becomes the recorded transaction id.
                            if (props != null) {
                                //wallet is ok : payment is validated
                                MedomRepository().setPayment(intent.extras
                                    ?.get("rdv") as String, Payment().apply {
                                    this.paymentType = Payment.TYPE.WALLET
                                    this.transactionId = props["id"].toString()
                                    this.paymentMode = Payment.MODE.PAY_NOW
                                }) { success, rdv ->
                                    isLoading.value = false
                                    // The request is closed under the id of the appointment
                                    // returned by the repository. The notification goes to the
                                    // value of phone_countryCode in the nested f_doctor.f_person
                                    // map; either `!!` throws if that entry is absent.
                                    if (success && rdv != null) {

                                        MedomFirestoreUtils.closeRequestInFirebase(rdv.id)
                                        val doctor =
                                            rdv.f_doctor?.get("f_person")!! as Map<String, String>
                                        val doctorCountryCode = doctor["phone_countryCode"]!!

                                        MedomFirestoreUtils.sendMedomNotificationToFirebase(
                                            "Rendez-vous confirmé.\nLe patient ${getuser().fullName} a effectué le paiement.",
                                            doctorCountryCode
                                        )

                                        showToastMessage("Paiement effectué")
                                        // Opens MedomActivity and finishes this screen, so Back
                                        // does not return to an already paid appointment.
                                        val intent = Intent(App.context, MedomActivity::class.java)
                                        startActivity(intent)
                                        finish()
                                    } else Toast.makeText(
                                        App.context,
                                        "Une erreur est survenue",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            } else {
                                isLoading.value = false
                                showToastMessage("Une erreur est survenue")
                            }

                        }
                    } else {
                        isLoading.value = false
                        showToastMessage("Le solde de votre portefeuille est insuffisant.")
                    }
                }
                else -> {}
            }
        }

        //get wallet amount
        getWallet()
    }

    private fun getWallet() {
        val user = getuser()
        val paymentModuleHelper = PaymentModuleHelper()
        val dataMap: MutableMap<String, String> = HashMap()
        dataMap["phoneNumber"] = "${user.countryCode}${user.phone}"
        // Asynchronous: the balance arrives only when the callback fires, after onCreate has
        // returned.
        paymentModuleHelper.refreshWalletAmount(this) { props ->
            wallet = props
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with this request code are handed to Kkiapay, which then calls the listener
        // registered in onCreate.
        if (requestCode == 2748) {
            Kkiapay.get().handleActivityResult(requestCode, resultCode, data)
        }
    }

    private fun payByMobileOrCard(rdv: String, amount: String) {
        // The kkiaData result is serialized with Gson and placed under paymentObject in a JSON
        // string tagged with category RDV. That string travels with the Kkiapay request as its
        // data.
        val transaction = kkiaData(rdv)
        val data = "{\"category\": \"RDV\", \"paymentObject\": ${Gson().toJson(transaction)}}"

        Kkiapay.get().requestPayment(
            activity = this@MedomPaymentActivity,
            category = "RDV",
            amount = amount.toInt(),
            name = getuser().fullName,
            email = "",
            depositNumber = "",
            data = data
        )
    }

    /**
     * Schedule a rating notation for a Medom appointment
     */
    private fun scheduleMedomRdvNotation(
        startDate: String,
        rdvId: String,
        rdvStringified: String
    ) {
        // The literal 'Z' is matched as text, and the formatter uses the device time zone, so the
        // time is read as local. For example, "...T14:30:00.000Z" parses as 14:30 local, and the
        // alarm is set for 15:30 local.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.FRANCE)
        formatter.timeZone = TimeZone.getDefault()
        // parse throws ParseException when the text does not fit the pattern; the null check only
        // covers a null result.
        val startDateAsDate = formatter.parse(startDate)
        if (startDateAsDate != null) {
            //scheduled for 1 hour after rdv
            val cal = Calendar.getInstance()
            cal.time = startDateAsDate
            cal.add(Calendar.HOUR_OF_DAY, 1)

            val alarmIntent = Intent(App.context, AlarmReceiver::class.java)
            alarmIntent.putExtra("medomRdv", rdvId)
            alarmIntent.putExtra("rdvStringified", rdvStringified)
            // Fixed request code 9090 with FLAG_UPDATE_CURRENT: each call reuses the same
            // PendingIntent and replaces its extras. Scheduling a new alarm therefore replaces any
            // earlier pending rating alarm. FLAG_IMMUTABLE is only added from API 23, where it
            // exists.
            val pending = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.getBroadcast(
                App.context, 9090, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            ) else PendingIntent.getBroadcast(
                App.context, 9090, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            val alarmManager =
                App.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // setExactAndAllowWhileIdle lets the alarm fire in Doze; older releases use
                // setExact, which has no idle mode to bypass.
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    cal.timeInMillis,
                    pending
                )
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.timeInMillis, pending)
            }
        }
    }

    fun showToastMessage(msg: String) {
        // Uses the application context, so the toast survives this activity finishing right after,
        // as in the wallet success path.
        Toast.makeText(App.context, msg, Toast.LENGTH_SHORT).show()
    }

    private fun listeningKkiapayEvents(status: STATUS, id: String?, rdv: String) {
        // Reset before checking status, so the pay button reappears on failure as well as on
        // success.
        isLoading.value = false
        when (status) {
            STATUS.SUCCESS -> {
                //payment okay
                //schedule notation, remove request in firestore and send notification to doctor

                val rdvObserved = Gson().fromJson(rdvStringified, MedomRDV::class.java)
                val startTime = rdvObserved.startTimeRdv!!
                scheduleMedomRdvNotation(
                    startTime,
                    rdvObserved.id,
                    rdvStringified
                )
                   // The request is closed under the id passed to the listener, the "rdv" extra.
                   // The alarm instead uses the id parsed from the JSON.
                   MedomFirestoreUtils.closeRequestInFirebase(rdv)
                    MedomFirestoreUtils.sendMedomNotificationToFirebase(
                        "Rendez-vous confirmé.\nLe patient $recipient a effectué le paiement.",
                        doctor
                    )

                    // An indefinite snackbar stays until the user taps Ok, which finishes the
                    // activity. The screen stays open until then.
                    val snackbarPay =
                        Snackbar.make(
                            findViewById<AppCompatButton>(R.id.goToPay),
                            "Paiement effectué. Veuillez patienter quelques instants avant de réactualiser.",
                            Snackbar.LENGTH_INDEFINITE
                        )
                            .setAction(
                                "Ok"
                            ) {
                                finish()
                            }

                    snackbarPay.show()
            }

            else -> {
                // Any status other than SUCCESS is reported as a failure. Nothing is recorded, and
                // the user can pick an option and pay again.
                showToastMessage("Echec du paiement.")
            }
        }
    }
}
