/*
 * Tests of the services screens: pharmacies by city with their details, emergency numbers and
 * ambulances, the Services + menu and the COVID vaccination posts with their map. Each test starts
 * from a registered user and a MainActivity built in setUp, opens a screen with open(), and reads
 * its lists through rows and row, which wait until the expected number of rows or the wanted text
 * is laid out. Phone calls are checked through the next intent the activity started, and the map
 * through the GoogleMap handed to getMapAsync. Two tests build their own activity controller so
 * they can recreate the activity and check that a dialog or the map screen comes back with its
 * data.
 */
package kt.ui.insurance

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.webkit.WebView
import android.widget.Spinner
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment

import kt.TestBackend.waitFor
import kt.ui.MainActivity
import kt.ui.booking.awaitScreen
import kt.ui.booking.click
import kt.ui.booking.open
import kt.ui.booking.openMain
import kt.ui.booking.registerUser
import kt.ui.booking.screen
import kt.ui.fragment.ServicesPlusFragment
import kt.ui.fragment.ambulance.ListAmbulanceFragment
import kt.ui.fragment.covid.PostLocationFragment
import kt.ui.fragment.covid.VaccinationPostFragment
import kt.ui.fragment.hospital.HospitalFragment
import kt.ui.fragment.pharmacy.PharmacyFragment
import kt.ui.fragment.webview.WebViewFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Pharmacies, ambulances and emergency numbers, the Services + menu and the COVID vaccination
 * posts, against the backend stand-in's reference data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ServicesTest {

    /**
     * Set anew before each test by setUp.
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        registerUser()
        activity = openMain()
    }

    /**
     * nextStartedActivity takes the intent off the shadow's queue, so each call reads the next
     * call started; the intent must be a dial and its data URI is returned as text.
     */
    private fun dialed(): String {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, intent.action)
        return intent.data.toString()
    }

    @Test
    fun pharmaciesOfTheCityAndTheirDetails() {
        // The fragment is kept because the details dialog opens in its child fragment manager
        // under the tag "pharmacy".
        val screen = PharmacyFragment()
        activity.open(screen)
        val list = activity.findViewById<RecyclerView>(R.id.rvPharmacies)
        // Cotonou comes first; its on-call pharmacy leads
        val rows = list.rows(2)
        // Passing the row as the message makes a failure show its text.
        assertTrue(rows[0], rows[0].startsWith("Pharmacie Camp Guézo") && rows[0].contains("De garde"))

        list.row("Pharmacie Du Port").performClick()
        // The details are read only once the dialog has a view.
        waitFor { (screen.childFragmentManager.findFragmentByTag("pharmacy") as? DialogFragment)?.view != null }
        val details = (screen.childFragmentManager.findFragmentByTag("pharmacy") as DialogFragment).requireView()
        assertEquals("+229 21 31 22 10 / +229 97 00 11 22", details.findViewById<TextView>(R.id.pharmacy_contacts_text).text.toString())
        // Each insurance row of the details list holds one text, so a row equals the insurance
        // name.
        assertEquals(listOf("Mutuelle Santé Du Littoral", "Assur'santé Bénin"),
            details.findViewById<RecyclerView>(R.id.pharmacyInsuranceListView).rows(2))
        // an address with no comma keeps its words apart
        activity.findViewById<Spinner>(R.id.citySpinner).setSelection(1)
        assertTrue(list.rows(1)[0], list.rows(1)[0].contains("Carrefour Ouando"))
    }

    @Test
    fun pharmacyDetailsShowTheirPharmacyAgainAfterARotation() {
        // A controller of its own is built so the activity can be recreated; the activity from
        // setUp is not used here.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().open(PharmacyFragment())
        controller.get().findViewById<RecyclerView>(R.id.rvPharmacies).row("Pharmacie Du Port").performClick()
        // Recreating rebuilds the activity and its fragments, so the details dialog is looked up
        // again through the new activity's screen.
        controller.recreate()
        waitFor { (controller.get().screen?.childFragmentManager?.findFragmentByTag("pharmacy") as? DialogFragment)?.view != null }
        val details = (controller.get().screen!!.childFragmentManager.findFragmentByTag("pharmacy") as DialogFragment).requireView()
        assertEquals("+229 21 31 22 10 / +229 97 00 11 22", details.findViewById<TextView>(R.id.pharmacy_contacts_text).text.toString())
    }

    @Test
    fun emergencyNumbersAndAmbulances() {
        activity.open(ListAmbulanceFragment())
        // Each emergency number row shows only its number.
        assertEquals(listOf("112", "117", "118"), activity.findViewById<RecyclerView>(R.id.rvEmergencyNumbers).rows(3))
        val ambulances = activity.findViewById<RecyclerView>(R.id.rvAmbulances)
        // An ambulance row joins its name and phone number with " | ".
        assertEquals("SAMU Littoral | +229 21 30 17 37", ambulances.rows(2)[0])

        ambulances.row("SAMU Littoral").performClick()
        // Tapping an ambulance dials its number as shown, spaces included, behind "tel:".
        assertEquals("tel:+229 21 30 17 37", dialed())
    }

    @Test
    fun servicesPlusOpensItsEntries() {
        activity.open(ServicesPlusFragment())
        // The drug alerts entry opens a web view whose last loaded URL ends with "/drug-alerts".
        activity.click(R.id.alert_medocs)
        activity.awaitScreen<WebViewFragment>()
        assertTrue(shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl.endsWith("/drug-alerts"))

        // Popping the back stack returns to the Services + menu before the next entry is tried.
        activity.supportFragmentManager.popBackStackImmediate()
        activity.click(R.id.ambulance)
        activity.awaitScreen<ListAmbulanceFragment>()

        activity.supportFragmentManager.popBackStackImmediate()
        activity.click(R.id.btn_hospital)
        activity.awaitScreen<HospitalFragment>()
        // The hospital screen must fill its list with three hospitals.
        activity.findViewById<RecyclerView>(R.id.rvHospitals).rows(3)

        activity.supportFragmentManager.popBackStackImmediate()
        activity.click(R.id.medom_service)
        // This entry starts another activity, which is checked by its class name.
        assertEquals("kt.ui.MedomActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun vaccinationPostShownOnTheMap() {
        activity.open(VaccinationPostFragment())
        val posts = activity.findViewById<RecyclerView>(R.id.rvPosts)
        // All three posts show before a department is chosen.
        posts.rows(3)
        // one department keeps its posts only
        activity.findViewById<RecyclerView>(R.id.rvDepartements).row("Ouémé").performClick()
        // A post row joins its name, its department and city, and the map link text.
        assertEquals("CHD Ouémé | Ouémé - Porto-Novo | Voir sur la carte", posts.rows(1).single())

        // The link of the post opens the map screen, titled with the post's name.
        posts.row("CHD Ouémé").findViewById<View>(R.id.postLocation).performClick()
        val map = activity.awaitScreen<PostLocationFragment>()
        assertEquals("CHD Ouémé", map.requireView().findViewById<TextView>(R.id.center_header_title).text.toString())
        // the location asked is allowed
        waitFor { shadowOf(activity).lastRequestedPermission != null }
        // The request is answered with the same request code and permissions, as a grant would be,
        // after the permission is granted to the application.
        val asked = shadowOf(activity).lastRequestedPermission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        var google: GoogleMap? = null
        (map.childFragmentManager.findFragmentById(R.id.mapPost) as SupportMapFragment).getMapAsync { google = it }
        // getMapAsync answers later, so the wait covers both the map arriving and its single
        // marker being placed.
        waitFor { google?.markers?.size == 1 }
        assertEquals("CHD Ouémé", google!!.markers.single().title)
        // The camera must be centred on the post, within 1e-6 of its latitude.
        assertEquals(6.4969, google!!.cameraPosition.target.latitude, 1e-6)
        // back on the list, its own title shows again
        activity.onBackPressed()
        // Going back restores the list screen, whose header must show its own title rather than
        // the post's name.
        val list = activity.awaitScreen<VaccinationPostFragment>()
        assertEquals("Postes de vaccination COVID", list.requireView().findViewById<TextView>(R.id.center_header_title).text.toString())
    }

    @Test
    fun vaccinationPostMapShowsItsPostAgainAfterARotation() {
        // The location permission is granted before the activity exists, so this test sends no
        // permission result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().open(VaccinationPostFragment())
        controller.get().findViewById<RecyclerView>(R.id.rvPosts).row("CHD Ouémé").findViewById<View>(R.id.postLocation).performClick()
        controller.get().awaitScreen<PostLocationFragment>()
        // The activity is recreated while the map screen is shown; awaitScreen then returns the
        // rebuilt map fragment.
        controller.recreate()
        val map = controller.get().awaitScreen<PostLocationFragment>()
        assertEquals("CHD Ouémé", map.requireView().findViewById<TextView>(R.id.center_header_title).text.toString())
        var google: GoogleMap? = null
        (map.childFragmentManager.findFragmentById(R.id.mapPost) as SupportMapFragment).getMapAsync { google = it }
        // The rebuilt map must show the post's marker and centre on it again.
        waitFor { google?.markers?.size == 1 }
        assertEquals(6.4969, google!!.cameraPosition.target.latitude, 1e-6)
    }
}
