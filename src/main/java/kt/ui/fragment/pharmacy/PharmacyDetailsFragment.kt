/*
 * Shows one pharmacy in a full-screen dialog. newInstance stores the Pharmacy as JSON in the
 * arguments, and onViewCreated decodes it into the pharmacy field, sets the title, then calls
 * initUI. initUI fills the insurance list, schedule, phone and address and wires the buttons. The
 * call button opens the dialer, first asking for a number when several are joined by "/". The
 * location button starts Google Maps navigation only when both coordinates are present.
 */
package kt.ui.fragment.pharmacy

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R
import co.torsaria.medical.capitalizeText
import co.torsaria.medical.hide
import co.torsaria.medical.show
import co.torsaria.medical.sunu.showToast

import com.google.gson.Gson

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager

import kt.data.model.Pharmacy

/**
 * Full-screen dialog showing one pharmacy. It must be built through newInstance, because pharmacy
 * is only read from the arguments set there and initUI dereferences it with !!.
 */
class PharmacyDetailsFragment : DialogFragment() {
    /**
     * Null until onViewCreated decodes the argument; initUI and the click listeners read it
     * afterwards.
     */
    private var pharmacy: Pharmacy? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_pharmacy_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gson builds a new Pharmacy from the JSON each time the view is created.
        arguments?.getString(ARG_PHARMACY)?.let { pharmacy = Gson().fromJson(it, Pharmacy::class.java) }

        requireView().findViewById<TextView>(R.id.pharmacyDetailsBackTitle).text = pharmacy?.name?.capitalizeText()
        initUI()
    }

    // Strips whitespace and keeps the comma-separated parts up to the first empty one;
    // a single part is shown alone, otherwise the full address is shown.
    private fun getFormattedAddress(address: String): String{
        val localisations = address.replace("\\s".toRegex(), "").split(",").takeWhile { it!="" }

        // Worked cases: "Rue 12, , Dakar" becomes "Rue12,,Dakar" and splits to ["Rue12", "",
        // "Dakar"]; it stops at the empty part, so only "Rue12" is shown. ", Dakar" or "" yields
        // no parts and the fallback text. "Rue 12, Dakar" has two parts, so the original address,
        // spaces kept, is shown.
        return when {
            localisations.isEmpty() -> "Adresse non indiquée"
            localisations.size == 1 -> localisations.first().capitalizeText()
            else -> address.capitalizeText()
        }
    }

    /**
     * Needs the view to exist and pharmacy to be set, as it is when called from onViewCreated.
     */
    fun initUI() {

        val currentPharmacy = pharmacy!!
        // With no insurances, the header and the list are hidden and pharmacy_assurances_text is
        // shown in their place.
        if (currentPharmacy.listInsurance.isEmpty()) {
            requireView().findViewById<View>(R.id.assuranceLayout).hide()
            requireView().findViewById<View>(R.id.pharmacyInsuranceListView).hide()
            requireView().findViewById<View>(R.id.pharmacy_assurances_text).show()
        } else {
            requireView().findViewById<View>(R.id.pharmacy_assurances_text).hide()
            requireView().findViewById<RecyclerView>(R.id.pharmacyInsuranceListView)
                .setLayoutManager(SmoothScrollLinearLayoutManager(requireContext()))
            requireView().findViewById<RecyclerView>(R.id.pharmacyInsuranceListView).setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(R.id.pharmacyInsuranceListView)
                .setAdapter(PharmacyInsuranceAdapter(pharmacy!!.listInsurance, requireContext()))
            requireView().findViewById<View>(R.id.pharmacyInsuranceListView).show()
            requireView().findViewById<View>(R.id.assuranceLayout).show()
            requireView().findViewById<RecyclerView>(R.id.pharmacyInsuranceListView).scrollToPosition(0)
        }

        requireView().findViewById<TextView>(R.id.pharmacy_horaires_text).text = pharmacy!!.schedule
        requireView().findViewById<TextView>(R.id.pharmacy_contacts_text).text = pharmacy!!.phoneNumber
        requireView().findViewById<TextView>(R.id.pharmacy_localisation_text).text = getFormattedAddress(pharmacy!!.address)

        requireView().findViewById<TextView>(R.id.pharmacy_call_button).setOnClickListener {
            // Several numbers, e.g. "A/B", are split on "/" into the choices A and B without
            // trimming; a single number is trimmed and dialed at once.
            if (pharmacy!!.phoneNumber.contains("/")) {
                val phones = pharmacy!!.phoneNumber.split("/").toTypedArray()
                AlertDialog.Builder(requireContext())
                    .setTitle("Sélectionner un numéro")
                    .setSingleChoiceItems(phones, 0, null)
                    .setPositiveButton("Appeler") { dialogInterface: DialogInterface, _: Int ->
                        dialogInterface.dismiss()
                        // Anything thrown while casting, building the intent or starting the
                        // dialer is only printed.
                        try {
                            val selectedPosition = (dialogInterface as AlertDialog).listView.checkedItemPosition
                            val dialIntent = Intent(
                                Intent.ACTION_DIAL,
                                Uri.parse("tel:" + phones[selectedPosition])
                            )
                            requireContext().startActivity(dialIntent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    .show()
            } else {
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call.
                val dialIntent = Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse("tel:" + pharmacy!!.phoneNumber.trim())
                )
                requireContext().startActivity(dialIntent)
            }
        }
        requireView().findViewById<TextView>(R.id.pharmacy_location_button).setOnClickListener {
            val currentPharmacy =pharmacy ?: return@setOnClickListener

            if (currentPharmacy.latitude.isNotEmpty() && currentPharmacy.longitude.isNotEmpty()) {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("google.navigation:q=" + currentPharmacy.latitude.toDouble()
                        .toString() + "," + currentPharmacy.longitude.toDouble())
                )

                intent.setPackage("com.google.android.apps.maps")
                // setPackage limits the intent to the Maps app; if nothing resolves it, the tap
                // does nothing.
                if (context?.packageManager?.let { intent.resolveActivity(it) } != null) {
                    startActivity(intent)
                }
            } else {
                showToast(requireContext(), "Coordonnées indisponibles.")
            }
        }

        requireView().findViewById<AppCompatImageButton>(R.id.pharmacyDetailsBackBtn).setOnClickListener { dismiss() }
    }

    override fun getTheme(): Int {
        return R.style.MyFullScreenDialog
    }

    companion object {
        private const val ARG_PHARMACY = "pharmacy"

        @JvmStatic
        fun newInstance(p: Pharmacy) =
            PharmacyDetailsFragment().apply {
                // Keeping the pharmacy as a JSON string in the arguments lets onViewCreated
                // rebuild it whenever the view is created.
                arguments = Bundle().apply { putString(ARG_PHARMACY, Gson().toJson(p)) }
            }
    }
}
