/*
 * Holds mutable payment details for an id: ifu and momo_number strings.
 */
package kt.data.model.chat

data class DoctorPayData(var id : String, var ifu : String, var momo_number : String)
{
    /**
     * Empty strings let it be built with no arguments, as Firestore mapping needs.
     */
    constructor() : this("","", "")
}
