/*
 * Holds the next medicine reminder: its date, id and description text.
 */
package kt.data.model

import java.util.Date

/**
 * Model NextDrugReminder.
 */
class NextDrugReminder {

    var dateRemind: Date? = null

    var id: String = ""

    var description: String = ""
}
