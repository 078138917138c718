/*
 * Checks that DataBase opens in memory on an empty schema, and that a file Room created passes
 * Room's schema validation when it is reopened at version 0.
 */
package kt.data

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataBaseTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun opensAndAnswersQueries() {
        // A fresh in-memory database, so the count of appointments is 0.
        val db = Room.inMemoryDatabaseBuilder(context, DataBase::class.java).allowMainThreadQueries().build()
        val cursor = db.query("SELECT count(*) FROM RdvConsultation", null)
        cursor.moveToFirst()
        assertEquals(0, cursor.getInt(0))
        cursor.close()
        db.close()
    }

    /**
     * A file whose version reads 0 but that already holds tables goes through Room's create path,
     * which checks every table against the expected schema before opening.
     */
    @Test
    fun createdSchemaPassesValidation() {
        val name = "schema-check.db"
        // Removes a file left by an earlier run, so the first build below creates the schema from
        // scratch.
        context.deleteDatabase(name)
        Room.databaseBuilder(context, DataBase::class.java, name).allowMainThreadQueries().build().apply {
            // Asking for the writable database is what makes Room create the file and its tables.
            openHelper.writableDatabase
            close()
        }
        SQLiteDatabase.openDatabase(context.getDatabasePath(name).path, null, SQLiteDatabase.OPEN_READWRITE).apply {
            // Keeps every table but marks the file as never created.
            version = 0
            close()
        }
        val db = Room.databaseBuilder(context, DataBase::class.java, name).allowMainThreadQueries().build()
        // The reopened file is expected to report 124, the version Room gives it once the create
        // path has passed.
        assertEquals(124, db.openHelper.writableDatabase.version)
        db.close()
    }
}
