package kt.ui.fragment.medom

/**
 * The order of the doctor's list, in the order of MedomDoctorRdvFilterByTimeAdapter's options:
 * latest hour first, earliest hour first, name A to Z, name Z to A.
 */
enum class FILTER_BY_DAY {
    HOUR_DECREASE, HOUR_INCREASE, NAME_INCREASE, NAME_DECREASE
}
