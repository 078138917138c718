/*
 * Callback for a fetched list of upcoming appointments that only logs to standard output: the
 * count and each appointment as Gson JSON, or NONE RDV when the list is null or empty.
 */
package kt.ui

import com.google.gson.Gson

import kt.data.model.RdvConsultation

class RdvCalendarSyncHandler : (List<RdvConsultation>?) -> Unit {
    override fun invoke(listRdv: List<RdvConsultation>?) {
        if (!listRdv.isNullOrEmpty()) {
            println("PATIENT NEXT RDV: ${listRdv.size}")

            for (rdv in listRdv) {
                println("RDV: ${Gson().toJson(rdv)}")
            }
        }else{
            println("NONE RDV")
        }
    }
}
