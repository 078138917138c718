/*
 * Shows insured premiums as checkable rows, each with its period, due date and amount in Fcfa.
 * When a row's check state changes, the premium and its new state are passed to the onCheckChanged
 * lambda, and the adapter keeps no record of which rows are checked. When isFirstPayment is set,
 * the first three rows are shown checked and locked and never call the lambda, so the caller has
 * to count them as selected on its own.
 */
package co.torsaria.medical.sunu.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.sunu.R
import co.torsaria.medical.sunu.data.models.InsuredPremium

import java.text.SimpleDateFormat

class UnpaidPaymentAdapter(
    private var history: List<InsuredPremium>,
    private var isFirstPayment: Boolean,
    private var onCheckChanged: (InsuredPremium, Boolean) -> Unit,
    val context: Context
) :
    RecyclerView.Adapter<UnpaidPaymentAdapter.InsuredPremiumViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsuredPremiumViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_prime_unpaid, parent, false)
        return InsuredPremiumViewHolder(view)
    }

    override fun onBindViewHolder(holder: InsuredPremiumViewHolder, position: Int) {
        // Clearing the listener first stops the isChecked writes below from firing a listener left
        // on a recycled holder by a different premium.
        holder.paymentPeriodTextView.setOnCheckedChangeListener(null)
        history[position].let {
            holder.paymentPeriodTextView.text =
                "${SimpleDateFormat("dd MMM yyyy").format(it.start)} au ${
                    SimpleDateFormat("dd MMM yyy").format(it.end)
                }"

            holder.paymentDateTextView.text =
                "À payer au plus tard le ${SimpleDateFormat("dd MMM yyyy").format(it.createdAt)}"
            holder.paymentAmountTextView.text = "${it.fees.toString()} Fcfa"
            // On a first payment the first three premiums are mandatory and cannot be unchecked
            if (isFirstPayment && (position <= 2)) {
                holder.paymentPeriodTextView.isChecked = true
                holder.paymentPeriodTextView.isClickable = false
            } else {
                // The row is unchecked before the listener is attached, so resetting its state
                // never reports a deselection.
                holder.paymentPeriodTextView.isChecked = false
                holder.paymentPeriodTextView.isClickable = true
                holder.paymentPeriodTextView.setOnCheckedChangeListener { buttonView, isChecked -> onCheckChanged.invoke(it, isChecked) }
            }
        }
    }

    override fun getItemCount(): Int {
        return if (history.isEmpty())
            0
        else
            history.size
    }

    inner class InsuredPremiumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var paymentPeriodTextView: CheckBox = itemView.findViewById(R.id.item_payment_period)
        var paymentDateTextView: TextView = itemView.findViewById(R.id.item_payment_date)
        var paymentAmountTextView: TextView = itemView.findViewById(R.id.item_payment_amount)
    }
}
