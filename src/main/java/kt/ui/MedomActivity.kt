package kt.ui

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import co.torsaria.medical.R

import kt.framework.BaseActivity
import kt.util.dispatchPermissionsResult
import kt.viewModel.MedomViewModel

/**
 * The patient's MEDOM (home care) screens, in the navigation host R.id.nav_host_fragment: the
 * requests (R.id.medomHomeFragment), the three steps of a new one and a request's details.
 * Opened with extra rdvID, a request a doctor accepted, it asks when that request is paid once the
 * list has it.
 */
class MedomActivity : BaseActivity() {

    private val model: MedomViewModel by lazy { ViewModelProvider(this).get(MedomViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_medom)
        intent.getStringExtra("rdvID")?.let { model.setShouldRedirect(it) }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        supportFragmentManager.dispatchPermissionsResult(requestCode, permissions, grantResults)
    }
}
