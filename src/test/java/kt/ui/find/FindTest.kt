/*
 * Checks the search, the doctor directory, the hospital list and map, and the insurance filter
 * against TestBackend's data in one MainActivity. Before each test the backend starts, a patient
 * user goes into preferences, and the activity is built. Rotation tests build their own controller
 * and reassign activity after recreate. Each step waits through until, which advances the main
 * looper in 50 ms slices while polling a condition. Screens are read through shown, the fragment
 * in R.id.container, and lists through rows, which join each laid-out row's visible texts with " |
 * ".
 */
package kt.ui.find

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.kennyc.view.MultiStateView

import java.time.Duration

import kt.TestBackend
import kt.data.model.Speciality
import kt.data.model.User
import kt.ui.HospitalOrDoctorSelectedHandler
import kt.ui.MainActivity
import kt.ui.fragment.AllDoctorFragment
import kt.ui.fragment.doctor.DetailDoctorFragment
import kt.ui.fragment.hospital.DetailHospitalFragment
import kt.ui.fragment.hospital.HospitalFragment
import kt.ui.fragment.hospital.HospitalLocationFragment
import kt.ui.fragment.hospital.InsuranceHopitalFragment
import kt.ui.fragment.insurance.InsuranceBottomSheetFragment
import kt.ui.fragment.search.SearchResultFragment
import kt.util.preferencesHelper
import kt.viewModel.RdvViewModel

import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config


