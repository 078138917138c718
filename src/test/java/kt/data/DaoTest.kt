/*
 * Checks that the app's Room DAOs store entities and read them back as the tests expect, each test
 * against its own empty in-memory database. A test writes through one DAO, then reads through a
 * query of the same DAO, or through raw SQL when the stored columns themselves are checked.
 * LiveData queries are read with `current`, which subscribes, drains the main looper and returns
 * the value delivered. Query work runs inline on the calling thread, so draining the looper is
 * enough to see it.
 */
package kt.data

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider

import co.torsaria.medical.data.models.Payment

import java.util.Date

import kt.data.model.AgendaHolder
import kt.data.model.Doctor
import kt.data.model.DrugReminder
import kt.data.model.Hospital
import kt.data.model.RdvConsultation
import kt.data.model.Speciality
import kt.data.model.UpdateReminder
import kt.util.DRUGKINDFREQUENCY

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DaoTest {

    /**
     * JUnit builds a new instance for each test, so each test gets a fresh in-memory database.
     * allowMainThreadQueries lets the test thread call DAO methods directly. Running query tasks
     * inline keeps LiveData loading off background threads.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), DataBase::class.java)
        .allowMainThreadQueries()
        .setQueryExecutor { it.run() }
        .build()

    /**
     * Closed after every test, so no database outlives the test that built it.
     */
    @After
    fun close() = db.close()

    /**
     * Gives null both when nothing was delivered and when the query itself yields null; the lookup
     * of an unknown hospital relies on that null.
     */
    private fun <T> LiveData<T>.current(): T? {
        var value: T? = null
        val observer = Observer<T> { value = it }
        // observeForever makes the LiveData active, which is what starts its query.
        observeForever(observer)
        // Drains what was posted to the main looper, so the observer has seen the query's value
        // before it is removed.
        shadowOf(Looper.getMainLooper()).idle()
        removeObserver(observer)
        return value
    }

    /**
     * Speciality's constructor takes the name first; this helper takes the id first.
     */
    private fun speciality(id: String, name: String) = Speciality(name, id)

    @Test
    fun storedSpecialitiesAreListed() {
        db.specialityDao().insertAll(listOf(speciality("s1", "Cardiologie"), speciality("s2", "Pédiatrie")))
        // A second insert with id s1; the test expects it to replace the first row, so there are
        // still two rows and s1 has the new name.
        db.specialityDao().insertAll(listOf(speciality("s1", "Cardiologie adulte")))

        // Sorted by id so the asserts don't depend on the order in which the query returns rows.
        val list = db.specialityDao().findAll().current()!!.sortedBy { it.id }
        assertEquals(listOf("s1", "s2"), list.map { it.id })
        assertEquals("Cardiologie adulte", list[0].name)
    }

    @Test
    fun storedHospitalIsFoundWithItsSpecialities() {
        val hospital = Hospital().apply {
            id = "h1"
            name = "CNHU"
            lat = 6.35
            // A nested list holding a speciality; the asserts below expect it to come back whole,
            // down to the speciality's id and the cost of 5000.
            services = listOf(AgendaHolder().apply { speciality = speciality("s1", "Cardiologie"); cost = 5000 })
        }
        db.hospitalDao().insert(hospital)

        val found = db.hospitalDao().findOne("h1").current()!!
        assertEquals("CNHU", found.name)
        assertEquals(6.35, found.lat, 0.0)
        assertEquals("s1", found.services.single().speciality!!.id)
        assertEquals(5000, found.services.single().cost)
        // An id that was never stored yields null rather than an empty hospital.
        assertNull(db.hospitalDao().findOne("h2").current())
    }

    @Test
    fun storedDoctorsAreListed() {
        val doctor = Doctor().apply {
            id = "d1"
            firstName = "ada"
            lastName = "kone"
            canChat = true
            doctorIs = listOf("MEDOM")
            speciality = speciality("s1", "Cardiologie")
        }
        db.doctorDao().insertAll(listOf(doctor))

        val found = db.doctorDao().findAll().current()!!.single()
        assertEquals("d1", found.id)
        // Stored as "kone" and expected back as "KONE", so the stored last name is expected
        // upper-cased.
        assertEquals("KONE", found.lastName)
        assertEquals(true, found.canChat)
        // Never set, and expected to stay null rather than default to false.
        assertNull(found.independant)
        assertEquals(listOf("MEDOM"), found.doctorIs)
        assertEquals("s1", found.speciality!!.id)
    }

    @Test
    fun storedAppointmentsAreListed() {
        val rdv = RdvConsultation().apply {
            id = "r1"
            startTime = Date(1_700_000_000_000)
            hospital = Hospital().apply { id = "h1"; name = "CNHU" }
            doctor = Doctor().apply { id = "d1"; firstName = "ada" }
            payment = Payment().apply { paymentType = Payment.TYPE.CASH }
        }
        db.rdvDao().insertAll(listOf(rdv))

        val found = db.rdvDao().findAll().current()!!.single()
        assertEquals(Date(1_700_000_000_000), found.startTime)
        // Only startTime was set; date is expected to stay null and not be filled from it.
        assertNull(found.date)
        // hospitalName was never set; it is expected to come from the nested hospital's name.
        assertEquals("CNHU", found.hospitalName)
        assertEquals("d1", found.doctor!!.id)
        assertEquals(Payment.TYPE.CASH, found.payment!!.paymentType)
        assertNull(found.recipient)
    }

    @Test
    fun reminderIsFoundForItsUserAndUpdated() {
        db.openHelper.writableDatabase.execSQL(
            "INSERT INTO DrugReminder (id, drugTakeDuration, quantityX, everyXHour, everyXDay, xTimeAday, dayFreq, " +
                "isActive, timeCurrentDay, userId, kindTakeFrequency) VALUES (?, 7, '1', 6, 0, 0, 0, 1, 0, ?, ?)",
            arrayOf("rem1", "u1", "\"EVERYXHOUR\"")
        )
        val dao = db.drugReminderDao()
        // findOne matches on both the reminder id and the user id, so the same id under user u2
        // finds nothing.
        assertNull(dao.findOne("rem1", "u2"))

        val reminder = dao.findOne("rem1", "u1")!!
        assertEquals(DRUGKINDFREQUENCY.EVERYXHOUR, reminder.kindTakeFrequency)
        reminder.isActive = false
        reminder.nextReminder = Date(1_700_000_000_000)
        reminder.listHourTaking = listOf(Date(1_700_000_000_000))
        // Changes one boolean, one date and one list, so a single update checks all three kinds of
        // column.
        dao.update(reminder)

        val updated = dao.findOne("rem1", "u1")!!
        assertFalse(updated.isActive)
        assertEquals(Date(1_700_000_000_000), updated.nextReminder)
        assertEquals(listOf(Date(1_700_000_000_000)), updated.listHourTaking)
    }

    @Test
    fun updateReminderIsKeptOncePerVersion() {
        val dao = db.updateReminderDao()
        dao.insert(UpdateReminder().apply { versionCode = 12; shouldRemind = true })
        // The same versionCode 12 inserted again; the query below expects one row holding this
        // second insert's values.
        dao.insert(UpdateReminder().apply { versionCode = 12; shouldRemind = false; reminderDate = Date(1_700_000_000_000) })

        // Raw SQL reads the stored columns as they are: the date is expected as its milliseconds
        // and the boolean as 0.
        db.query("SELECT reminderDate, shouldRemind FROM UpdateReminder WHERE versionCode = 12", null).use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals(1_700_000_000_000, it.getLong(0))
            assertEquals(0, it.getInt(1))
        }
    }
}
