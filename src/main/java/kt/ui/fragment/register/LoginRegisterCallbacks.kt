package kt.ui.fragment.register

/**
 * What LoginRegisterViewModel keeps of the account screens that registered with it.
 */
interface LoginRegisterCallbacks
