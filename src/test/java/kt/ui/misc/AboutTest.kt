/*
 * From a registered user's main screen, the About drawer entry must lead to the terms screen,
 * whose WebView loads the API's cgu page. The test then downloads that same URL and checks the
 * page holds the French terms title.
 */
package kt.ui.misc

import android.view.View
import android.webkit.WebView

import co.torsaria.medical.BuildConfig
import co.torsaria.medical.R

import java.net.URL

import kt.ui.booking.awaitScreen
import kt.ui.booking.openMain
import kt.ui.booking.registerUser
import kt.ui.fragment.about.AboutFragment
import kt.ui.fragment.webview.CGUFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutTest {

    @Test
    fun aboutOpensTheTerms() {
        registerUser()
        val main = openMain()
        main.drawer(R.id.nav_about)
        main.awaitScreen<AboutFragment>().requireView().findViewById<View>(R.id.tv_licences).performClick()
        val terms = main.awaitScreen<CGUFragment>()
        // Robolectric's WebView does not render, so the shadow's last loaded URL is what gets
        // checked.
        val url = shadowOf(terms.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertEquals(BuildConfig.API_URL + "cgu", url)
        // Reads the page over the real network.
        assertTrue(URL(url).readText().contains("Conditions générales d'utilisation"))
    }
}
