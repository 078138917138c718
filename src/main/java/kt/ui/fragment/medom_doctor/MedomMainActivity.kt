package kt.ui.fragment.medom_doctor

import android.os.Bundle
import android.widget.TextView

import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment

import co.torsaria.medical.R

import com.google.android.material.bottomnavigation.BottomNavigationView

import kt.framework.BaseActivity
import kt.util.dispatchPermissionsResult

/**
 * The MEDOM doctor's screens, in the navigation host R.id.nav_host_fragment_medom: today's paid
 * visits and the requests, one tab each, and a request's details. The title shows the screen's
 * label.
 */
class MedomMainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_medom_main)
        val navController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_medom) as NavHostFragment).navController
        val tabs = findViewById<BottomNavigationView>(R.id.medomDoctorBottomNav)
        navController.addOnDestinationChangedListener { _, destination, _ ->
            findViewById<TextView>(R.id.mainActivityTitle).text = destination.label
            tabs.menu.findItem(destination.id)?.isChecked = true
        }
        // A tab's item id is its screen's id; each tab starts from today's screen.
        tabs.setOnNavigationItemSelectedListener { item ->
            navController.navigate(
                item.itemId, null,
                NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(R.id.medomHomeDoctorFragment, false).build()
            )
            true
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        supportFragmentManager.dispatchPermissionsResult(requestCode, permissions, grantResults)
    }
}
