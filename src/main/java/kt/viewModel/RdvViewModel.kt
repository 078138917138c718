/*
 * Keeps appointment and consultation selections shared between screens as plain mutable fields
 * without LiveData, so a reader sees only the value at the moment it reads. Most fields start null
 * and are set directly by callers. The two methods set the emergency number list and clear both
 * drug reminder fields together.
 */
package kt.viewModel

import co.torsaria.medical.data.models.Other

import java.util.ArrayList
import java.util.Date

import kt.data.model.AgendaDoctor
import kt.data.model.Discount
import kt.data.model.Doctor
import kt.data.model.DrugReminder
import kt.data.model.MedicalAct
import kt.data.model.MedicalFolder
import kt.data.model.RdvConsultation
import kt.data.model.chat.Consultation
import kt.data.model.chat.ExternalConsultation
import kt.framework.BaseViewModel
import kt.ui.fragment.doctor.RdvForPatientFragment

class RdvViewModel : BaseViewModel() {
    var selectedAgendaDoctor: AgendaDoctor? = null
    var rdvUrgentDate: Date? = null
    /**
     * Starts as true, unlike the other nullable fields, which start as null.
     */
    var isMyHistory: Boolean? = true
    var currentPatientDiscountRemaining: Int? = null
    /**
     * Stays TypeOperation.NONE until a caller chooses an operation.
     */
    var typeOperation: TypeOperation = TypeOperation.NONE
    var currentDiscount: Discount? = null

    var currentRequest: ExternalConsultation? = null
    var rdvType = RdvForPatientFragment.RdvType.Consultation
    var emergencyNumbers: List<String>? = null
    var selectedConsultation : Consultation? = null
    var drugReminder: DrugReminder? = null
    var nTimeADayReminderUpdate: DrugReminder? = null
    var consultations: ArrayList<Consultation>? = null
    var selectedDoctor: Doctor? = null
    var takeRdvFor: Other? = null
    var rdvConsultation: RdvConsultation? = null
    var medicalAct: MedicalAct? = null
    var medicalFolder: MedicalFolder? = null


    fun defineEmergencyNumbers(list: List<String>) {
        emergencyNumbers = list
    }

    fun clearDrugReminder() {
        drugReminder = null
        nTimeADayReminderUpdate = null

    }

}
