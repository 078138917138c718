package kt.helpers

/**
 * Body of the appointment-creation request: CustomRdvHolder's fields plus the kind of appointment
 * and, for a medical act, its id.
 */
class RdvHolder : CustomRdvHolder() {
    var rdvType: String = ""
    var medicalactID: String = ""
}
