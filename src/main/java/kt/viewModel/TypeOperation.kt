package kt.viewModel

/**
 * What the appointment flow does with the chosen slot: book it, move an appointment to it, or hand
 * an appointment over to another doctor.
 */
enum class TypeOperation {
    NONE, CREATE, REPORT, TRANSFERT
}
