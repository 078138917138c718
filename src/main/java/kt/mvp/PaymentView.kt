/*
 * Switches a payment screen between cash, referent, wallet, mobile money and card modes by
 * toggling shared views found in the hosting activity. Each mode method makes infoContainer
 * visible, hides the panels of the other modes, sets the logo and type label, and ends by giving
 * the fragment's button a label and an ACTION through instance.changeButtonAction. Implementers
 * supply viewActivity, instance and the onRdvFailed, onPaymentSuccess and onPaymentFailed
 * callbacks; the default methods need both properties set before any call. showPaymentNowLoading
 * drives a progress dialog with two Lottie animations chosen by an integer status code.
 */
package kt.mvp

import android.content.Context
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import co.torsaria.kkiapay.STATUS
import co.torsaria.medical.R
import co.torsaria.medical.data.models.Other
import co.torsaria.medical.hide
import co.torsaria.medical.show
import co.torsaria.medical.views.rdv.RdvDoctorKnownActivity
import co.torsaria.medical.views.rdv.RdvDoctorUnknownActivity
import com.airbnb.lottie.LottieAnimationView
import kt.data.model.Discount
import kt.data.model.RdvConsultation
import kt.framework.BaseActivity
import kt.framework.BaseFragment
import kt.framework.payCashCaution
import kt.ui.fragment.PaymentFragment
import kt.ui.fragment.PaymentFragment.ACTION
import kt.ui.fragment.rdv.ConfirmationRdvFragment

interface PaymentView {
    /**
     * Must be a BaseActivity for the loading and toast helpers below, which cast it without a
     * check and would throw ClassCastException otherwise.
     */
    val viewActivity: FragmentActivity
    val instance: PaymentFragment
    fun displayLoading(text: String) = (viewActivity as BaseActivity).showLoading(text)
    fun dissmissLoading() = (viewActivity as BaseActivity).hideLoading()
    fun displayToast(text: String, gravity: Int) = (viewActivity as BaseActivity).showToast(text, gravity)

    /**
     * When discounted, amount shows costWithDiscount cut to an Int by toInt, so 4999.9 becomes
     * "4999 FCFA", and the promo notice is shown. Otherwise the caller's preformatted
     * normalCostString is shown and the notice is hidden.
     */
    fun definePromo(discount: Discount, normalCostString: String, view: FragmentActivity) {
        if (discount.isDiscounted) {
            view.findViewById<TextView>(R.id.amount).text = "${discount.costWithDiscount.toInt()} FCFA"
            view.findViewById<TextView>(R.id.promo_infos).text =
                "Vous bénéficiez de la promotion en cours sur cette prise de rendez-vous."
            view.findViewById<TextView>(R.id.promo_infos).show()
        } else {
            viewActivity.findViewById<TextView>(R.id.amount).text = normalCostString
            view.findViewById<TextView>(R.id.promo_infos).hide()
        }
    }

    /**
     * Cash mode ignores any discount: the amount is always the fixed payCashCaution deposit, and
     * the promo notice is hidden so a discount from an earlier mode does not stay on screen.
     */
    fun setCashMode() {
        viewActivity.findViewById<ImageView>(R.id.logoP).setImageResource(R.drawable.ic_cash_pay)
        viewActivity.findViewById<LinearLayout>(R.id.infoContainer).visibility = View.VISIBLE
        viewActivity.findViewById<View>(R.id.linearWallet).visibility = View.GONE
        viewActivity.findViewById<View>(R.id.linearRefInfo).visibility = View.GONE
        viewActivity.findViewById<View>(R.id.linearInfosMoMo).visibility = View.GONE
        viewActivity.findViewById<View>(R.id.linearInfosCard).visibility = View.GONE
        viewActivity.findViewById<TextView>(R.id.text_cach_100).text =
            "Le coût de la réservation pour garantir votre RDV payé sur place en cash est de $payCashCaution FCFA"
        viewActivity.findViewById<RadioGroup>(R.id.radioGroupWayPaymentCash).visibility = View.VISIBLE
        viewActivity.findViewById<TextView>(R.id.text_cach_100).visibility = View.VISIBLE

        viewActivity.findViewById<TextView>(R.id.amount).text = "$payCashCaution FCFA"

        viewActivity.findViewById<TextView>(R.id.promo_infos).hide()
        viewActivity.findViewById<TextView>(R.id.type).text = "Paiement en cash"
        instance.changeButtonAction("Valider", ACTION.PAID)
    }

