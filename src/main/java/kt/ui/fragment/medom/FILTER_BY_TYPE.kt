package kt.ui.fragment.medom

/**
 * Which requests the doctor's list shows, in the order of MedomDoctorRdvFilterAdapter's options.
 */
enum class FILTER_BY_TYPE {
    ALL, PENDING, ACCEPTED, CLOSED
}
