/*
 * Handles the answer from the first appointment feedback dialog, which is always dismissed first.
 * If the service was done, the flag is recorded and a non-cancelable RATE dialog is shown, with
 * its clicks going to RateRdvFeedbackClickHandler along with the same two maps. Otherwise zero
 * stars and no recommendation are filled in, and the feedback is sent at once.
 */
package kt.ui

import java.util.HashMap

import kt.framework.BaseDialogFragment
import kt.ui.fragment.custum.CustumDialogFragment

class RateRdvFeedbackHandler(private val dialogFeedback: BaseDialogFragment, private val rdvFeedBackData: HashMap<String, Any>, private val mapData: HashMap<String, Any>, private val activity: MainActivity) : (CustumDialogFragment.TYPEDIALOG, Boolean, String, CustumDialogFragment.RATEVALUE?) -> Unit {
    override fun invoke(typeDialog: CustumDialogFragment.TYPEDIALOG, isServiceDone: Boolean, email: String, ratevalue: CustumDialogFragment.RATEVALUE?) {
        dialogFeedback.dismiss()

        if (isServiceDone){
            // rdvFeedBackData is the same map handed on to the rate step, so this flag travels
            // with the later rating.
            rdvFeedBackData["serviceDone"] = true
            val rateDlg = CustumDialogFragment.newInstance(CustumDialogFragment.TYPEDIALOG.RATE, mapData)
            val rateDialFragment = BaseDialogFragment.instance(rateDlg)
            // With isCancelable false, back press or an outside touch does not close it; only the
            // dialog's own actions do.
            rateDialFragment.isCancelable = false

            rateDlg.setOnClickListener(RateRdvFeedbackClickHandler(rateDialFragment, rdvFeedBackData, mapData, activity))
            rateDialFragment.show(activity.supportFragmentManager,"custum_dialog_rate")
        }else{
            rdvFeedBackData["serviceStar"] = 0
            rdvFeedBackData["recommanded"] = false

            // Direct submission with no rating step; RateRdvFeedbackFailureHandler receives the
            // outcome.
            activity.rdvRepository.rdvFeedback(rdvFeedBackData, RateRdvFeedbackFailureHandler())
        }
    }
}
