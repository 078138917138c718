/*
 * Opens the detail page of hospital h1 and checks that its services list shows exactly three
 * services, by name and in a fixed order. The wait on the adapter's count covers a list that fills
 * only after the page has opened.
 */
package kt.ui.rest

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import kt.TestBackend.waitFor
import kt.data.model.Hospital
import kt.ui.booking.item
import kt.ui.booking.open
import kt.ui.booking.openMain
import kt.ui.booking.registerUser
import kt.ui.fragment.hospital.DetailHospitalFragment

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HospitalServicesTest {

    @Test
    fun hospitalPageListsItsServices() {
        registerUser()
        val main = openMain()
        main.open(DetailHospitalFragment.start(Hospital().apply { id = "h1" }, main))
        val services = main.findViewById<RecyclerView>(R.id.rvServices)
        waitFor { services.adapter?.itemCount == 3 }
        assertEquals(listOf("Médecine générale", "Pédiatrie", "Gynécologie"),
            (0 until 3).map { services.item(it).findViewById<TextView>(R.id.services).text.toString() })
    }
}
