package kt.util.chatUtils

/**
 * Conversions of consultation durations, kept in milliseconds.
 */
class ChatUtils {
    fun fromHourToMilliseconds(hours: Int): Long = hours * 3_600_000L

    fun fromMinutesToMilliseconds(minutes: Int): Long = minutes * 60_000L

    /** Whole minutes: 90000 ms gives 1. */
    fun fromMillisecondsToMinutes(milliseconds: Long): Long = milliseconds / 60_000L
}
