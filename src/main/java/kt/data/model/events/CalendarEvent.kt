/*
 * Pairs nullable id and eventID numbers, both unset until assigned.
 */
package kt.data.model.events

class CalendarEvent(
    var id : Int? = null,
    var eventID : Long? = null
)
