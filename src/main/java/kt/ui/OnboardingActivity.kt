/*
 * Decides at launch whether to show a four-page onboarding flow or to skip it. If onboarding was
 * already shown, a token longer than 15 characters routes to MedomMainActivity or MainActivity,
 * and a shorter one routes to RegisterOrLoginActivity. Otherwise index (pages 1 to 4) drives the
 * flow. The prev, prevC and next buttons change it and call loadCurrentState, which updates the
 * indicator dots and the button layouts and swaps in the matching OnboardingFragment. The finish
 * button saves the onboarding state and moves on to login.
 */
package kt.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import co.torsaria.medical.R
import kt.framework.token
import kt.ui.fragment.medom_doctor.MedomMainActivity
import kt.ui.fragment.onboarding.OnboardingFragment
import kt.util.preferencesHelper

class OnboardingActivity : AppCompatActivity(), OnboardingFragment.OnOnboardingInteractionListener, View.OnClickListener {

    internal lateinit var fragment: OnboardingFragment
    /**
     * Current page, 1-based; only 1 to 4 are shown.
     */
    private var index : Int = 1
    /**
     * The indicator dot that is currently highlighted, kept so circularState can dim it before
     * highlighting the next; null before the first page loads.
     */
    private var currentView : View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.onboarding)

        if (preferencesHelper.onboardingState) {

            if (token.length > 15) {

                var toLaunch: Class<out Any>

                val user = preferencesHelper.user
                val doctorIs = user?.doctor?.doctorIs
                val isDoctor = user?.currentAccount?.contentEquals("DOCTOR") == true
                // Example: currentAccount "DOCTOR" with doctorIs ["MEDOM"] gives true; ["MEDOM",
                // "X"], an empty list or any other account gives false, and that user goes to
                // MainActivity.
                val isMedomDoctor = isDoctor && doctorIs != null && doctorIs.size == 1 && doctorIs.first().contentEquals("MEDOM")

                toLaunch = if (token.length > 15) {
                    when {
                        isMedomDoctor -> MedomMainActivity::class.java
                        else -> MainActivity::class.java
                    }
                } else {
                    RegisterOrLoginActivity::class.java
                }

                val pageDeConnexion = Intent(applicationContext, toLaunch)
                // startActivity returns Unit, which is never null, so the let block always runs
                // and this activity closes behind the next screen.
                startActivity(pageDeConnexion)?.let { finish() }
            } else {
                val pageDeConnexion = Intent(applicationContext, RegisterOrLoginActivity::class.java)
                startActivity(pageDeConnexion)?.let { finish() }
            }
        } else {
            // First run: the buttons are wired before page 1 is loaded.
            initUi()
            loadCurrentState()

        }
    }

    private fun initUi()
    {
        findViewById<ImageView>(R.id.top).bringToFront()

        findViewById<Button>(R.id.prev).setOnClickListener(this)
        findViewById<Button>(R.id.prevC).setOnClickListener(this)
        findViewById<Button>(R.id.next).setOnClickListener(this)
        findViewById<Button>(R.id.next).setOnClickListener(this)
        findViewById<Button>(R.id.finish).setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        when (v?.id)
        {
            R.id.prev -> {
                // Passing true makes loadCurrentState use the left-sliding enter animation.
                index -= 1
                loadCurrentState(true)
            }

            R.id.prevC -> {
                index -= 1
                loadCurrentState(true)
            }

            R.id.next -> {
                index += 1
                loadCurrentState()
            }

            R.id.finish -> {
                // The onboarding display state is saved before control passes to
                // RegisterOrLoginActivity and this screen closes.
                preferencesHelper.setOnboardingDisplayState()
                val intent = Intent(applicationContext, RegisterOrLoginActivity::class.java)
                startActivity(intent)
                finish()
            }
        }

    }

    /**
     * An index outside 1 to 4 changes nothing here. Example: on page 4 this highlights dot 4,
     * shows endLayout and hides next, while prev keeps whatever visibility it had before.
     */
    private fun loadCurrentState(isPrevious: Boolean = false)
    {
        if(index in 1..4) {
            circularState(index)
            loadBtn()

            fragment = OnboardingFragment.newInstance(index)
            val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()

            // Pages 2 and 3 show both buttons, page 1 hides prev and page 4 hides next. Stepping
            // from 4 to 3 therefore brings next back through the first branch.
            if (index in 2..3){
                findViewById<Button>(R.id.prev).visibility = View.VISIBLE
                findViewById<Button>(R.id.next).visibility = View.VISIBLE
            }
            else if (index == 1) {
                findViewById<Button>(R.id.prev).visibility = View.GONE
            }
            else {
                findViewById<Button>(R.id.next).visibility = View.GONE
            }

            if (isPrevious)
                // Only the enter animation is set: the platform slide_in_left when going back and
                // the app's slide_in_right when going forward.
                fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, 0, 0, 0)
            else
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, 0, 0, 0)

            fragmentTransaction.replace(R.id.frame, fragment as Fragment)
            // commitNow applies the replacement at once, so the new page is in place when this
            // method returns.
            fragmentTransaction.commitNow()
        }
    }

    private fun loadBtn() {
        // Pages 1 to 3 use basicLayout; page 4 swaps it for endLayout.
        if (index < 4) {
            findViewById<RelativeLayout>(R.id.basicLayout).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.endLayout).visibility = View.GONE
        }
        else {
            findViewById<RelativeLayout>(R.id.basicLayout).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.endLayout).visibility = View.VISIBLE
        }
    }

    private fun circularState(position: Int) {

        // The previous dot goes back to the light drawable. A position outside 1 to 4 leaves
        // currentView unchanged and highlights nothing.
        if (currentView != null)
            currentView?.setBackgroundResource(R.drawable.circular_state_light)

        when (position) {
            1 -> {
                findViewById<View>(R.id.view1).setBackgroundResource(R.drawable.circular_state)
                currentView = findViewById<View>(R.id.view1)
            }
            2 -> {
                findViewById<View>(R.id.view2).setBackgroundResource(R.drawable.circular_state)
                currentView = findViewById<View>(R.id.view2)
            }
            3 -> {
                findViewById<View>(R.id.view3).setBackgroundResource(R.drawable.circular_state)
                currentView = findViewById<View>(R.id.view3)
            }
            4 -> {
                findViewById<View>(R.id.view4).setBackgroundResource(R.drawable.circular_state)
                currentView = findViewById<View>(R.id.view4)
            }
        }
    }

}
