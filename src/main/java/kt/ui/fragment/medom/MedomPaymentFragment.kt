/*
 * Takes payment for the appointment held in the shared view model. Choosing one of three radio
 * options sets `choice`, and its observer enables the pay button. Tapping the button sets
 * `isLoading`, which swaps the button for a progress bar, and starts a payment request for the
 * appointment's cost with a JSON payload. The status listener registered in `onViewCreated` clears
 * the loading state, then either returns to the medom home screen on success or shows a failure
 * toast.
 */
package kt.ui.fragment.medom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import co.torsaria.kkiapay.STATUS
import co.torsaria.kkiapay.uikit.Kkiapay
import co.torsaria.medical.R
import co.torsaria.medical.hide
import co.torsaria.medical.show
import com.google.gson.Gson
import kt.App
import kt.framework.getuser
import kt.ui.choices
import kt.ui.kkiaData
import kt.viewModel.MedomViewModel

class MedomPaymentFragment : Fragment() {

    /**
     * Starts as null, so the observer's else branch keeps the pay button disabled until a method
     * is picked.
     */
    private val choice = MutableLiveData<choices?>(null)
    private val isLoading = MutableLiveData(false)
    /**
     * Scoped to the activity so it reads the same `selectedRDV` that other screens of that
     * activity set.
     */
    private val model:MedomViewModel by lazy {  ViewModelProvider(requireActivity()).get(MedomViewModel::class.java) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_medom_payment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before any request is made, so every payment outcome reaches
        // `listeningKkiapayEvents`.
        Kkiapay.get().setListener { status:STATUS, s:String? ->  listeningKkiapayEvents(status, s) }

        choice.observe(viewLifecycleOwner){
            when(it){
                choices.mobile, choices.cb, choices.wallet -> {
                    requireView().findViewById<AppCompatButton>(R.id.go_medom_toPay).isEnabled = true
                    requireView().findViewById<AppCompatButton>(R.id.go_medom_toPay).isClickable = true
                } else -> {
                    requireView().findViewById<AppCompatButton>(R.id.go_medom_toPay).isEnabled = false
                    requireView().findViewById<AppCompatButton>(R.id.go_medom_toPay).isClickable = false
                }
            }
        }

        isLoading.observe(viewLifecycleOwner){
            if (it){
                requireView().findViewById<AppCompatButton>(R.id.go_medom_toPay).hide()
                requireView().findViewById<ProgressBar>(R.id.pay_medom_loader).show()
            }else{
                requireView().findViewById<ProgressBar>(R.id.pay_medom_loader).hide()
                requireView().findViewById<AppCompatButton>(R.id.go_medom_toPay).show()
            }
        }

        // Each radio listener reacts only to becoming checked. Unchecking never resets `choice`,
        // so the button stays enabled once any method is picked.
        requireView().findViewById<RadioButton>(R.id.pay_medom_mtn_moov).setOnCheckedChangeListener{ buttonView, isChecked ->
            if(isChecked) choice.value = choices.mobile
        }

        requireView().findViewById<RadioButton>(R.id.pay_medom_cb).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) choice.value = choices.cb
        }

        requireView().findViewById<RadioButton>(R.id.pay_medom_wallet).setOnCheckedChangeListener {buttonView, isChecked ->
            if (isChecked) choice.value = choices.wallet
        }


        requireView().findViewById<AppCompatButton>(R.id.go_medom_toPay).setOnClickListener {
            isLoading.value = true
            val separator = ", "
            // With no selected appointment, the id becomes the string "null", because `toString`
            // is called on a null receiver.
            val data = kkiaData(model.selectedRDV.value?.id.toString())
            // Produces text of the form {"category": "RDV", "paymentObject": {…}}, where the inner
            // object is Gson's serialization of `data`.
            val payment_object = "{" +
                    "\"category\": " + "\"RDV\"" + separator +
                    "\"paymentObject\": " + Gson().toJson(data) +
                    "}"

            // When no appointment is selected, the cost sent falls back to 0.
            Kkiapay.get().requestPayment(
                requireActivity() as AppCompatActivity,
                model.selectedRDV.value?.cost ?: 0,
                "RDV",
                getuser().fullName,
                null,
                null,
                null,
                null,
                "",
                null,
                payment_object,
                false
            )
        }

    }

    private fun showToastMessage(msg:String){
        Toast.makeText(App.context, msg, Toast.LENGTH_SHORT).show()
    }

    private fun listeningKkiapayEvents(status: STATUS, id: String?){
        // The loader is cleared for every status, so the pay button reappears after both success
        // and failure.
        isLoading.value = false
        when(status){
            STATUS.SUCCESS->{
                showToastMessage("Paiement effectué.")
                val nav = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
                // The `false` flag keeps the home destination on the back stack and pops only the
                // screens above it.
                nav.popBackStack(R.id.medomHomeFragment, false)
            } else -> {
                showToastMessage("Echec du paiement.")
            }
        }
    }

}
