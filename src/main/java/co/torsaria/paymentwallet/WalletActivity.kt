/*
 * Shows the user's wallet balance and embeds a payment screen for crediting it. On creation it
 * places the payment fragment, sets up the toolbar and spinner, then fetches the balance
 * asynchronously through the wallet service. The fetched balance is kept in amount, which the
 * fragment's callback adds to for an immediate display before fetching again. Activity results for
 * one request code are handed to Kkiapay.
 */
package co.torsaria.paymentwallet

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import co.torsaria.kkiapay.uikit.Kkiapay
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WalletActivity : AppCompatActivity() {
    private lateinit var progressBar: ProgressBar
    var amount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
        initFragment()
        // Must run before updateWalletinfo, which reads the lateinit progressBar assigned here.
        init()
        updateWalletinfo()
    }

    fun init()
    {
        val toolbar: Toolbar = this.findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(resources.getColor(android.R.color.white));
        toolbar.title = "Mon Portefeuille"
        setSupportActionBar(toolbar)
        supportActionBar
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { v: View? -> onBackPressed() }

        progressBar = findViewById(R.id.progress)
    }

    private fun initFragment(){
        val makePaymentFragment =
            PaymentFragment
                .newInstance(TYPEPAYMENTACTIONVIEW.CREDIT_WALLET, 0, "{}")
                {
                    // Shows the stored balance plus the amount in the callback data. For example,
                    // 1000 stored and 500 received displays "1500 Fcfa". The amount must parse as
                    // an Int or this throws.
                    this.findViewById<TextView>(R.id.amount).text = "${this.amount + it["amount"].toString().toInt()} Fcfa"
                    // The refetch then replaces the locally summed figure with the server's
                    // balance.
                    this.updateWalletinfo()

                }
        val manager: FragmentManager = supportFragmentManager
        val transaction: FragmentTransaction = manager.beginTransaction()
        transaction.replace(R.id.frame, makePaymentFragment)
        transaction.disallowAddToBackStack()
        transaction.commit()
    }
    private fun updateWalletinfo() {
        progressBar.visibility = View.VISIBLE
        // Because of the safe calls, no request is sent if the service or its call is null.
        PaymentModule.getWalletService()?.getWallet()
            ?.enqueue(object : Callback<Wallet> {
            override fun onFailure(call: Call<Wallet>, t: Throwable) {
                progressBar.visibility = View.GONE
                Toast.makeText(this@WalletActivity, "Une erre laur s'est produite lors de mise à jour de votre solde", Toast.LENGTH_LONG).show()
                t.message?.let { Log.e("Wakket error 1", it) }
            }

            override fun onResponse(call: Call<Wallet>, response: Response<Wallet>) {
                Log.e("Wakket error 2", "${response.body()} ==> url: ${response.headers()}")

                progressBar.visibility = View.GONE
                // A failed HTTP status only hides the spinner and leaves the displayed balance
                // unchanged.
                if (response.isSuccessful){
                    this@WalletActivity.findViewById<TextView>(R.id.amount).visibility = View.VISIBLE
                    // The non-null assertion throws if the body or its amount is null.
                    this@WalletActivity.amount = response.body()?.amount!!
                    this@WalletActivity.findViewById<TextView>(R.id.amount).text = "${response.body()?.amount} Fcfa"

                }

            }
        })
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only this request code is forwarded to Kkiapay; every result still reaches the
        // superclass.
        if (requestCode == 2748) {
            Kkiapay.get().handleActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