    /**
     * Shows the referent info panel and prices through definePromo. The button label comes from a
     * string resource, while the other modes use literal labels.
     */
    fun setByReferent(discount: Discount, costString: String) {

        viewActivity.findViewById<ImageView>(R.id.logoP).setImageResource(R.drawable.ic_proche)
        viewActivity.findViewById<LinearLayout>(R.id.infoContainer).visibility = View.VISIBLE
        viewActivity.findViewById<View>(R.id.linearRefInfo).visibility = View.VISIBLE

        viewActivity.findViewById<View>(R.id.linearWallet).visibility = View.GONE
        viewActivity.findViewById<View>(R.id.linearInfosMoMo).visibility = View.GONE
        viewActivity.findViewById<View>(R.id.linearInfosCard).visibility = View.GONE
        viewActivity.findViewById<TextView>(R.id.text_cach_100).visibility = View.GONE
        viewActivity.findViewById<RadioGroup>(R.id.radioGroupWayPaymentCash).visibility = View.GONE
        viewActivity.findViewById<TextView>(R.id.type).text = "Paiement par un proche"
        definePromo(discount, costString, viewActivity as FragmentActivity)
        val assignPayment = viewActivity.getString(R.string.assign_payment)
        instance.changeButtonAction(assignPayment, ACTION.PAID)
    }

    /**
     * Intermediate state of the referent flow: the info panel gives way to the loading panel until
     * showShareLink hides loading again and shows the link.
     */
    fun enablePayByReferenceLoading() {
        viewActivity.findViewById<LinearLayout>(R.id.infoContainer).visibility = View.VISIBLE
        viewActivity.findViewById<View>(R.id.linearRefInfo).visibility = View.GONE
        viewActivity.findViewById<LinearLayout>(R.id.loading).visibility = View.VISIBLE

    }

    /**
     * Besides the other modes' panels, it also hides loading and shareLink, so returning to wallet
     * after a started referent flow clears those leftovers.
     */
    fun setWalletMode(discount: Discount, costString: String) {
        viewActivity.findViewById<ImageView>(R.id.logoP).setImageResource(R.drawable.ic_portefeuille)
        viewActivity.findViewById<LinearLayout>(R.id.infoContainer).visibility = View.VISIBLE
        viewActivity.findViewById<View>(R.id.linearWallet).visibility = View.VISIBLE

        viewActivity.findViewById<View>(R.id.linearRefInfo).visibility = View.GONE
        viewActivity.findViewById<LinearLayout>(R.id.loading).visibility = View.GONE
        viewActivity.findViewById<View>(R.id.shareLink).visibility = View.GONE
        viewActivity.findViewById<TextView>(R.id.text_cach_100).visibility = View.GONE
        viewActivity.findViewById<RadioGroup>(R.id.radioGroupWayPaymentCash).visibility = View.GONE
        viewActivity.findViewById<View>(R.id.linearInfosMoMo).visibility = View.GONE
        viewActivity.findViewById<View>(R.id.linearInfosCard).visibility = View.GONE
        definePromo(discount, costString, viewActivity)
        viewActivity.findViewById<TextView>(R.id.type).text = "Paiement portefeuille"
        instance.changeButtonAction("Payer maintenant", ACTION.PAID)
    }

    /**
     * value true selects mobile money and false selects bank card; only the logo and type label
     * differ between the two.
     */
    fun setMomoMode(discount: Discount, value: Boolean, costString: String) {
        if (value) {
            viewActivity.findViewById<ImageView>(R.id.logoP).setImageResource(R.drawable.ic_mobile_money)
            viewActivity.findViewById<TextView>(R.id.type).text = "Paiement mobile money"
        } else {
            viewActivity.findViewById<ImageView>(R.id.logoP).setImageResource(R.drawable.ic_credit_card)
            viewActivity.findViewById<TextView>(R.id.type).text = "Paiement carte bancaire"
        }
        viewActivity.findViewById<LinearLayout>(R.id.infoContainer).visibility = View.VISIBLE
        viewActivity.findViewById<View>(R.id.linearWallet).visibility = View.GONE
        viewActivity.findViewById<View>(R.id.linearRefInfo).visibility = View.GONE
        viewActivity.findViewById<TextView>(R.id.text_cach_100).visibility = View.GONE
        viewActivity.findViewById<RadioGroup>(R.id.radioGroupWayPaymentCash).visibility = View.GONE
        definePromo(discount, costString, viewActivity)
        instance.changeButtonAction("Payer maintenant", ACTION.PAID)
    }

    fun onRdvCreated(rdv: RdvConsultation){
        try {
            // INVISIBLE rather than GONE keeps the card's space in the layout, so surrounding
            // views do not shift.
            viewActivity.findViewById<CardView>(R.id.card).visibility = View.INVISIBLE
        }catch (exception: Exception){}
    }

