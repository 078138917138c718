package kt.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import co.torsaria.kkiapay.STATUS
import co.torsaria.kkiapay.uikit.Kkiapay
import co.torsaria.medical.R
import co.torsaria.medical.data.models.Other
import co.torsaria.medical.data.models.Payment

import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Date

import kt.data.model.AgendaDoctor
import kt.data.model.Discount
import kt.data.model.Doctor
import kt.data.model.Hour
import kt.data.model.RdvConsultation
import kt.framework.BaseFragment
import kt.framework.getuser
import kt.helpers.fromRdvConsultationToMap
import kt.mvp.PaymentView
import kt.mvp.presenter.PaymentPresenter
import kt.util.Utils
import kt.viewModel.RdvViewModel

/**
 * Pays an appointment, by wallet, cash deposit, mobile money, card or a relative, then books it
 * and shows its summary.
 */
class PaymentFragment : BaseFragment(), PaymentView {

    enum class ACTION { PAID, SHARE }

    /**
     * The appointment being paid: its doctor and agenda, its hour, and date, which holds its start.
     */
    class PaymentData @JvmOverloads constructor(
        var doctor: Doctor?,
        var hour: Hour,
        var date: Date,
        var payment: Payment?,
        var agendaDoctor: AgendaDoctor?,
        var id: String = ""
    )

    /**
     * Implemented by the activities that host this screen.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    private lateinit var paymentData: PaymentData
    private lateinit var presenter: PaymentPresenter
    private lateinit var rdvVM: RdvViewModel
    private var action = ACTION.PAID
    private var progressDialog: AlertDialog? = null

    override val viewActivity: FragmentActivity
        get() = requireActivity()

    override val instance: PaymentFragment
        get() = this

    companion object {
        /**
         * True while the payment is still to be made; false once the appointment is booked, when
         * going back leaves the booking.
         */
        var fragmentState = true

        fun newInstance(data: PaymentData): PaymentFragment {
            // Set directly, as ConfirmationRdvFragment.instance does.
            return PaymentFragment().also { it.paymentData = data }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_payment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::paymentData.isInitialized) {
            // Rebuilt by the system without its appointment: nothing to pay here.
            parentFragmentManager.popBackStack()
            return
        }
        fragmentState = true
        rdvVM = getViewModel()
        presenter = PaymentPresenter(requireActivity(), this, paymentData, this)
        view.findViewById<TextView>(R.id.title).text = getString(R.string.payment_frag)
        view.findViewById<TextView>(R.id.summary).text = "${paymentData.doctor?.name}, " +
                "${paymentData.agendaDoctor?.hospital?.name}, " +
                SimpleDateFormat("dd/MM/yyyy 'à' HH'h'mm").format(paymentData.date)

        val modes = view.findViewById<RadioGroup>(R.id.radioGroupMode)
        modes.setOnCheckedChangeListener { _, checkedId -> showMode(checkedId) }
        modes.check(
            when (paymentData.payment?.paymentType) {
                Payment.TYPE.WALLET -> R.id.radioWallet
                Payment.TYPE.MOMO -> R.id.radioMomo
                Payment.TYPE.VISA -> R.id.radioCard
                Payment.TYPE.NONE -> R.id.radioReferent
                else -> R.id.radioCash
            }
        )

