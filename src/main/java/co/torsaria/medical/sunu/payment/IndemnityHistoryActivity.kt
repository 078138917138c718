/*
 * Lists the indemnities paid to one insured, whose id arrives as an intent extra. onCreate reads
 * the id, then getInsuredReferenceById hides the list, shows the loader and looks up the insured
 * reference. Only once that lookup calls back does initData fetch the indemnities, toggle the
 * empty state and swap the loader back for the list. The looked-up reference itself is only
 * logged.
 */
package co.torsaria.medical.sunu.payment

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import co.torsaria.medical.sunu.R
import co.torsaria.medical.sunu.adapters.IndemnityHistoryAdapter
import co.torsaria.medical.sunu.data.models.Indemnity
import co.torsaria.medical.sunu.data.repository.IndemnityRepository
import co.torsaria.medical.sunu.data.repository.InsuredRepository
import co.torsaria.medical.sunu.hide
import co.torsaria.medical.sunu.logDebug
import co.torsaria.medical.sunu.show

class IndemnityHistoryActivity : AppCompatActivity() {

    private val TAG = "IndemnityHistoryActivity"

    private lateinit var indemnityAdapter: IndemnityHistoryAdapter

    private lateinit var emptyStateLayout: View

    private val repository = IndemnityRepository()
    private val insuredRepository = InsuredRepository()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_indemnity_history)

        emptyStateLayout = findViewById(R.id.empty_state_layout)

        val insuredId = intent.extras?.getString("co.torsaria.medical.sunu.home.HomeActivity.EXTRA_INSURED")

        if (insuredId.isNullOrBlank()) { finish() }
        // let starts the lookup only when the extra is non-null.
        insuredId?.let { getInsuredReferenceById(it) }

        findViewById<AppCompatImageButton>(R.id.btn_nav_up).setOnClickListener {
            finish()
        }
    }

    private fun getInsuredReferenceById(id: String) {

        findViewById<RecyclerView>(R.id.list_indemnities_paid).hide()
        findViewById<ProgressBar>(R.id.loader).show()

        // The lookup result only feeds the log; initData still runs when it is null, using the
        // original id rather than the reference.
        insuredRepository.getInsuredReferenceById(id) {
            logDebug(TAG, it?.path.toString())

            initData(id)
        }
    }

    private fun initData(insuredId: String) {
        // The callback receives the whole list: an empty list shows the empty-state layout and any
        // other list hides it.
        repository.getIndemnityByInsured(insuredId) { indemnities ->

            emptyStateLayout.visibility = if (indemnities.isEmpty()) View.VISIBLE else View.GONE

            refreshData(indemnities)

            findViewById<ProgressBar>(R.id.loader).hide()
            findViewById<RecyclerView>(R.id.list_indemnities_paid).show()

        }
    }

    private fun refreshData(indemnities: ArrayList<Indemnity>) {
        // Builds a new adapter over the given list on every call instead of updating the previous
        // one.
        indemnityAdapter = IndemnityHistoryAdapter(indemnities, this)
        findViewById<RecyclerView>(R.id.list_indemnities_paid)?.adapter = indemnityAdapter
    }
}
