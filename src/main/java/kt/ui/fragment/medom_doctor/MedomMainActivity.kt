package kt.ui.fragment.medom_doctor

import android.os.Bundle

import co.torsaria.medical.R

import kt.framework.BaseActivity

/**
 * The MEDOM doctor's screens, in the navigation host R.id.nav_host_fragment_medom.
 */
class MedomMainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_medom_main)
    }
}
