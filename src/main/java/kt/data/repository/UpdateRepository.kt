package kt.data.repository

import kt.data.model.UpdateReminder
import kt.framework.diskIO
import kt.util.dataBase

/**
 * Reminders to update the app, one per version code, in the UpdateReminder table.
 */
class UpdateRepository {

    interface UpdateReminderDao {
        fun insert(reminder: UpdateReminder)
    }

    /**
     * Stores the reminder, replacing any for the same version code, then calls cb on the disk
     * thread.
     */
    fun addUpdateReminder(reminder: UpdateReminder, cb: () -> Unit) {
        diskIO {
            dataBase.updateReminderDao().insert(reminder)
            cb()
        }
    }
}
