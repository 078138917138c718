/*
 * RecyclerView adapters for the insurance module's claim, indemnity, premium, subscription-request
 * and insured lists. Each adapter inflates its row binding in onCreateViewHolder and keeps it on a
 * ViewHolder. It then fills that binding from the list element at the bound position. The adapters
 * only read their lists, so each item count is the size of the list passed in. Dates go through
 * the shared day helper, and statuses go through statusLabel. The last two adapters hand the
 * tapped element to the caller's lambda.
 */
package co.torsaria.medical.sunu.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.sunu.data.models.ClaimsReporting
import co.torsaria.medical.sunu.data.models.Indemnity
import co.torsaria.medical.sunu.data.models.Insured
import co.torsaria.medical.sunu.data.models.InsuredPremium
import co.torsaria.medical.sunu.data.models.Submission
import co.torsaria.medical.sunu.databinding.ClaimReportingItemViewBinding
import co.torsaria.medical.sunu.databinding.ItemIndemnityBinding
import co.torsaria.medical.sunu.databinding.ItemInsuredBinding
import co.torsaria.medical.sunu.databinding.ItemPaymentBinding
import co.torsaria.medical.sunu.databinding.SubmissionHistoryItemViewBinding

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Gives day, abbreviated French month and year, or an empty string for a null date, so rows bind
 * without a null check. A new SimpleDateFormat on each call keeps the non-thread-safe formatter
 * from being shared.
 */
private fun day(date: Date?): String = date?.let { SimpleDateFormat("dd MMM yyyy", Locale.FRANCE).format(it) } ?: ""

class ClaimsReportingAdapter(private val claims: ArrayList<ClaimsReporting>, val context: Context) :
    RecyclerView.Adapter<ClaimsReportingAdapter.ViewHolder>() {

    class ViewHolder(val binding: ClaimReportingItemViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ClaimReportingItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val claim = claims[position]
        /**
         * Unlike day, this row also shows hours and minutes; a null date still gives empty text.
         */
        holder.binding.txtClaimItemDateTime.text = claim.date?.let { SimpleDateFormat("dd MMM yyyy HH:mm", Locale.FRANCE).format(it) } ?: ""
        holder.binding.txtClaimItemDoctorName.text = claim.doctorName
        holder.binding.txtClaimItemHospitalName.text = claim.hospitalName
        holder.binding.txtClaimItemInsuredName.text = claim.insuredName
    }

    override fun getItemCount() = claims.size
}

class IndemnityHistoryAdapter(private val indemnities: ArrayList<Indemnity>, val context: Context) :
    RecyclerView.Adapter<IndemnityHistoryAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemIndemnityBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemIndemnityBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val indemnity = indemnities[position]
        /**
         * The integer amount is printed as it is, with no digit grouping, and followed by the
         * currency suffix.
         */
        holder.binding.amountTextView.text = "${indemnity.amount} Fcfa"
        /**
         * Both date labels use day, so a missing date leaves only the French prefix, e.g. "Payée
         * le ".
         */
        holder.binding.paymentDateView.text = "Payée le ${day(indemnity.paymentDate)}"
        holder.binding.sinistreDateTextView.text = "Sinistre du ${day(indemnity.sinistreDate)}"
        holder.binding.reasonTextView.text = indemnity.reason
        holder.binding.policyNumberTextView.text = indemnity.policyNumber
    }

    override fun getItemCount() = indemnities.size
}

class PaymentHistoryAdapter(private val payments: ArrayList<InsuredPremium>, val context: Context) :
    RecyclerView.Adapter<PaymentHistoryAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemPaymentBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemPaymentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val premium = payments[position]
        /**
         * The period reads "start au end"; a missing bound leaves its side blank, e.g. " au " when
         * both dates are null.
         */
        holder.binding.itemPaymentPeriod.text = "${day(premium.start)} au ${day(premium.end)}"
        holder.binding.itemPaymentDate.text = day(premium.createdAt)
        holder.binding.itemPaymentAmount.text = "${premium.fees} Fcfa"
    }

    override fun getItemCount() = payments.size
}

/**
 * The user's subscription requests; a tap hands the request on.
 */
class SubmissionAdapter(private val submissions: List<Submission>, private val onClick: (Submission) -> Unit) :
    RecyclerView.Adapter<SubmissionAdapter.ViewHolder>() {

    class ViewHolder(val binding: SubmissionHistoryItemViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(SubmissionHistoryItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val submission = submissions[position]
        holder.binding.insuredName.text = submission.fullName
        holder.binding.insuredDate.text = day(submission.createdAt)
        holder.binding.statusChip.text = statusLabel(submission.status)
        /**
         * The listener is set again on every bind, so a recycled holder always hands on the
         * submission it now shows.
         */
        holder.binding.cardLayout.setOnClickListener { onClick(submission) }
    }

    override fun getItemCount() = submissions.size
}

/**
 * Maps VALIDATED and REJECTED to French labels; every other value, including PENDING or an empty
 * string, shows as pending.
 */
fun statusLabel(status: String) = when (status) {
    "VALIDATED" -> "Validée"
    "REJECTED" -> "Rejetée"
    else -> "En attente"
}

/**
 * The user's insureds; a tap hands the insured on.
 */
class InsuredAdapter(private val insureds: List<Insured>, private val onClick: (Insured) -> Unit) :
    RecyclerView.Adapter<InsuredAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemInsuredBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemInsuredBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val insured = insureds[position]
        holder.binding.insuredFullName.text = insured.fullName
        /**
         * An insured with an empty matricule shows its status label instead, e.g. an empty
         * matricule with status REJECTED gives "Rejetée".
         */
        holder.binding.insuredMatricule.text = insured.matricule.ifEmpty { statusLabel(insured.status) }
        holder.binding.root.setOnClickListener { onClick(insured) }
    }

    override fun getItemCount() = insureds.size
}
