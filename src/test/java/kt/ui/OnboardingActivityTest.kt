/*
 * Walks the onboarding pages with the next and previous buttons, checking each page's title and
 * which dot is filled. Finishing is expected to store the onboarding state and open the login
 * screen. A second launch in the same test then reads that stored state and goes straight to
 * login.
 */
package kt.ui

import android.view.View
import android.widget.TextView

import co.torsaria.medical.R

import kt.util.preferencesHelper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {

    /**
     * Gives the resource id the dot's background was created from: circular_state for the current
     * page, circular_state_light for the others.
     */
    private fun OnboardingActivity.dot(id: Int) = shadowOf(findViewById<View>(id).background).createdFromResId

    @Test
    fun pagesThenLoginAndLaterStartsGoStraightToLogin() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        assertEquals("Trouver des médecins et leur lieu d'intervention", activity.findViewById<TextView>(R.id.title).text)
        assertEquals(R.drawable.circular_state, activity.dot(R.id.view1))

        // Next, next, then previous ends on the second page.
        activity.findViewById<View>(R.id.next).performClick()
        activity.findViewById<View>(R.id.next).performClick()
        activity.findViewById<View>(R.id.prev).performClick()
        assertEquals("Prendre rendez-vous auprès d'un médecin", activity.findViewById<TextView>(R.id.title).text)
        assertEquals(R.drawable.circular_state, activity.dot(R.id.view2))
        assertEquals(R.drawable.circular_state_light, activity.dot(R.id.view3))

        // Two more next steps reach the last page, where basicLayout is hidden and the finish
        // button is used.
        activity.findViewById<View>(R.id.next).performClick()
        activity.findViewById<View>(R.id.next).performClick()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.basicLayout).visibility)
        activity.findViewById<View>(R.id.finish).performClick()
        // The finish click is expected to store onboardingState before the login screen opens.
        assertTrue(preferencesHelper.onboardingState)
        assertEquals(RegisterOrLoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // preferencesHelper still holds the state stored above, so this second launch skips the
        // pages, starts login and finishes at once.
        val again = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        assertEquals(RegisterOrLoginActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertTrue(again.isFinishing)
    }
}
