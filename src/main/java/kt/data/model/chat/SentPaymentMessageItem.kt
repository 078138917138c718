/*
 * Renders a chat message whose text holds JSON for an ExternalConsultation as a Groupie item. bind
 * parses that text and picks one of three states: closed with a choice, closed without one, or
 * open. In each state it fills a three-column slot grid and a details list, and it disables the
 * yes/no radio buttons in every case. Slot taps go through the callback field, which bind sets on
 * first use to forward to the SlotBackListener. Identity for list diffing rests only on the
 * message.
 */
package kt.data.model.chat

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R
import co.torsaria.medical.hide

import com.google.gson.Gson
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder

import java.text.SimpleDateFormat

import kt.App
import kt.ui.fragment.chat.SlotBackListener
import kt.ui.fragment.chat.adapters.ClosedSlotAdapter
import kt.ui.fragment.chat.adapters.MyAdapter
import kt.ui.fragment.chat.adapters.SlotAdapter
import kt.util.chatUtils.ChatUtils

class SentPaymentMessageItem(
    val message: TextMessage,
    val context: Context,
    private val callbackListener: SlotBackListener
) : Item() {
    /**
     * Slot adapter for open or unpaid consultations; the default callback set in bind refreshes it
     * after forwarding a tap.
     */
    private lateinit var mAdapter: SlotAdapter
    private lateinit var mCAdapter: ClosedSlotAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Passed to both slot adapters. It stays unset until bind or setOnClickListener assigns it,
     * and bind assigns it only when still unset, so a handler the caller set earlier is kept.
     */
    private lateinit var callback: (Consultation) -> Unit
    private lateinit var viewManagerN: RecyclerView.LayoutManager
    private lateinit var viewAdapterN: RecyclerView.Adapter<*>
    private lateinit var recyclerViewN: RecyclerView

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val data: ExternalConsultation = Gson().fromJson(message.text, ExternalConsultation::class.java)

        // Must run before any adapter below is built, because the adapters take callback and
        // reading an unassigned lateinit field throws.
        if (!::callback.isInitialized){
            setOnClickListener { it ->
                this.callbackListener.onSlotReceived(it, Gson().fromJson(message.text, ExternalConsultation::class.java))
                mAdapter.notifyDataSetChanged()
            }
        }
        viewHolder.containerView!!.findViewById<TextView>(R.id.textViewName).text = ""
        setTimeText(viewHolder)
        // Nullable Boolean: only true takes this path, while false and null both fall through to
        // the open layout.
        if (data.closed == true){
            viewHolder.containerView!!.findViewById<RadioGroup>(R.id.radioGroup1).visibility = View.VISIBLE
            val data = Gson().fromJson(message.text, ExternalConsultation::class.java)
            // A closed consultation with a choice is shown as paid; without one it is shown as not
            // paid.
            if (data?.choice != null) {
                val amount = data.choice!!.amount
                val duration = data.choice!!.duration
                markYesButton(viewHolder.containerView!!.findViewById<RadioButton>(R.id.yesButton))
                markNoButton(viewHolder.containerView!!.findViewById<RadioButton>(R.id.noButton))
                viewHolder.containerView!!.findViewById<RecyclerView>(R.id.slotsList).visibility = View.VISIBLE

                // Three slots per row, with a new layout manager on every bind.
                linearLayoutManager = GridLayoutManager(App.context, 3)
                viewHolder.containerView!!.findViewById<RecyclerView>(R.id.slotsList).apply {
                    layoutManager = linearLayoutManager
                    mCAdapter = ClosedSlotAdapter(App.context, Gson().fromJson(message.text, ExternalConsultation::class.java), callback)
                    adapter = mCAdapter
                }
                // The closed-slot grid is built and then hidden, so only the payment summary
                // shows.
                hide(viewHolder.containerView!!.findViewById<RecyclerView>(R.id.slotsList))
                // duration goes through ChatUtils before being shown next to the "min" label.
                viewHolder.containerView!!.findViewById<TextView>(R.id.paymentDetailsText).text = "Paiement d'un montant de $amount F effectué pour une consutation de ${ChatUtils().fromMillisecondsToMinutes(duration)} min."
            }else{
                // No choice, so the No button gets the selected styling and Yes is only disabled.
                markYesButtonAsChoice(viewHolder.containerView!!.findViewById<RadioButton>(R.id.yesButton))
                markNoButtonAsRejected(viewHolder.containerView!!.findViewById<RadioButton>(R.id.noButton))

                linearLayoutManager = GridLayoutManager(App.context, 3)
                viewHolder.containerView!!.findViewById<RecyclerView>(R.id.slotsList).apply {
                    layoutManager = linearLayoutManager
                    mAdapter = SlotAdapter(App.context, Gson().fromJson(message.text, ExternalConsultation::class.java), callback)
                    adapter = mAdapter
                }
                viewHolder.containerView!!.findViewById<TextView>(R.id.paymentDetailsText).text = "Paiement non effectué."
            }
        }else{
            // Open consultation: slots stay selectable through SlotAdapter, while the pay/no-pay
            // group is hidden and both buttons are disabled.
            linearLayoutManager = GridLayoutManager(App.context, 3)
            viewHolder.containerView!!.findViewById<RecyclerView>(R.id.slotsList).apply {
                layoutManager = linearLayoutManager
                mAdapter = SlotAdapter(App.context, Gson().fromJson(message.text, ExternalConsultation::class.java), callback)
                adapter = mAdapter
            }
            hide(viewHolder.containerView!!.findViewById<RadioGroup>(R.id.radioGroup1))
            viewHolder.containerView!!.findViewById<TextView>(R.id.paymentDetailsText).text = ""
            viewHolder.containerView!!.findViewById<RadioButton>(R.id.yesButton).isEnabled = false
            viewHolder.containerView!!.findViewById<RadioButton>(R.id.yesButton).isClickable = false
            viewHolder.containerView!!.findViewById<RadioButton>(R.id.noButton).isEnabled = false
            viewHolder.containerView!!.findViewById<RadioButton>(R.id.noButton).isClickable = false
        }


        // The details list requires data to be non-null, because the !! below throws otherwise.
        val data0 = Gson().fromJson(message.text, ExternalConsultation::class.java).data
        viewManagerN = LinearLayoutManager(App.context)
        val mData = data0
        viewAdapterN = MyAdapter(mData!!)

        // The result is kept in recyclerViewN and replaced on each bind.
        recyclerViewN = viewHolder.containerView!!.findViewById<RecyclerView>(R.id.consultation_details_recycler).apply {
            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            setHasFixedSize(true)

            // use a linear layout manager
            layoutManager = viewManagerN

            // specify an viewAdapter
            adapter = viewAdapterN

        }
    }

    /**
     * Only disables the button and keeps its default look; it is paired with markYesButton for the
     * paid state.
     */
    fun markNoButton(b: Button) {
        b.isEnabled = false
        b.isClickable = false
    }

    /**
     * Disabled, but painted with white text on the "yes selected" background so the paid answer
     * stands out.
     */
    fun markYesButton(b: Button) {
        b.isEnabled = false
        b.isClickable = false
        b.setTextColor(Color.WHITE)
        b.setBackgroundResource(R.drawable.pay_or_not_selector_yes_selected)
    }

    private fun markYesButtonAsChoice(b: Button) {
        b.isEnabled = false
        b.isClickable = false
    }


    /**
     * Mirror of markYesButton for the unpaid state, using the "no selected" background.
     */
    private fun markNoButtonAsRejected(b: Button) {
        b.isEnabled = false
        b.isClickable = false
        b.setTextColor(Color.WHITE)
        b.setBackgroundResource(R.drawable.pay_or_not_selector_no_selected)
    }



    /**
     * Returns the item so the call can be chained after construction; setting it before the first
     * bind stops bind from installing its default forwarder.
     */
    fun setOnClickListener(cb: (Consultation) -> Unit): SentPaymentMessageItem {
        this.callback = cb
        return this
    }

    /**
     * Formats both date and time in the short style of the default locale.
     */
    private fun setTimeText(viewHolder: ViewHolder) {
        val dateFormat = SimpleDateFormat.getDateTimeInstance(
            SimpleDateFormat.SHORT,
            SimpleDateFormat.SHORT
        )
        // Format the stored timestamp into a readable String.
        viewHolder.containerView!!.findViewById<TextView>(R.id.textViewTime).text =
            dateFormat.format(message.time.toDate())
    }

    /**
     * Two items match only when both are SentPaymentMessageItem and hold equal messages; context
     * and listener are not compared.
     */
    override fun isSameAs(other: com.xwray.groupie.Item<*>?): Boolean {
        if (other !is SentPaymentMessageItem)
            return false
        if (this.message != other.message)
            return false
        return true
    }

    /**
     * Delegates to isSameAs, so equality follows the same rule as Groupie's identity check.
     */
    override fun equals(other: Any?): Boolean {
        return other is SentPaymentMessageItem && this.isSameAs(other)
    }

    /**
     * Every view id looked up in bind must exist in this layout.
     */
    override fun getLayout() = R.layout.payment_asking_message_doctor
}
