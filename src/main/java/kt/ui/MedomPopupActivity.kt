/*
 * Asks the user when they will pay for an accepted consultation request and acts on the answer.
 * Two LiveData fields drive the screen. The observer on textToDisplay writes every new value into
 * the prompt TextView. The observer on choice, which the two pay buttons set, takes one of two
 * paths: it forwards the intent's extras to MedomPaymentActivity and closes, or it records a cash
 * payment through MedomRepository and then notifies the doctor. Both observers are registered in
 * onCreate before any button can change choice.
 */
package kt.ui

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import co.torsaria.medical.R
import co.torsaria.medical.data.models.Payment
import co.torsaria.medical.hide
import co.torsaria.medical.show
import kt.App
import kt.data.model.medom.MedomRDV
import kt.data.repository.MedomRepository
import kt.framework.getuser
import kt.util.medomUtils.MedomFirestoreUtils

class MedomPopupActivity : AppCompatActivity() {

    /**
     * Starts as undefined, so the first delivery to the choice observer falls into the empty else
     * branch and nothing happens until a button is pressed.
     */
    private val choice: MutableLiveData<moment> = MutableLiveData(moment.undefined)
    private val textToDisplay: MutableLiveData<String> = MutableLiveData<String>("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_medom_popup)
        val financeLaterBtn: AppCompatButton = findViewById<AppCompatButton>(R.id.payLaterButton)
        val financeNowBtn: AppCompatButton = findViewById<AppCompatButton>(R.id.payNowButton)
        val dismissBtn: AppCompatImageButton = findViewById<AppCompatImageButton>(R.id.medomPromptClose)
        // Runs again for each later assignment to textToDisplay, which is how the prompt text is
        // replaced after the user picks "later".
        textToDisplay.observe(this, Observer { text : String ->
            findViewById<TextView>(R.id.textPrompt).apply {
                this.text = text
            }
        })
        // Read without a cast, so a missing recipient extra appears as the text "null" inside the
        // prompt.
        val recipient = intent.extras?.get("recipient")
        textToDisplay.value = "La demande de consultation de $recipient a été acceptée.\n \nQuand voulez-vous payer ?\n"
        choice.observe(this, Observer { choice ->
            when(choice) {
                moment.now -> {
                    // Needs the rdv, amount, recipient, doctor and rdvStringified extras as strings;
                    // all five are passed on to the payment screen.
                    val rdv = intent.extras?.get("rdv") as String
                    val amount = intent.extras?.get("amount") as String
                    val recipient = intent.extras?.get("recipient") as String
                    val doctor = intent.extras?.get("doctor") as String
                    // This local named intent shadows the activity's intent, which is why
                    // rdvStringified is read through this.intent below.
                    val intent = Intent(App.context, MedomPaymentActivity::class.java)
                    intent.putExtra("rdv", rdv)
                    intent.putExtra("amount", amount)
                    intent.putExtra("recipient", recipient)
                    intent.putExtra("doctor", doctor)
                    intent.putExtra("rdvStringified", this.intent.extras?.get("rdvStringified") as String)
                    startActivity(intent)
                    // Closing here lets the payment screen take the popup's place.
                    finish()
                }
                moment.later -> {
                    // The message and button swap happen before setPayment answers, so the OK
                    // button is shown whether or not the request later succeeds.
                    textToDisplay.value = "Un message a été envoyé au médecin lui indiquant que le paiement sera effectué après votre consultation."
                    findViewById<LinearLayout>(R.id.actionsButtonLayout).hide()
                    findViewById<LinearLayout>(R.id.okButtonLayout).show()
                    val repository = MedomRepository()
                    val rdv = intent.extras?.get("rdv") as String
                    val payment = Payment()
                    payment.paymentType = Payment.TYPE.CASH
                    payment.paymentMode = Payment.MODE.PAY_NOW
                    // Only a success with a non-null rdvMedom closes the request in Firebase and
                    // notifies the doctor; any other result just shows the error toast.
                    repository.setPayment(rdv, payment) { isSuccess: Boolean, rdvMedom: MedomRDV? ->
                        if (isSuccess && rdvMedom != null) {
                            MedomFirestoreUtils.closeRequestInFirebase(rdv)
                            val f_doctor = rdvMedom.f_doctor
                            // The phone comes from the nested map f_doctor, then f_person, then
                            // phone_countryCode; a null f_doctor or f_person makes this cast
                            // throw.
                            val phoneNumber = (f_doctor?.get("f_person") as Map<String, String>).get("phone_countryCode") as String

                            val notificationBody = "Le patient ${getuser().fullName} a indiqué que le paiement sera effectué à la fin de la consultation."
                            MedomFirestoreUtils.sendMedomNotificationToFirebase(notificationBody, phoneNumber)
                            Toast.makeText(App.context, "Mode de paiement indiqué", Toast.LENGTH_LONG).show()
                        } else {
                            Toast.makeText(App.context, "Une erreur est survenue", Toast.LENGTH_LONG).show()
                        }
                    }
                }
                else -> {}
            }
        })

        // The close button and the OK button both simply finish, so no payment choice is recorded
        // from them.
        dismissBtn.setOnClickListener {
            finish()
        }
        val ok = findViewById<AppCompatButton>(R.id.okButton)
        ok.setOnClickListener {
            finish()
        }
        // The buttons only set choice; the observer above does all the work.
        financeLaterBtn.setOnClickListener {
            choice.value = moment.later
        }
        financeNowBtn.setOnClickListener {
            choice.value = moment.now
        }
    }
}
