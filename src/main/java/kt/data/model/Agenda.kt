/*
 * Holds a weekly schedule as one nullable list of AgendaDay ranges per weekday, plus a slot value,
 * and renders it as French text in three formats. Each formatter walks the days from Monday to
 * Sunday in a fixed order and skips any day whose list is null. The short format shows up to two
 * ranges per day, while the long and smooth formats show only the first range of each day.
 */
package kt.data.model

open class Agenda {
    var slot: Int = 0

    /**
     * When non-null, each day list must hold at least one entry, since every formatter reads index
     * 0 without checking the size.
     */
    var monday: List<AgendaDay>? = null

    var tuesday: List<AgendaDay>? = null

    var wednesday: List<AgendaDay>? = null

    var thursday: List<AgendaDay>? = null

    var friday: List<AgendaDay>? = null

    var saturday: List<AgendaDay>? = null

    var sunday: List<AgendaDay>? = null

    /**
     * For example, monday = [08:00–12:00, 14:00–18:00] and tuesday = [09:00–17:00] give "Lun:
     * 08:00 - 12:00 -- 14:00 - 18:00 Mar: 09:00 - 17:00". It returns the builder, so callers can
     * append more text or call toString.
     */
    fun getListStringAgenda(): StringBuilder {
        val sb = StringBuilder()
        if (monday != null) {
            val start = monday!![0].startAt
            sb.append("Lun: $start - " + monday!![0].endAt)
            // The second range is added only when the list has more than one entry, and the third
            // and later entries are never shown.
            if (monday!!.size > 1) {
                val sstart = monday!![1].startAt
                sb.append(" -- $sstart - " + monday!![1].endAt)
            }
        }
        // Every day after Monday starts with a leading space, so when Monday is null the text
        // begins with a space.
        if (tuesday != null) {
            val start = tuesday!![0].startAt
            sb.append(" Mar: $start - " + tuesday!![0].endAt)
            if (tuesday!!.size > 1) {
                val sstart = tuesday!![1].startAt
                sb.append(" -- $sstart - " + tuesday!![1].endAt)
            }
        }
        if (wednesday != null) {
            val start = wednesday!![0].startAt
            sb.append(" Mer: $start - " + wednesday!![0].endAt)
            if (wednesday!!.size > 1) {
                val sstart = wednesday!![1].startAt
                sb.append(" -- $sstart - " + wednesday!![1].endAt)
            }
        }
        if (thursday != null) {
            val start = thursday!![0].startAt
            sb.append(" Jeu: $start - " + thursday!![0].endAt)
            if (thursday!!.size > 1) {
                val sstart = thursday!![1].startAt
                sb.append(" -- $sstart - " + thursday!![1].endAt)
            }
        }
        if (friday != null) {
            val start = friday!![0].startAt
            sb.append(" Ven: $start - " + friday!![0].endAt)
            if (friday!!.size > 1) {
                val sstart = friday!![1].startAt
                sb.append(" -- $sstart - " + friday!![1].endAt)
            }
        }
        if (saturday != null) {
            val start = saturday!![0].startAt
            sb.append(" Sam: $start - " + saturday!![0].endAt)
            if (saturday!!.size > 1) {
                val sstart = saturday!![1].startAt
                sb.append(" -- $sstart - " + saturday!![1].endAt)
            }
        }
        if (sunday != null) {
            val start = sunday!![0].startAt
            sb.append(" Dim: $start - " + sunday!![0].endAt)
            if (sunday!!.size > 1) {
                val sstart = sunday!![1].startAt
                sb.append(" -- $sstart - " + sunday!![1].endAt)
            }
        }
        return sb
    }

    /**
     * Gives one line per day with full day names and only the first range. For example, monday =
     * [08:00–12:00] and wednesday = [09:00–17:00] give "Lundi: 08:00 - 12:00\nMercredi: 09:00 -
     * 17:00". Later days are prefixed with a newline, so the text starts with one when Monday is
     * null.
     */
    fun getListAgendaLongVersion(): StringBuilder {
        val sb = StringBuilder()
        if (monday != null) {
            val start = monday!![0].startAt
            sb.append("Lundi: $start - " + monday!![0].endAt)
        }
        if (tuesday != null) {
            val start = tuesday!![0].startAt
            sb.append("\nMardi: $start - " + tuesday!![0].endAt)
        }
        if (wednesday != null) {
            val start = wednesday!![0].startAt
            sb.append("\nMercredi: $start - " + wednesday!![0].endAt)
        }
        if (thursday != null) {
            val start = thursday!![0].startAt
            sb.append("\nJeudi: $start - " + thursday!![0].endAt)
        }
        if (friday != null) {
            val start = friday!![0].startAt
            sb.append("\nVendredi: $start - " + friday!![0].endAt)
        }
        if (saturday != null) {
            val start = saturday!![0].startAt
            sb.append("\nSamedi: $start - " + saturday!![0].endAt)
        }
        if (sunday != null) {
            val start = sunday!![0].startAt
            sb.append("\nDimanche: $start - " + sunday!![0].endAt)
        }
        return sb
    }

    /**
     * Joins the days on one line with " | " and uses "à" between start and end, showing only the
     * first range. A null Monday leaves a leading " | ".
     */
    fun getListAgendaSmoothVersion(): StringBuilder {
        val sb = StringBuilder()
        if (monday != null) {
            val start = monday!![0].startAt
            sb.append("Lundi: $start à " + monday!![0].endAt)
        }
        if (tuesday != null) {
            val start = tuesday!![0].startAt
            sb.append(" | Mardi: $start à " + tuesday!![0].endAt)
        }
        if (wednesday != null) {
            val start = wednesday!![0].startAt
            sb.append(" | Mercredi: $start à " + wednesday!![0].endAt)
        }
        if (thursday != null) {
            val start = thursday!![0].startAt
            sb.append(" | Jeudi: $start à " + thursday!![0].endAt)
        }
        if (friday != null) {
            val start = friday!![0].startAt
            sb.append(" | Vendredi: $start à " + friday!![0].endAt)
        }
        if (saturday != null) {
            val start = saturday!![0].startAt
            sb.append(" | Samedi: $start à " + saturday!![0].endAt)
        }
        if (sunday != null) {
            val start = sunday!![0].startAt
            sb.append(" | Dimanche: $start à " + sunday!![0].endAt)
        }
        return sb
    }
}
