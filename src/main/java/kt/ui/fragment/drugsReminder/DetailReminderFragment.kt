/*
 * Shows the read-only details of one drug reminder: name, kind, next take, take schedule, period,
 * dose and picture. A caller builds it with newInstance and must chain onClickListener before the
 * view exists. onViewCreated closes the screen if no callback was set; otherwise it gets the
 * activity-scoped RdvViewModel and fills the views in initUi. The dose text comes from showDose,
 * which picks a unit label by drug kind and passes it to showQuantity. Tapping the finish button
 * calls the stored callback with true.
 */
package kt.ui.fragment.drugsReminder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProviders
import co.torsaria.medical.R
import java.text.SimpleDateFormat
import java.util.Calendar
import kt.data.model.DrugReminder
import kt.framework.BaseFragment
import kt.util.DRUGKINDFREQUENCY
import kt.util.Utils
import kt.viewModel.RdvViewModel

class DetailReminderFragment : BaseFragment(), View.OnClickListener {

    /**
     * Held only as a plain field, not in the arguments bundle, so a fragment rebuilt by the system
     * has none.
     */
    private var drugReminder: DrugReminder? = null
    /**
     * Scoped to the activity, so fragments of the same activity get the same instance.
     */
    private lateinit var rdvVM: RdvViewModel
    /**
     * Set only through onClickListener; a screen rebuilt by the system without it closes itself.
     */
    private lateinit var callback: (Boolean) -> Unit

    companion object {
        @JvmStatic
        fun newInstance(drugReminder: DrugReminder) =
            DetailReminderFragment().apply {
                // Sets the field directly on the new instance before any lifecycle method runs.
                this.drugReminder = drugReminder
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_detail_reminder, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::callback.isInitialized) {
            // Rebuilt by the system without its reminder and callback: nothing to show here.
            parentFragmentManager.popBackStack()
            return
        }
        // Runs only after the callback check, so a screen that closes itself never creates the
        // view model.
        rdvVM = ViewModelProviders.of(requireActivity()).get(RdvViewModel::class.java)
        initUi()
    }

    private fun initUi() {
        setFragTitle("Détails de la prise")

        requireView().findViewById<Button>(R.id.btn_finish).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.drug_name).text = "${drugReminder?.drugName}"
        requireView().findViewById<TextView>(R.id.drug_type).text = "${drugReminder?.kindDrug}"

        // End of today: a next take before this is shown as an hour only
        val endToDay: Calendar = Calendar.getInstance()
        endToDay.set(Calendar.HOUR_OF_DAY, 23)
        endToDay.set(Calendar.MINUTE, 59)

        // A null nextReminder matches neither branch and leaves the layout's own text. For
        // example, at 10:15 a take today at 14:30 shows "14:30", while a take tomorrow at 08:00
        // shows the full date, then "à 08:00".
        when {
            drugReminder?.nextReminder?.before(endToDay.time) == true ->  {
                requireView().findViewById<TextView>(R.id.text_next_take_hour).text =
                    SimpleDateFormat("HH:mm").format(drugReminder?.nextReminder)
            }
            drugReminder?.nextReminder?.before(endToDay.time) == false ->  {
                requireView().findViewById<TextView>(R.id.text_next_take_hour).text =
                    SimpleDateFormat("EEE d MMM yyyy").format(drugReminder?.nextReminder) +
                            "\nà ${SimpleDateFormat("HH:mm").format(drugReminder?.nextReminder)}"
            }
        }

        when(drugReminder?.kindTakeFrequency){
            DRUGKINDFREQUENCY.EVERYXHOUR -> {
                // A value of 1 gives the singular wording; 6 gives "Toutes les 6 heures".
                if(drugReminder?.everyXHour == 1){
                    requireView().findViewById<TextView>(R.id.text_temps_prise_detail).text =
                        "Toutes les heures"
                }else{
                    requireView().findViewById<TextView>(R.id.text_temps_prise_detail).text =
                        "Toutes les ${drugReminder?.everyXHour} heures"
                }
            }
            DRUGKINDFREQUENCY.EVERYXDAY -> {
                if(drugReminder?.everyXDay == 1){
                    requireView().findViewById<TextView>(R.id.text_temps_prise_detail).text =
                        "Tous les jours"
                }else{
                    requireView().findViewById<TextView>(R.id.text_temps_prise_detail).text =
                        "Tous les ${drugReminder?.everyXDay} jours"
                }
            }
            // The count comes from listQuantity's size, not from the hour list. Hours 08:00 and
            // 20:00 with two quantities give "2 fois/jour 08:00  20:00  ". Needs a non-null
            // listHourTaking, or the !! throws.
            DRUGKINDFREQUENCY.XFOISPARJOUR -> {
                var temps = StringBuilder()
                for (time in drugReminder?.listHourTaking!!){
                    temps.append(SimpleDateFormat("HH:mm").format(time)).append("  ")
                }
                requireView().findViewById<TextView>(R.id.text_temps_prise_detail).text =
                    "${drugReminder?.listQuantity?.size} fois/jour ${temps}"
            }
            else -> {}
        }
        requireView().findViewById<TextView>(R.id.text_period_prise_detail).text =
            SimpleDateFormat("dd/MM/yyyy").format(drugReminder?.startDate) +
                    " - " + SimpleDateFormat("dd/MM/yyyy").format(drugReminder?.endDate)

