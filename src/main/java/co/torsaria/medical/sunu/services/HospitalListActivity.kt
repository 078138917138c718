/*
 * Loads the partner hospitals once in onCreate and shows a progress view until the answer comes.
 * It then fills the list with an adapter whose two callbacks start other apps.
 */
package co.torsaria.medical.sunu.services

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import co.torsaria.medical.sunu.adapters.SunuHospitalAdapter
import co.torsaria.medical.sunu.data.repository.PlatformRepository
import co.torsaria.medical.sunu.databinding.ActivityHospitalListBinding
import co.torsaria.medical.sunu.hide
import co.torsaria.medical.sunu.show

/**
 * The insurance's partner hospitals: call one, or open the way to it in a maps app.
 */
class HospitalListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityHospitalListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnNavUp.setOnClickListener { finish() }
        binding.listHospital.layoutManager = LinearLayoutManager(this)
        binding.listHospital.hide()
        binding.progress.show()
        // A failed request arrives as an empty list, so the empty state covers both no hospitals
        // and no answer.
        PlatformRepository().getHospitals { hospitals ->
            binding.progress.hide()
            binding.emptyStateLayout.visibility = if (hospitals.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
            // ACTION_DIAL only opens the dialer with the number filled in. The point becomes a geo
            // URI such as geo:1.5,2.25 that a maps app can open.
            binding.listHospital.adapter = SunuHospitalAdapter(hospitals, { contact ->
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$contact")))
            }, { point ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:${point.latitude},${point.longitude}")))
            }, this)
            binding.listHospital.show()
        }
    }
}
