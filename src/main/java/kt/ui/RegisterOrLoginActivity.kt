/*
 * Hosts the login, password-recovery and registration fragments. It swaps them through
 * BaseActivity's currentFragment and switchFragment whenever a fragment calls one of the listener
 * methods. On creation it shows any logoutMsg extra as a toast and loads the login fragment.
 * Leaving the screen finishes this activity and starts either MainActivity, with the isLogin flag,
 * or MedomMainActivity. Back presses check the shared LoginRegisterViewModel first.
 */
package kt.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import co.torsaria.medical.R
import kt.App
import kt.framework.BaseActivity
import kt.ui.fragment.login.LoginFragment
import kt.ui.fragment.login.MdpForgetFragment
import kt.ui.fragment.medom_doctor.MedomMainActivity
import kt.ui.fragment.register.RegisterFragment
import kt.ui.fragment.register.SecondStepFragment
import kt.viewModel.LoginRegisterViewModel

class RegisterOrLoginActivity : BaseActivity(), RegisterFragment.OnFragmentInteractionListener, LoginFragment.OnLoginInteractionListener, MdpForgetFragment.OnMdpForgetInteractionListener {

    private lateinit var viewModel: LoginRegisterViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        try {
            val logoutMessage = intent.getStringExtra("logoutMsg")
            // An absent or empty message produces no toast.
            if (logoutMessage != null && logoutMessage.length > 0) {
                val toast = Toast.makeText(applicationContext, logoutMessage, Toast.LENGTH_LONG)
                toast.show()
            }
        }
        catch (e: NullPointerException) {
            e.printStackTrace()
        }

        // Lets the layout draw behind the status bar while keeping a stable inset layout.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // Scoped to this activity; onBackPressed reads currentChildFragment from it.
        viewModel = ViewModelProviders.of(this).get(LoginRegisterViewModel::class.java)

        currentFragment = LoginFragment()
        switchFragment(currentFragment!!, false)
    }

    override fun goToLogin() {
        currentFragment = LoginFragment()
        switchFragment(currentFragment!!)
    }

    /**
     * Recovery shares the mdpForget route.
     */
    override fun goToRecoveryPage() {
        mdpForget()
    }

    override fun mdpForget() {
        currentFragment = MdpForgetFragment()
        switchFragment(currentFragment!!)
    }

    override fun goToSignup() {
        currentFragment = RegisterFragment()
        switchFragment(currentFragment!!)
    }

    override fun goToMainActivity(isLogin: Boolean) {
        // Finishing first takes this activity off the back stack; the next screen still starts
        // afterwards.
        finish()
        val nextPage = Intent(App.context, MainActivity::class.java)
        nextPage.putExtra("isLogin", isLogin)
        startActivity(nextPage)
    }

    override fun goToMedomActivity() {
        finish()
        val nextPage = Intent(App.context, MedomMainActivity::class.java)
        startActivity(nextPage)
    }

    override fun onBackPressed() {
        if (viewModel.currentChildFragment != null) {
            // During the SecondStepFragment step, back sends the user to the home screen and
            // leaves this activity as it is, instead of returning to an earlier screen.
            if (viewModel.currentChildFragment is SecondStepFragment) {
                val startMain = Intent(Intent.ACTION_MAIN)
                startMain.addCategory(Intent.CATEGORY_HOME)
                startActivity(startMain)
                return
            }
        }
        super.onBackPressed()
    }
}
