package kt.ui

import kt.framework.BaseDialogFragment
import kt.ui.fragment.custum.CustumDialogFragment
import kt.ui.fragment.custum.CustumDialogFragment.RATEVALUE
import kt.ui.fragment.custum.CustumDialogFragment.TYPEDIALOG

/**
 * The rating dialogs after "was the service done": the rating (1 to 3 stars), then whether the
 * doctor is recommended, then the feedback is sent.
 */
class RateRdvFeedbackClickHandler(
    private val dialog: BaseDialogFragment,
    private val rdvFeedBackData: HashMap<String, Any>,
    private val mapData: HashMap<String, Any>,
    private val activity: MainActivity
) : (TYPEDIALOG, Boolean, String, RATEVALUE?) -> Unit {

    override fun invoke(typeDialog: TYPEDIALOG, isAccepted: Boolean, email: String, rateValue: RATEVALUE?) {
        when (typeDialog) {
            TYPEDIALOG.RATE -> if (rateValue != null) {
                dialog.dismiss()
                rdvFeedBackData["serviceStar"] = rateValue.ordinal + 1
                val recommend = CustumDialogFragment.newInstance(TYPEDIALOG.RECOMMEND, mapData)
                val recommendDialog = BaseDialogFragment.instance(recommend)
                recommendDialog.isCancelable = false
                recommend.setOnClickListener(RateRdvFeedbackClickHandler(recommendDialog, rdvFeedBackData, mapData, activity))
                recommendDialog.show(activity.supportFragmentManager, "custum_dialog_recommend")
            }
            TYPEDIALOG.RECOMMEND -> {
                dialog.dismiss()
                rdvFeedBackData["recommanded"] = isAccepted
                activity.rdvRepository.rdvFeedback(rdvFeedBackData, RateRdvFeedbackFailureHandler())
            }
            else -> dialog.dismiss()
        }
    }
}
