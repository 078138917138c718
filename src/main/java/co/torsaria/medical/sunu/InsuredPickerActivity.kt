/*
 * Lists the user's insureds and routes to the next screen. onCreate builds the view binding, wires
 * the back and subscription buttons, and sets the layout manager once. onResume fetches the list
 * and keeps the loader visible until the repository's callback runs. It then sets a new adapter
 * whose tap starts HomeActivity with the insured's id.
 */
package co.torsaria.medical.sunu

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import co.torsaria.medical.sunu.adapters.InsuredAdapter
import co.torsaria.medical.sunu.data.repository.InsuredRepository
import co.torsaria.medical.sunu.databinding.ActivityInsuredPickerBinding
import co.torsaria.medical.sunu.home.HomeActivity
import co.torsaria.medical.sunu.subscription.SubscriptionActivity

/**
 * The user's insureds: one opens its dashboard; the button starts a new subscription.
 */
class InsuredPickerActivity : AppCompatActivity() {
    private lateinit var binding: ActivityInsuredPickerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInsuredPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnNavUp.setOnClickListener { finish() }
        binding.btnMakeSubscription.setOnClickListener {
            startActivity(Intent(this, SubscriptionActivity::class.java))
        }
        binding.listInsured.layoutManager = LinearLayoutManager(this)
    }

    override fun onResume() {
        super.onResume()
        binding.loaderInsured.show()
        // Loading in onResume rather than onCreate refreshes the list each time the screen comes
        // back to the front, such as after SubscriptionActivity finishes.
        InsuredRepository().getInsuredList { insureds ->
            binding.loaderInsured.hide()
            binding.listInsured.adapter = InsuredAdapter(insureds) {
                startActivity(Intent(this, HomeActivity::class.java).putExtra(HomeActivity.EXTRA_INSURED, it.id))
            }
        }
    }
}
