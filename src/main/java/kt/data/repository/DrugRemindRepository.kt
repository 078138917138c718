package kt.data.repository

import kt.data.model.DrugReminder
import kt.framework.diskIO
import kt.util.dataBase

/**
 * Drug reminders, kept in the DrugReminder table.
 */
class DrugRemindRepository {

    interface DrugRemindDao {
        fun findOne(id: String?, userId: String): DrugReminder?

        fun update(reminder: DrugReminder)
    }

    /**
     * The user's reminder with this id, or null. Reads the database on the calling thread, so it
     * must not be called on the main thread.
     */
    fun findOneReminder(id: String?, userId: String): DrugReminder? = dataBase.drugReminderDao().findOne(id, userId)

    /**
     * Saves the reminder's new state, then calls cb on the disk thread.
     */
    fun updateReminder(reminder: DrugReminder, cb: () -> Unit) {
        diskIO {
            dataBase.drugReminderDao().update(reminder)
            cb()
        }
    }
}
