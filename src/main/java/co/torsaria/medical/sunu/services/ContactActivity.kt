/*
 * Shows support contact details loaded from the platform configuration and lets the user email or
 * call that contact. A LiveData loading flag, starting true, switches between the progress bar and
 * the content, and the config callback clears it before filling the views and click handlers.
 * Calling goes through a permission check. If CALL_PHONE is missing, the number waits in
 * pendingContact until the permission result arrives.
 */
package co.torsaria.medical.sunu.services

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import co.torsaria.medical.sunu.R
import co.torsaria.medical.sunu.data.repository.PlatformRepository
import co.torsaria.medical.sunu.hide
import co.torsaria.medical.sunu.show
import co.torsaria.medical.sunu.showSnackBar

class ContactActivity : AppCompatActivity() {

    /**
     * Starts true so that the first observed value keeps the content hidden until the config
     * arrives.
     */
    private val isLoading = MutableLiveData(true)
    val repository = PlatformRepository()
    private var pendingContact: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact)
        initUI()
    }

    private fun initUI() {
        findViewById<AppCompatImageButton>(R.id.btn_nav_up).setOnClickListener { finish() }
        initObserver()
        initData()
    }

    private fun initObserver() {
        isLoading.observe(this) {
            if (it) {
                findViewById<NestedScrollView>(R.id.content).hide()
                findViewById<ProgressBar>(R.id.progress).show()
            } else {
                findViewById<ProgressBar>(R.id.progress).hide()
                findViewById<NestedScrollView>(R.id.content).show()
            }
        }
    }
    private fun onCallLaunched(contact: String) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // When a rationale is due, only a snackbar is shown and no permission request is made,
            // so that tap places no call.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE))
                findViewById<NestedScrollView>(R.id.content)
                    .showSnackBar("Veuillez autoriser l'application à émettre des appels")
            else {
                // Saved because the permission result arrives in a separate callback that has no
                // access to the tapped number.
                pendingContact = contact
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CALL_PHONE), 42)
            }
        } else {
            callPhone(contact)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 42 matches the request code used in onCallLaunched, and results for any other request
        // are ignored here.
        if (requestCode != 42) return
        val contact = pendingContact
        // Cleared before the grant is checked, so a denied request leaves no stale number behind
        // for a later result.
        pendingContact = null
        if (contact != null && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED)
            callPhone(contact)
    }
    private fun callPhone(phone: String) {
        // ACTION_CALL starts the call without the dialer confirmation step, which is why
        // CALL_PHONE must be granted first.
        startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone") ))
    }

    private fun initData() {
        repository.getConfig { config ->
            isLoading.value = false

            findViewById<AppCompatTextView>(R.id.openingInfo).text =
                "Du ${config?.startDay} au ${config?.endDay}" +
                        " de ${config?.startHour} à ${config?.endHour}"

            findViewById<AppCompatTextView>(R.id.emailTextView).text = config?.email
            findViewById<AppCompatTextView>(R.id.phoneTextView).text = config?.contact

            findViewById<ConstraintLayout>(R.id.emailCardLayout).setOnClickListener {
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:${config?.email}")
                    putExtra(Intent.EXTRA_EMAIL, arrayListOf<String>())
                }

                // Checked so that on a device with no app handling mailto links, the tap does
                // nothing instead of throwing.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
            }
            findViewById<ConstraintLayout>(R.id.phoneCardLayout).setOnClickListener {
                // No call is attempted when the config or its contact number is null.
                config?.contact?.let { it1 -> onCallLaunched(it1) }
            }
        }
    }

}