/**
 * Finding a doctor, a hospital or a speciality (by name, in the directory, on the map, by
 * insurance), in a MainActivity, against the backend stand-in and its reference data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class FindTest {

    /**
     * Every helper reads the screen from this, so rotation tests must reassign it after recreate.
     */
    private lateinit var activity: MainActivity

    @Before
    fun openMainActivity() {
        TestBackend.start()
        // The user is in preferences before the activity is built, so it opens as this patient.
        preferencesHelper.user = User().apply {
            id = "p1"; firstName = "Awa"; lastName = "Zinsou"; currentAccount = "PATIENT"; token = "t"
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun findsDoctorsHospitalsAndSpecialities() {
        // Search as you type: a doctor, a hospital and a speciality by name; a hospital opens with
        // its doctors, and a doctor opens the doctor screen.
        open(SearchResultFragment.newInstance().setOnClickListener(HospitalOrDoctorSelectedHandler(activity)))
        // Typing starts only once the result list has left its loading state.
        until("saved doctors shown") { shown()!!.requireView().findViewById<MultiStateView>(R.id.multiStateView).viewState != MultiStateView.VIEW_STATE_LOADING }
        type(R.id.list_edit_search, "Adjovi")
        // An exact list match also proves no other result remains.
        until("doctor found") { rows(R.id.rvListResult) == listOf("Dr ADJOVI Koffi | Médecine générale") }
        type(R.id.list_edit_search, "Pediat")
        // "Pediat" matches the speciality rather than a name and still finds the doctor.
        until("doctor found by speciality") { rows(R.id.rvListResult) == listOf("Dr HOUNGBO Afiavi | Pédiatrie") }
        type(R.id.list_edit_search, "Sainte")
        until("hospital found") { rows(R.id.rvListResult) == listOf("Clinique Sainte Grâce | Rue 12.045, Fidjrossè, Cotonou") }
        click(R.id.rvListResult, "Clinique Sainte Grâce")
        // The hospital page counts as loaded once its doctors list shows two rows.
        until("hospital page") { shown() is DetailHospitalFragment && rows(R.id.rvDoctors).size == 2 }
        assertEquals(listOf("Dr ADJOVI Koffi | Médecine générale", "Dr HOUNGBO Afiavi | Pédiatrie"), rows(R.id.rvDoctors))
        click(R.id.rvDoctors, "Dr HOUNGBO Afiavi")
        assertDoctorShown("dr2")
    }

    @Test
    fun directoryKeepsTheDoctorsWhoseNameIsTyped() {
        // The doctor directory, filtered by the name typed (case and accents ignored) and by the
        // speciality given.
        open(AllDoctorFragment())
        until("directory") { rows(R.id.recyclerView).size == 5 }
        type(R.id.editSearchDoctor, "Sèna")
        // The first row is a header, so one matching doctor gives two rows.
        until("name filter") { rows(R.id.recyclerView) == listOf("Les médecins", "Dr DOSSOU Sèna | Sage-femme | Indépendant") }
        // Opening the directory with speciality sp2 keeps only that speciality's doctors.
        open(AllDoctorFragment.newInstance(Speciality("Pédiatrie", "sp2")))
        until("speciality filter") { rows(R.id.recyclerView) == listOf("Les médecins", "Dr HOUNGBO Afiavi | Pédiatrie") }
    }

    @Test
    fun specialityDirectoryKeepsItsSpecialityAfterARotation() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        open(AllDoctorFragment.newInstance(Speciality("Pédiatrie", "sp2")))
        until("speciality filter") { rows(R.id.recyclerView) == listOf("Les médecins", "Dr HOUNGBO Afiavi | Pédiatrie") }
        controller.recreate()
        activity = controller.get()
        // The same filtered rows after recreate show that the speciality survives in the rebuilt
        // fragment.
        until("speciality filter") { rows(R.id.recyclerView) == listOf("Les médecins", "Dr HOUNGBO Afiavi | Pédiatrie") }
    }

    @Test
    fun hospitalsMapShowsEachHospitalAndAMarkerOpensItsPage() {
        // From the list of hospitals, the map of them all: a marker's info window opens the
        // hospital, then its doctor; the hospital's page shows its own place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        open(HospitalFragment())
        until("hospitals") { rows(R.id.rvHospitals).size == 3 }
        shown()!!.requireView().findViewById<View>(R.id.btnHospitalsMap).performClick()
        // Each map screen has its own map, so this is fetched again when the hospital's map opens.
        var map = shownMap()
        // Markers are compared in order, one per listed hospital.
        until("markers") { map.markers.map { it.title } == listOf("Clinique Sainte Grâce", "Centre Médical Akpakpa", "Polyclinique du Lac") }
        map.clickInfoWindow(map.markers.single { it.title == "Polyclinique du Lac" })
        until("hospital page") { shown() is DetailHospitalFragment && rows(R.id.rvDoctors) == listOf("Dr AGBO Rodrigue | Cardiologie") }
        shown()!!.requireView().findViewById<View>(R.id.btnHospitalMap).performClick()
        map = shownMap()
        until("its place") { map.markers.map { it.title } == listOf("Polyclinique du Lac") }
        // The camera centres on this hospital, checked to 1e-6 degrees of latitude.
        assertEquals(6.4969, map.cameraPosition.target.latitude, 1e-6)
        map.clickInfoWindow(map.markers.single())
        until("hospital page again") { shown() is DetailHospitalFragment && rows(R.id.rvDoctors).size == 1 }
        click(R.id.rvDoctors, "Dr AGBO Rodrigue")
        assertDoctorShown("dr4")
    }

    @Test
    fun hospitalPageRebuiltAfterARotationGoesBackToTheHospitals() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        open(HospitalFragment())
        until("hospitals") { rows(R.id.rvHospitals).size == 3 }
        // click needs a TextView whose text equals this exactly, so the casing here is the list's.
        click(R.id.rvHospitals, "Polyclinique Du Lac")
        until("hospital page") { shown() is DetailHospitalFragment && rows(R.id.rvDoctors).size == 1 }
        controller.recreate()
        activity = controller.get()
        // The hospital page is not restored after recreate, and the hospitals list shows again.
        until("hospitals again") { shown() is HospitalFragment && rows(R.id.rvHospitals).size == 3 }
        click(R.id.rvHospitals, "Polyclinique Du Lac")
        until("hospital page again") { shown() is DetailHospitalFragment && rows(R.id.rvDoctors).size == 1 }
        click(R.id.rvDoctors, "Dr AGBO Rodrigue")
        assertDoctorShown("dr4")
    }

    @Test
    fun insuranceFilterNarrowsTheSearchAndListsItsHospitals() {
        // The search's filter: the insurance chosen among the others lists the hospitals that take
        // it (filtered by name, accents ignored), one opens its page; back in the search, only
        // what it covers is found.
        open(SearchResultFragment.newInstance().setOnClickListener(HospitalOrDoctorSelectedHandler(activity)))
        // The filter opens a bottom sheet tagged insurance_filter in the search fragment's child
        // manager.
        shown()!!.requireView().findViewById<View>(R.id.search_insurance_filter).performClick()
        var sheet: InsuranceBottomSheetFragment? = null
        // sheet is assigned inside the condition, so the fragment found can be used after the
        // wait.
        until("insurance sheet") {
            sheet = shown()!!.childFragmentManager.findFragmentByTag("insurance_filter") as InsuranceBottomSheetFragment?
            sheet?.view != null
        }
        // Each tap fails unless exactly one view in the sheet shows that text.
        tap(sheet!!.requireView(), "Autres")
        tap(sheet!!.requireView(), "Mutuelle Santé du Littoral")
        sheet!!.requireView().findViewById<View>(R.id.btn_close_sheet).performClick()
        // Closing the sheet opens the two hospitals that take the chosen insurance.
        until("insurance hospitals") { shown() is InsuranceHopitalFragment && rows(R.id.rvHospitals).size == 2 }
        assertEquals("Mutuelle Santé du Littoral", activity.findViewById<TextView>(R.id.fragment_label).text)
        // "medical" finds "Médical" because accents are ignored, which leaves one hospital.
        type(R.id.list_edit_hospital, "medical")
        until("hospital filter") { rows(R.id.rvHospitals) == listOf("Centre Médical Akpakpa | Carrefour Pk3, Akpakpa, Cotonou") }
        click(R.id.rvHospitals, "Centre Médical Akpakpa")
        until("hospital page") { shown() is DetailHospitalFragment && shown()!!.requireView().findViewById<TextView>(R.id.textName).text == "Centre Médical Akpakpa" }

        activity.onBackPressed()
        until("insurance hospitals again") { shown() is InsuranceHopitalFragment && rows(R.id.rvHospitals) == listOf("Centre Médical Akpakpa | Carrefour Pk3, Akpakpa, Cotonou") }
        activity.onBackPressed()
        // The search has settled once its progress view is gone.
        until("narrowed search") { shown() is SearchResultFragment && shown()!!.view?.findViewById<View>(R.id.search_progress)?.visibility == View.GONE }
        assertEquals("Mutuelle Santé du Littoral", activity.findViewById<TextView>(R.id.search_insurance_filter).text)
        // Five results: three doctors, then two hospitals, all covered by the insurance.
        until("only what it covers") {
            rows(R.id.rvListResult) == listOf("Dr ADJOVI Koffi | Médecine générale", "Dr HOUNGBO Afiavi | Pédiatrie", "DOSSOU Sèna | Sage-femme | Indépendant",
                "Clinique Sainte Grâce | Rue 12.045, Fidjrossè, Cotonou", "Centre Médical Akpakpa | Carrefour PK3, Akpakpa, Cotonou")
        }
        type(R.id.list_edit_search, "Cl")
        until("covered hospitals") { rows(R.id.rvListResult) == listOf("Clinique Sainte Grâce | Rue 12.045, Fidjrossè, Cotonou") }
    }

    @Test
    fun insuranceFilterRebuiltAfterARotationClosesAndIsOfferedAgain() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        open(SearchResultFragment.newInstance().setOnClickListener(HospitalOrDoctorSelectedHandler(activity)))
        // Looked up fresh on each call, because recreate replaces the fragments.
        fun sheet() = shown()?.childFragmentManager?.findFragmentByTag("insurance_filter")
        until("saved doctors shown") { shown()!!.requireView().findViewById<MultiStateView>(R.id.multiStateView).viewState != MultiStateView.VIEW_STATE_LOADING }
        shown()!!.requireView().findViewById<View>(R.id.search_insurance_filter).performClick()
        until("insurance sheet") { sheet()?.view != null }
        controller.recreate()
        activity = controller.get()
        // The rebuilt search shows without the sheet, and tapping the filter must open it again.
        until("sheet closed") { shown()?.view != null && sheet() == null }
        shown()!!.requireView().findViewById<View>(R.id.search_insurance_filter).performClick()
        until("insurance sheet again") { sheet()?.view != null }
    }

    private fun assertDoctorShown(id: String) {
        until("doctor screen") { shown() is DetailDoctorFragment }
        // The opened doctor is read from the activity-scoped RdvViewModel.
        assertEquals(id, ViewModelProviders.of(activity).get(RdvViewModel::class.java).selectedDoctor!!.id)
    }

    private fun open(fragment: Fragment) {
        activity.switchFragment(fragment)
        // The wait needs this very instance to be shown and to have a view.
        until("screen opened") { shown() === fragment && fragment.view != null }
    }

    private fun shown(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.container)

    /** The map of the map screen shown. */
    private fun shownMap(): GoogleMap {
        until("map screen") { shown() is HospitalLocationFragment && shown()!!.view != null }
        var map: GoogleMap? = null
        (shown()!!.childFragmentManager.findFragmentById(R.id.mapHospital) as SupportMapFragment).getMapAsync { map = it }
        // getMapAsync answers on the main looper, so the idling in until delivers the map.
        until("map") { map != null }
        return map!!
    }

    /** Taps the view of [root] that shows [text]. */
    private fun tap(root: View, text: String) {
        val found = ArrayList<View>()
        // FIND_VIEWS_WITH_TEXT matches a TextView whose text contains this one, ignoring case.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        found.single().performClick()
    }

    private fun type(field: Int, text: String) {
        shown()!!.requireView().findViewById<EditText>(field).setText(text)
    }

    /** The list's rows, each as its visible texts joined with " | ". */
    private fun rows(list: Int): List<String> {
        // Empty when no screen or list is shown, so conditions stay false instead of throwing.
        val rv = shown()?.view?.findViewById<RecyclerView>(list) ?: return emptyList()
        // Only child views, the laid-out rows, are read, not every adapter item.
        return (0 until rv.childCount).map { texts(rv.getChildAt(it)).joinToString(" | ") }
    }

    /**
     * Clicks the one laid-out row that has a text equal to the given one, and single throws on
     * none or several.
     */
    private fun click(list: Int, text: String) {
        val rv = shown()!!.requireView().findViewById<RecyclerView>(list)
        (0 until rv.childCount).map { rv.getChildAt(it) }.single { texts(it).contains(text) }.performClick()
    }

    private fun texts(view: View): List<String> = when {
        // Hidden views and their children are skipped and empty texts dropped, so rows hold only
        // visible text.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main looper (network answers arrive there) until the condition holds. */
    private fun until(what: String, condition: () -> Boolean) {
        // 200 rounds each advance the looper clock 50 ms, 10 s in all, and sleep 20 ms, 4 s in
        // all, so background threads can post results.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        // The failure names the awaited step and lists the texts on screen at that moment.
        fail("timed out waiting for: $what; on screen: ${shown()?.view?.let { texts(it) }}")
    }
}
