package kt.ui.fragment.medom

import kt.data.model.medom.MedomHealthInfos
import kt.data.model.medom.MedomLocation
import kt.data.model.medom.MedomRecipient

/**
 * What the three steps of a MEDOM request report as the patient fills them in.
 */
interface MedomRdvStepperListener {
    fun setRecipient(isForMe: Boolean)

    /**
     * r is the relative the request is for, or null when it is for the user.
     */
    fun goToSecondStep(r: MedomRecipient?)

    fun goToThirdStep(i: MedomHealthInfos)

    /**
     * startTime is in the backend's date form; place is "HOME" or "OFFICE/OTHER".
     */
    fun finishStep(loc: MedomLocation, cost: Int, startTime: String, place: String)
}
