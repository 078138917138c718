package kt.ui

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import co.torsaria.medical.R

import com.google.android.material.navigation.NavigationView

import kt.data.model.User
import kt.data.repository.DrugRemindRepository
import kt.data.repository.RdvRepository
import kt.framework.BaseActivity
import kt.framework.getuser
import kt.util.preferencesHelper

/**
 * The logged-in user's screens, switched in R.id.container from the drawer.
 */
class MainActivity : BaseActivity() {

    val rdvRepository = RdvRepository()
    val drugRepository = DrugRemindRepository()
    lateinit var mUser: User

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        mUser = getuser()

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        val toggle = ActionBarDrawerToggle(this, drawer, findViewById<Toolbar>(R.id.toolbar), R.string.open, R.string.close)
        drawer.addDrawerListener(toggle)
        toggle.syncState()
        val navView = findViewById<NavigationView>(R.id.nav_view)
        navView.menu.findItem(R.id.nav_avd_invite).isVisible = mUser.referrerCode.isNullOrEmpty()
        navView.setNavigationItemSelectedListener { item ->
            drawer.closeDrawer(GravityCompat.START)
            when (item.itemId) {
                R.id.nav_logout -> logout()
            }
            true
        }
    }

    private fun logout() {
        preferencesHelper.deleteUser()
        val intent = Intent(this, RegisterOrLoginActivity::class.java)
        intent.putExtra("logoutMsg", "Vous êtes déconnecté.")
        startActivity(intent)
        finish()
    }
}
