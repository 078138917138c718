/*
 * Lists the claims reports of one insured person fetched from the repository. A progress bar shows
 * while loading, and an empty-state view shows when none come back. onCreate stores the insured id
 * from the intent, and onResume reloads the list with that id each time the screen returns to the
 * foreground.
 */
package co.torsaria.medical.sunu.services

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import co.torsaria.medical.sunu.R
import co.torsaria.medical.sunu.adapters.ClaimsReportingAdapter
import co.torsaria.medical.sunu.data.models.ClaimsReporting
import co.torsaria.medical.sunu.data.repository.ClaimsReportingRepository
import co.torsaria.medical.sunu.hide
import co.torsaria.medical.sunu.show

class ClaimsReportingHistoryActivity : AppCompatActivity() {

    private val repository = ClaimsReportingRepository()
    private lateinit var claimsReportingAdapter: ClaimsReportingAdapter
    private lateinit var emptyStateLayout : View
    private lateinit var insuredId : String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_claims_reporting_history)
        emptyStateLayout = findViewById(R.id.empty_state_layout)

        // The extra must be present, because the non-null assertion throws if the launching intent
        // omitted it.
        insuredId = intent.getStringExtra("co.torsaria.medical.sunu.home.HomeActivity.EXTRA_INSURED")!!
        if (insuredId.isBlank()) finish()

        val btnNavUp = findViewById<AppCompatImageButton>(R.id.btn_nav_up)
        btnNavUp.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen fetches the list again.
        initData(insuredId)
    }

    private fun initData(gomedicalUserId: String) {
        findViewById<RecyclerView>(R.id.list_claims_reporting).hide()
        findViewById<ProgressBar>(R.id.progress).show()
        // Loading ends inside this callback, and both the empty-state flag and the new adapter
        // come from the same returned list.
        repository.getClaimsReportingListByInsuredId(gomedicalUserId) { claimsReportingList ->
            emptyStateLayout.visibility = if (claimsReportingList.isNullOrEmpty()) View.VISIBLE else View.GONE
            refreshData(claimsReportingList)

            findViewById<ProgressBar>(R.id.progress).hide()
            findViewById<RecyclerView>(R.id.list_claims_reporting).show()
        }
    }

    private fun refreshData(claimsReportingList: ArrayList<ClaimsReporting>) {
        // Each load builds a fresh adapter instead of updating the old one, so this field always
        // holds the adapter for the latest list.
        claimsReportingAdapter = ClaimsReportingAdapter(claimsReportingList, this)
        findViewById<RecyclerView>(R.id.list_claims_reporting)?.adapter = claimsReportingAdapter
    }

}
