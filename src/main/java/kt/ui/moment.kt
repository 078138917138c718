package kt.ui

/**
 * When the patient pays an accepted MEDOM request: not said yet, now, or after the visit.
 */
enum class moment {
    undefined, now, later
}
