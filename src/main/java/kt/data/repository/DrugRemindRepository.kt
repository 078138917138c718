package kt.data.repository

import kt.data.model.DrugReminder
import kt.framework.diskIO
import kt.util.apiService
import kt.util.dataBase

/**
 * Drug reminders, kept in the DrugReminder table.
 */
class DrugRemindRepository {

    interface DrugRemindDao {
        fun findOne(id: String?, userId: String): DrugReminder?

        fun findAll(userId: String): List<DrugReminder>

        fun insert(reminder: DrugReminder)

        fun update(reminder: DrugReminder)

        fun delete(reminder: DrugReminder)
    }

    /**
     * The user's reminder with this id, or null. Reads the database on the calling thread, so it
     * must not be called on the main thread.
     */
    fun findOneReminder(id: String?, userId: String): DrugReminder? = dataBase.drugReminderDao().findOne(id, userId)

    /**
     * Hands cb the user's reminders, on the disk thread.
     */
    fun findAllReminders(userId: String, cb: (List<DrugReminder>) -> Unit) {
        diskIO { cb(dataBase.drugReminderDao().findAll(userId)) }
    }

    /**
     * Stores the reminder, new or edited, then calls cb on the disk thread. The backend gets a
     * copy; the reminder works without it.
     */
    fun saveReminder(reminder: DrugReminder, cb: () -> Unit) {
        val body = mapOf(
            "id" to reminder.id, "drugName" to reminder.drugName, "kindDrug" to reminder.kindDrug,
            "kindTakeFrequency" to reminder.kindTakeFrequency?.name, "quantityX" to reminder.quantityX,
            "everyXHour" to reminder.everyXHour, "everyXDay" to reminder.everyXDay,
            "listHourTaking" to reminder.listHourTaking, "listQuantity" to reminder.listQuantity,
            "startDate" to reminder.startDate, "endDate" to reminder.endDate, "isActive" to reminder.isActive
        )
        apiService.saveDrugReminder(body.filterValues { it != null }.mapValues { it.value!! }).send { _, _ -> }
        diskIO {
            dataBase.drugReminderDao().insert(reminder)
            cb()
        }
    }

    /**
     * Saves the reminder's new state, then calls cb on the disk thread.
     */
    fun updateReminder(reminder: DrugReminder, cb: () -> Unit) {
        diskIO {
            dataBase.drugReminderDao().update(reminder)
            cb()
        }
    }

    /**
     * Removes the reminder, then calls cb on the disk thread.
     */
    fun deleteReminder(reminder: DrugReminder, cb: () -> Unit) {
        diskIO {
            dataBase.drugReminderDao().delete(reminder)
            cb()
        }
    }
}
