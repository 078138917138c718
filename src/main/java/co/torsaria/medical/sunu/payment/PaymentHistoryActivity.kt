/*
 * Shows the premium payments made by one insured together with a count of them. onCreate takes the
 * insured id from the intent extra and passes it to initData. initData hides the list, shows the
 * loader and asks the repository for paid premiums. The callback toggles the empty state, hands
 * the list to refreshData, swaps the loader for the list and fills the counter text.
 */
package co.torsaria.medical.sunu.payment

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.torsaria.medical.sunu.R
import co.torsaria.medical.sunu.adapters.PaymentHistoryAdapter
import co.torsaria.medical.sunu.data.models.InsuredPremium
import co.torsaria.medical.sunu.data.repository.InsuredPremiumRepository
import co.torsaria.medical.sunu.hide
import co.torsaria.medical.sunu.logInfo
import co.torsaria.medical.sunu.show

class PaymentHistoryActivity : AppCompatActivity() {
    /**
     * Set in onCreate from the intent; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var insuredId: String
    private lateinit var paymentAdapter: PaymentHistoryAdapter
    private lateinit var emptyStateLayout: View
    private val repository = InsuredPremiumRepository()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_history)

        emptyStateLayout = findViewById(R.id.empty_state_layout)

        // The double-bang means the extra must be present: a missing extra throws here, while a
        // present but blank one triggers finish below.
        insuredId = intent.getStringExtra("co.torsaria.medical.sunu.home.HomeActivity.EXTRA_INSURED")!!

        if (insuredId.isBlank()) {
            finish()
        }
        logInfo("insuredId", insuredId)
        initData(insuredId)

        findViewById<AppCompatImageButton>(R.id.btn_nav_up).setOnClickListener {
            finish()
        }
    }


    private fun initData(insuredId: String) {
        findViewById<RecyclerView>(R.id.list_primes).hide()
        findViewById<ProgressBar>(R.id.loader_payment).show()

        repository.getPaidPrimesForInsured(insuredId) { payments ->

            emptyStateLayout.visibility = if (payments.isEmpty()) View.VISIBLE else View.GONE

            refreshData(payments)

            findViewById<ProgressBar>(R.id.loader_payment).hide()
            findViewById<RecyclerView>(R.id.list_primes).show()
            findViewById<AppCompatTextView>(R.id.counter).visibility =
                View.VISIBLE

            // The French wording picks the singular for 0 or 1 and the plural otherwise, so 1
            // gives "1 paiement de prime" and 3 gives "3 paiements de prime".
            if (payments.size == 1 || payments.size == 0) {
                findViewById<AppCompatTextView>(R.id.counter).text =
                    "${payments.size} paiement de prime"
            } else {
                findViewById<AppCompatTextView>(R.id.counter).text =
                    "${payments.size} paiements de prime"
            }
        }
    }
    private fun refreshData(payments: ArrayList<InsuredPremium>) {
        paymentAdapter = PaymentHistoryAdapter(payments, this)

        // A fresh LinearLayoutManager has VERTICAL orientation by default, so this decoration
        // draws dividers between stacked rows.
        findViewById<RecyclerView>(R.id.list_primes).addItemDecoration(
            DividerItemDecoration(
                baseContext,
                LinearLayoutManager(this).orientation
            )
        )

        findViewById<RecyclerView>(R.id.list_primes)?.adapter = paymentAdapter

    }
}