    /**
     * Replaces the current fragment with the confirmation screen for rdv; instance must also be a
     * BaseFragment for the cast to succeed.
     */
    fun showResumeRdvUI(rdv: RdvConsultation, other: Other? = null) {
        (instance as BaseFragment).switchFragment(ConfirmationRdvFragment.instance(rdv))
    }

    fun onRdvFailed(message: String)

    /**
     * Uses the window token of the activity's decor view, so the keyboard closes whichever view
     * inside the window holds focus.
     */
    fun hideKeyboard() {
        val inputManager: InputMethodManager =
            viewActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(viewActivity.window.decorView.windowToken, 0)
    }

    fun onPaymentSuccess(value: PaymentFragment.PaymentData)

    fun onPaymentFailed(status: STATUS)


    /**
     * All view changes run inside runOnUiThread, so this may be called from a non-UI thread once
     * the link is available.
     */
    fun showShareLink(url: String) {
        viewActivity.runOnUiThread {
            Log.e("sharablelink", url)
            Toast.makeText(viewActivity, "Vous pouvez partager le lien à votre proche", Toast.LENGTH_LONG).show()
            viewActivity.findViewById<View>(R.id.shareLink).visibility = View.VISIBLE
            viewActivity.findViewById<LinearLayout>(R.id.loading).visibility = View.GONE
            viewActivity.findViewById<View>(R.id.linearRefInfo).visibility = View.GONE
            viewActivity.findViewById<TextView>(R.id.link).text = url

            viewActivity.findViewById<TextView>(R.id.type).text = "Paiement par un proche"
            // ACTION.SHARE makes the button end the referent flow instead of starting another
            // payment with ACTION.PAID.
            instance.changeButtonAction("Ok, quitter", ACTION.SHARE)
        }
    }

    /**
     * Only these two activity types have a title to update; for any other host the call does
     * nothing.
     */
    fun updateActivityTitle(str: String) {
        if (viewActivity is RdvDoctorKnownActivity) {
            (viewActivity as RdvDoctorKnownActivity).updateTitle(str)
        } else if (viewActivity is RdvDoctorUnknownActivity) {
            (viewActivity as RdvDoctorUnknownActivity).updateTitle(str)
        }
    }


    /**
     * Status -1 dismisses the dialog and returns; 1 plays check_pop.json once on lottie1 while
     * lottie2 loops, then shows the dialog; 2 runs the status 1 steps first and then swaps lottie2
     * to a one-shot check. Any other value only shows the dialog.
     */
    fun showPaymentNowLoading(status: Int, materialDialog: AlertDialog, rdv: RdvConsultation? = null, rootView: View, other: Other? = null) {
        val lottieSuccess: LottieAnimationView = rootView.findViewById(R.id.lottie1)
        val lottieLoading: LottieAnimationView = rootView.findViewById(R.id.lottie2)
        when (status) {
            -1 -> {
                println("HHHEEERRREEE: -1")
                viewActivity.runOnUiThread { materialDialog.dismiss() }
                return
            }
            1 -> {
                println("HHHEEERRREEE: 1")
                lottieSuccess.loop(false)
                lottieSuccess.setAnimation("check_pop.json")
                lottieSuccess.playAnimation()

                lottieLoading.loop(true)
                lottieLoading.playAnimation()
            }
            2 -> {
                println("HHHEEERRREEE: 2")
                // This recursive call already ends by showing the dialog, which is why status 2
                // returns early and does not reach the show at the end.
                showPaymentNowLoading(
                    1,
                    materialDialog,
                    rdv,
                    rootView
                )
                lottieLoading.loop(false)
                lottieLoading.setAnimation("check_pop.json")
                lottieLoading.playAnimation()
                // With a null rdv the dialog stays open after the check animation, because no
                // timer is started to dismiss it.
                rdv?.let {
                    // Interval and total are both 2000 ms, so onTick does nothing useful and
                    // onFinish runs once, about two seconds after the check animation starts.
                    object : CountDownTimer(2000, 2000) {
                        override fun onTick(millisUntilFinished: Long) {

                        }

                        override fun onFinish() {
                            // The dismissal is posted to the UI thread; the fragment switch and
                            // title update that follow run directly inside onFinish.
                            viewActivity.runOnUiThread {
                                materialDialog.dismiss()
                            }
                            (instance as BaseFragment).switchFragment(ConfirmationRdvFragment.instance(rdv))
                            updateActivityTitle("Résumé de la consultation")
                        }
                    }.start()
                }
                return
            }
        }
        // Any other status (0 and 1) shows the dialog
        viewActivity.runOnUiThread { materialDialog.show() }
    }
}
