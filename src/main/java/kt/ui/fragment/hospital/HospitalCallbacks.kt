package kt.ui.fragment.hospital

/**
 * What a screen listing past appointments asks of its host.
 */
interface HospitalCallbacks {
    fun goToDetailsConsultation()
}
