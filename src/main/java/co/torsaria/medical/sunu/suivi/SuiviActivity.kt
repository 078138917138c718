/*
 * Lists the user's submissions with a status filter picked by three tabs. The full list is fetched
 * in load and kept in submissions. show filters that copy, recolours the tabs and sets a new
 * adapter, so switching tabs needs no request. Loading again on every resume refreshes statuses
 * changed on the detail screen.
 */
package co.torsaria.medical.sunu.suivi

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import co.torsaria.medical.sunu.R
import co.torsaria.medical.sunu.adapters.SubmissionAdapter
import co.torsaria.medical.sunu.data.models.Submission
import co.torsaria.medical.sunu.data.repository.SubmissionRepository
import co.torsaria.medical.sunu.databinding.ActivitySuiviBinding
import co.torsaria.medical.sunu.hide
import co.torsaria.medical.sunu.show

/**
 * The follow-up of the user's subscription requests: all of them, the pending ones or the
 * rejected ones; one opens its details.
 */
class SuiviActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySuiviBinding
    private var submissions: List<Submission> = emptyList()
    /**
     * Null means every status; otherwise it is the exact status string a submission must match.
     */
    private var filter: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySuiviBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnNavUp.setOnClickListener { finish() }
        binding.reloadButton.setOnClickListener { load() }
        binding.content.layoutManager = LinearLayoutManager(this)
        binding.all.setOnClickListener { show(null, binding.all) }
        binding.onlyPending.setOnClickListener { show("PENDING", binding.onlyPending) }
        binding.onlyRejected.setOnClickListener { show("REJECTED", binding.onlyRejected) }
    }

    override fun onResume() {
        super.onResume()
        // This also runs on first start, which is why onCreate itself does not load.
        load()
    }

    private fun load() {
        binding.content.hide()
        binding.loader.show()
        // A failed request yields an empty list, which simply shows no rows.
        SubmissionRepository().getSubmissions {
            submissions = it
            binding.loader.hide()
            binding.content.show()
            // Reapplies the current filter after a reload. Its index among null, PENDING and
            // REJECTED picks the matching tab; for example, PENDING gives index 1, which is
            // onlyPending.
            show(filter, listOf(binding.all, binding.onlyPending, binding.onlyRejected)[listOf(null, "PENDING", "REJECTED").indexOf(filter)])
        }
    }

    private fun show(status: String?, tab: TextView) {
        filter = status
        for (t in listOf(binding.all, binding.onlyPending, binding.onlyRejected)) {
            t.setTextColor(ContextCompat.getColor(this, if (t == tab) R.color.colorPrimary else R.color.gray))
        }
        // Filtering works on the kept list, so a PENDING row shows under both all and pending.
        binding.content.adapter = SubmissionAdapter(submissions.filter { status == null || it.status == status }) {
            startActivity(
                Intent(this, SuiviItemActivity::class.java)
                    .putExtra("insured", it.insured)
                    .putExtra("submission", it.id)
                    .putExtra("isNewlyCreated", false)
            )
        }
    }
}
