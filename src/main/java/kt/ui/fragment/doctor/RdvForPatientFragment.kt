package kt.ui.fragment.doctor

/**
 * The kinds of appointment a doctor takes for a patient.
 */
class RdvForPatientFragment {
    enum class RdvType {
        Consultation, MedicalAct, Control
    }
}