        showDose()

        if(drugReminder?.drugPicture == null) {
            // A kind outside these six keeps the layout's default image.
            when(drugReminder?.kindDrug) {
                "Gélule" -> requireView().findViewById<AppCompatImageView>(R.id.drug_img).setImageResource(R.drawable.ic_gelule)
                "Effervescent" -> requireView().findViewById<AppCompatImageView>(R.id.drug_img).setImageResource(R.drawable.ic_effervescent)
                "Collyre" -> requireView().findViewById<AppCompatImageView>(R.id.drug_img).setImageResource(R.drawable.ic_eye_dropper)
                "Suppositoire" -> requireView().findViewById<AppCompatImageView>(R.id.drug_img).setImageResource(R.drawable.ic_suppositoire)
                "Comprimé" -> requireView().findViewById<AppCompatImageView>(R.id.drug_img).setImageResource(R.drawable.ic_drug_comprime)
                "Sirop" -> requireView().findViewById<AppCompatImageView>(R.id.drug_img).setImageResource(R.drawable.ic_sirop)
            }
        }else{
            try {
                // Passes ic_gelule as the placeholder, and the catch falls back to the same icon
                // if loading throws.
                Utils.glideFromFile(
                    context!!, drugReminder?.drugPicture!!, requireView()
                        .findViewById<AppCompatImageView>(R.id.drug_img), R.drawable.ic_gelule, false)
            }catch (e: Exception){
                requireView().findViewById<AppCompatImageView>(R.id.drug_img).setImageResource(R.drawable.ic_gelule)
            }
        }

    }

    /**
     * Maps the drug kind to a unit label. Effervescent and Comprimé share one label, and an
     * unknown kind sets no dose text at all.
     */
    private fun showDose() {
        when(drugReminder?.kindDrug) {
            "Gélule" -> showQuantity("Gélule(s)")
            "Effervescent" -> showQuantity("comprimé(s)")
            "Collyre" -> showQuantity("goutte(s)")
            "Suppositoire" -> showQuantity("suppositoire(s)")
            "Comprimé" -> showQuantity("comprimé(s)")
            "Sirop" -> showQuantity("cuillèrée(s)")
        }
    }

    private fun showQuantity(value: String){
        // Interval frequencies show one quantity with its unit, such as 2 comprimé(s). Any other
        // frequency lists every quantity, separated by three spaces, and does not use the unit
        // label.
        if(drugReminder?.kindTakeFrequency == DRUGKINDFREQUENCY.EVERYXHOUR ||
            drugReminder?.kindTakeFrequency == DRUGKINDFREQUENCY.EVERYXDAY){
            requireView().findViewById<TextView>(R.id.text_frequency_take).text =
                "${drugReminder?.quantityX} $value"
        }else{
            val quantity = StringBuilder()
            // Needs a non-null listQuantity, or the !! throws.
            for (qt in drugReminder?.listQuantity!!){
                quantity.append(qt).append("   ")
            }

            requireView().findViewById<TextView>(R.id.text_frequency_take).text =
                quantity.toString()
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            // Compares the clicked view's id with the finish button's id.
            requireView().findViewById<Button>(R.id.btn_finish).id ->{
                // The caller's lambda decides what follows, such as closing this screen.
                callback(true)
            }
        }
    }

    /**
     * Returns this so it can be chained after newInstance. It must run before onViewCreated, which
     * closes the screen when no callback is set.
     */
    fun onClickListener(cb: (Boolean) -> Unit): DetailReminderFragment{
        this.callback = cb
        return this
    }

}
