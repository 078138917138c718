/*
 * Extends Agenda with four search filters, each defaulting to an empty string.
 */
package kt.helpers

import kt.data.model.Agenda

class AgendaRequest : Agenda() {
    var speciality: String = ""
    var hospital: String = ""
    var doctor: String = ""
    var fromDate: String = ""
}
