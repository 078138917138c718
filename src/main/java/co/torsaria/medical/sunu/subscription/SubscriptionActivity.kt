/*
 * Hosts the subscription navigation graph and keeps the toolbar's up button and title in line with
 * the current destination. It also hands payment results with request code 2748 to Kkiapay,
 * because requestPayment is given the activity, and that activity is where the result arrives.
 */
package co.torsaria.medical.sunu.subscription

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.navigation.fragment.NavHostFragment
import co.torsaria.kkiapay.uikit.Kkiapay
import co.torsaria.medical.sunu.R

@Suppress("DEPRECATION")
class SubscriptionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription)
        initButtons()
    }

    private fun initButtons() {
        // On the form screen the up button closes the whole activity. On any other screen it uses
        // the activity's back handling. With no current destination it does nothing.
        findViewById<AppCompatImageButton>(R.id.btn_nav_up).setOnClickListener {
            val navHost =
                supportFragmentManager.findFragmentById(R.id.subscription_nav_host_fragment) as NavHostFragment
            navHost.navController.currentDestination?.let {
                if (it.id == R.id.subscriptionFormFragment) {
                    finish()
                } else {
                    super.onBackPressed()
                }
            }

        }

        val navHost =
            supportFragmentManager.findFragmentById(R.id.subscription_nav_host_fragment) as NavHostFragment
        // Only the form and resume destinations set a title. Any other destination keeps whatever
        // title was shown before.
        navHost.navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.subscriptionFormFragment -> findViewById<TextView>(R.id.nav_title).text =
                    "Formulaire de souscription"
                R.id.subscriptionFormResumeFragment -> findViewById<TextView>(R.id.nav_title).text =
                    "Informations enregistrées"
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2748) Kkiapay.get().handleActivityResult(requestCode, resultCode, data)
    }
}
