/*
 * Gson-mapped update reminder. By default the date is the construction time and reminding is on.
 */
package kt.data.model

import com.google.gson.annotations.SerializedName
import java.util.Date

class UpdateReminder {
    @SerializedName("versionCode")
    var versionCode = 0

    @SerializedName("reminderDate")
    var reminderDate = Date()

    @SerializedName("shouldRemind")
    var shouldRemind = true
}
