/*
 * Declares an empty DAO interface nested in the repository class.
 */
package kt.data.repository

class CalendarEventRepository {

    interface EventCalendarDao
}