        view.findViewById<Button>(R.id.buttonPay).setOnClickListener {
            when (action) {
                ACTION.PAID -> pay(modes.checkedRadioButtonId)
                ACTION.SHARE -> {
                    Utils.share(requireContext(), view.findViewById<TextView>(R.id.link).text.toString())
                    (1..parentFragmentManager.backStackEntryCount).forEach { _ -> parentFragmentManager.popBackStack() }
                }
            }
        }
    }

    private fun showMode(checkedId: Int) {
        val discount = rdvVM.currentDiscount ?: Discount()
        val cost = "${paymentData.agendaDoctor?.cost} FCFA"
        when (checkedId) {
            R.id.radioWallet -> setWalletMode(discount, cost)
            R.id.radioCash -> setCashMode()
            R.id.radioMomo, R.id.radioCard -> {
                setMomoMode(discount, checkedId == R.id.radioMomo, cost)
                requireView().findViewById<View>(R.id.linearInfosMoMo).visibility =
                    if (checkedId == R.id.radioMomo) View.VISIBLE else View.GONE
                requireView().findViewById<View>(R.id.linearInfosCard).visibility =
                    if (checkedId == R.id.radioCard) View.VISIBLE else View.GONE
            }
            R.id.radioReferent -> setByReferent(discount, cost)
        }
    }

    private fun text(id: Int) = requireView().findViewById<EditText>(id).text.toString().trim()

    private fun pay(checkedId: Int) {
        val payment = paymentData.payment ?: Payment().also { paymentData.payment = it }
        payment.paymentMode = if (checkedId == R.id.radioReferent) Payment.MODE.PAY_BY_REFERENT else Payment.MODE.PAY_NOW
        when (checkedId) {
            R.id.radioWallet -> presenter.payByWallet()
            R.id.radioCash -> presenter.payCash()
            R.id.radioMomo -> {
                payment.paymentType = Payment.TYPE.MOMO
                payment.momoData = null
                presenter.payByMomo(text(R.id.editMomoPhone))
                // Set only for an MTN number; the widget then collects the amount from it.
                if (payment.momoData != null) payWithKkiapay(text(R.id.editMomoPhone))
            }
            R.id.radioCard -> {
                payment.paymentType = Payment.TYPE.VISA
                presenter.payByBank(
                    Payment.VisaData(
                        text(R.id.editCardNumber),
                        text(R.id.editCardMonth).toIntOrNull() ?: 0,
                        text(R.id.editCardYear).toIntOrNull() ?: 0,
                        text(R.id.editCardCvc)
                    )
                )
            }
            R.id.radioReferent -> presenter.payByReferent(
                mapOf(
                    "name" to text(R.id.editReferentName),
                    "countryCode" to getuser().countryCode.toString(),
                    "fullPhoneNumber" to text(R.id.editReferentPhone)
                )
            )
        }
    }

    private fun payWithKkiapay(phone: String) {
        Kkiapay.get().setListener { status, transactionId ->
            if (status == STATUS.SUCCESS) {
                paymentData.payment?.transactionId = transactionId
                onPaymentSuccess(paymentData)
            } else {
                onPaymentFailed(status)
            }
        }
        val rdv = presenter.getRdvData()?.also { it.payment = paymentData.payment }
        Kkiapay.get().requestPayment(
            requireActivity() as AppCompatActivity,
            paymentData.agendaDoctor!!.cost,
            "RDV",
            getuser().fullName,
            phone = phone,
            data = if (rdv != null) Gson().toJson(fromRdvConsultationToMap(rdv)) else ""
        )
    }

    fun changeButtonAction(label: String, action: ACTION) {
        requireView().findViewById<Button>(R.id.buttonPay).text = label
        this.action = action
    }

    override fun showPaymentNowLoading(status: Int, materialDialog: AlertDialog, rdv: RdvConsultation?, rootView: View, other: Other?) {
        progressDialog = materialDialog
        super.showPaymentNowLoading(status, materialDialog, rdv, rootView, other)
    }

    override fun onPaymentSuccess(value: PaymentData) {
        presenter.createRDV()
    }

    override fun onPaymentFailed(status: STATUS) {
        progressDialog?.dismiss()
        showMessage(getString(R.string.payment_failed))
    }

    override fun onRdvCreated(rdv: RdvConsultation) {
        super.onRdvCreated(rdv)
        fragmentState = false
        if (paymentData.payment?.paymentMode == Payment.MODE.PAY_BY_REFERENT) {
            showShareLink(rdv.paymentURL ?: "")
        } else {
            showResumeRdvUI(rdv)
        }
    }

    override fun onRdvFailed(message: String) {
        showMessage(message)
    }
}
