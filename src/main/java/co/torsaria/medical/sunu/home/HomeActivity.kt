/*
 * Reads the insured id from the launching intent and fills the header from the server's copy of
 * that insured. It also makes each dashboard card open another screen, passing the same id in
 * EXTRA_INSURED. The request and the card listeners are set up independently, so the cards work
 * before the insured arrives.
 */
package co.torsaria.medical.sunu.home

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import co.torsaria.medical.sunu.data.repository.InsuredRepository
import co.torsaria.medical.sunu.databinding.ActivityHomeBinding
import co.torsaria.medical.sunu.payment.IndemnityHistoryActivity
import co.torsaria.medical.sunu.payment.PaymentHistoryActivity
import co.torsaria.medical.sunu.services.ClaimsReportingHistoryActivity
import co.torsaria.medical.sunu.services.ContactActivity
import co.torsaria.medical.sunu.services.HospitalListActivity
import co.torsaria.medical.sunu.subscription.SubscriptionActivity

/**
 * An insured's dashboard (extra EXTRA_INSURED, the insured's id): holder and policy, and the way
 * to its payments, indemnities, declared claims, the call centre and the partner hospitals.
 */
class HomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without the extra, the activity finishes and returns at once, so no listener or request
        // is set up.
        val insuredId = intent.getStringExtra(EXTRA_INSURED) ?: return finish()

        binding.btnNavUp.setOnClickListener { finish() }
        // The callback runs on the main thread. A null insured, which the repository gives on any
        // failure, leaves both names and the policy number empty.
        InsuredRepository().getInsuredReferenceById(insuredId) { insured ->
            binding.txtUserName.text = insured?.fullName
            binding.txtHolderName.text = insured?.fullName
            // An empty policy number shows as Police en attente, while a null one stays empty.
            binding.txtPolicyNumber.text = insured?.policyNumber?.ifEmpty { "Police en attente" }
        }
        fun open(target: Class<*>) = startActivity(Intent(this, target).putExtra(EXTRA_INSURED, insuredId))
        binding.cardHomePaymentHistory.setOnClickListener { open(PaymentHistoryActivity::class.java) }
        binding.cardHomeIndemnities.setOnClickListener { open(IndemnityHistoryActivity::class.java) }
        binding.cardHomeReportsHistory.setOnClickListener { open(ClaimsReportingHistoryActivity::class.java) }
        binding.cardHomeCallCenter.setOnClickListener { open(ContactActivity::class.java) }
        binding.cardHomeHospitals.setOnClickListener { open(HospitalListActivity::class.java) }
        binding.cardHomeSubscribe.setOnClickListener { open(SubscriptionActivity::class.java) }
    }

    companion object {
        const val EXTRA_INSURED = "co.torsaria.medical.sunu.home.HomeActivity.EXTRA_INSURED"
    }
}
