package kt.ui.fragment.medom

/**
 * CONSULTATION: a request still to accept or decline; RDV: one the doctor has taken.
 */
enum class medom_types {
    CONSULTATION, RDV
}
