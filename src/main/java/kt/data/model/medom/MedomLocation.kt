/*
 * Coordinates plus text address; unset lat and lng read as 0.0, not null.
 */
package kt.data.model.medom

class MedomLocation
{
    var lat = 0.0
    var lng = 0.0
    var location = ""
    var detail = ""
}
