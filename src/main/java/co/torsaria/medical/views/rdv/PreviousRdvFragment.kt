package co.torsaria.medical.views.rdv

import kt.framework.BaseFragment

/**
 * Has no members of its own; all behaviour comes from BaseFragment.
 */
class PreviousRdvFragment : BaseFragment() {
}
