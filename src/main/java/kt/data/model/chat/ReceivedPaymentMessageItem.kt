/*
 * Shows a received payment request in a chat list, built from a TextMessage whose text is parsed
 * with Gson into an ExternalConsultation. bind reads the consultation's closed flag and choice to
 * pick one of three button states and a slot adapter, then fills a second list with the
 * consultation's data. Yes and No clicks, slot callbacks and rejections are all passed to the
 * SlotBackListener. saveButtonStyle must run before any marking, so that restoreButton can undo
 * the marked look when a recycled view is bound to an open consultation.
 */
package kt.data.model.chat

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R
import co.torsaria.medical.hide
import co.torsaria.medical.show

import com.google.gson.Gson
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder

import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.payment_asking_message_patient.*

import kt.App
import kt.ui.fragment.chat.SlotBackListener
import kt.ui.fragment.chat.adapters.ClosedSlotAdapter
import kt.ui.fragment.chat.adapters.MyAdapter
import kt.ui.fragment.chat.adapters.SlotAdapter

class ReceivedPaymentMessageItem(
        val message: TextMessage,
        val context: Context,
        private val callbackListener: SlotBackListener
) : Item() {
    private var recyclerViewN: RecyclerView?=null
    private lateinit var viewAdapterN: RecyclerView.Adapter<*>
    private lateinit var mAdapter: SlotAdapter
    private lateinit var mCAdapter: ClosedSlotAdapter
    private lateinit var viewManagerN: RecyclerView.LayoutManager
    private lateinit var linearLayoutManager : GridLayoutManager

    override fun bind(viewHolder: ViewHolder, position: Int) {
        // The text is parsed again for each listener and adapter below, so every consumer gets its
        // own ExternalConsultation instance.
        val myExternalConsultation = Gson().fromJson(message.text, ExternalConsultation::class.java)
        // Only the first bind installs this callback; later binds keep it. When a slot is picked,
        // it passes a freshly parsed consultation to onSlotReceived and redraws the slot list.
        if (!::callback.isInitialized) {
            setOnClickListener {
                callbackListener.onSlotReceived(it, Gson().fromJson(message.text, ExternalConsultation::class.java))
                mAdapter.notifyDataSetChanged()
            }
        }

        viewHolder.apply {
            textViewName.text = ""
            // Yes only reveals the slot list and its title; the choice itself comes later through
            // the slot adapter's callback.
            yesButton.setOnClickListener {
                slotsList.show()
                chooseListTitle.show()
                callbackListener.onYesOrNoClicked()
            }
            noButton.setOnClickListener {
                // The No radio button is unchecked again right away, so it acts like a plain
                // button whose effect is to hide the slots and report the rejection.
                noButton.isChecked = false
                slotsList.hide()
                chooseListTitle.hide()
                callbackListener.onHideAmount(true)
                callbackListener.onConsultationRejected(Gson().fromJson(message.text, ExternalConsultation::class.java), message)
                callbackListener.onYesOrNoClicked()
            }
            setTimeText(viewHolder)
            // This must come before any mark call so that the tag records the untouched background
            // and text colours.
            saveButtonStyle(yesButton)
            saveButtonStyle(noButton)
            // Comparing with true treats a null closed flag as open. Closed with a choice marks
            // Yes as selected and shows the read-only ClosedSlotAdapter. Closed with no choice
            // marks No as rejected. An open request restores both buttons.
            if(myExternalConsultation.closed == true){
                val externalConsultation = Gson().fromJson(message.text, ExternalConsultation::class.java)
                if(externalConsultation.choice!=null){
                    markYesButton(yesButton)
                    markNoButton(noButton)
                    slotsList.visibility = View.VISIBLE
                    // Slots are laid out three per row.
                    linearLayoutManager = GridLayoutManager(App.context,3)
                    slotsList.layoutManager = linearLayoutManager
                    mCAdapter = ClosedSlotAdapter(App.context, externalConsultation, callback)
                    slotsList.adapter = mCAdapter
                }
                else{
                    markYesButtonAsChoice(yesButton)
                    markNoButtonAsRejected(noButton)
                    linearLayoutManager = GridLayoutManager(App.context,3)
                    slotsList.layoutManager = linearLayoutManager
                    mAdapter = SlotAdapter(App.context, Gson().fromJson(message.text, ExternalConsultation::class.java), callback)
                    slotsList.adapter = mAdapter
                }
            }
            else{
                restoreButton(yesButton)
                restoreButton(noButton)
                linearLayoutManager = GridLayoutManager(App.context,3)
                slotsList.layoutManager = linearLayoutManager
                mAdapter = SlotAdapter(App.context, Gson().fromJson(message.text, ExternalConsultation::class.java), callback)
                slotsList.adapter = mAdapter
            }

            viewManagerN = LinearLayoutManager(App.context)
            // The !! throws a NullPointerException if the parsed consultation has no data, so bind
            // requires that field in every message.
            viewAdapterN = MyAdapter(myDataset = Gson().fromJson(message.text, ExternalConsultation::class.java).data!!)

            consultation_details_recycler.apply {
                // use this setting to improve performance if you know that changes
                // in content do not change the layout size of the RecyclerView
                setHasFixedSize(true)

                // use a linear layout manager
                layoutManager = viewManagerN

                // specify the adapter
                adapter = viewAdapterN
            }
            recyclerViewN = consultation_details_recycler
        }
    }

    /**
     * This is set through setOnClickListener and passed to both slot adapters; bind reads it
     * before any adapter is created.
     */
    private lateinit var callback: (Consultation) -> Unit

    /**
     * It returns the item itself, so the call can be chained where the item is built.
     */
    fun setOnClickListener(callback: (Consultation) -> Unit): ReceivedPaymentMessageItem {
        this.callback = callback
        return this
    }

    private fun saveButtonStyle(button: Button) {
        // The tag is written only when it is empty. A recycled button therefore keeps the first
        // style it saw, which must be the unmarked one.
        if (button.tag == null) button.tag = Pair(button.background?.constantState, button.textColors)
    }

    /**
     * This undoes markYesButton and markNoButtonAsRejected using the saved constant state and
     * colours. A button whose tag is missing or of another type only gets re-enabled.
     */
    private fun restoreButton(button: Button) {
        val original = button.tag as? Pair<*, *>
        (original?.first as? Drawable.ConstantState)?.let { button.background = it.newDrawable() }
        (original?.second as? ColorStateList)?.let { button.setTextColor(it) }
        button.isEnabled = true
        button.isClickable = true
    }

    private fun markNoButton(button: Button){
        button.apply {
            isEnabled = false
            isClickable = false
        }
    }

    private fun markYesButton(button: Button){
        button.apply {
            isEnabled = false
            isClickable = false
            setTextColor(Color.WHITE)
            setBackgroundResource(R.drawable.pay_or_not_selector_yes_selected)
        }
    }

    private fun markYesButtonAsChoice(button: Button){
        button.apply {
            isEnabled = false
            isClickable = false
        }
    }

    private fun markNoButtonAsRejected(button: Button)
    {
        button.apply {
            isEnabled = false
            isClickable = false
            setTextColor(Color.WHITE)
            setBackgroundResource(R.drawable.pay_or_not_selector_no_selected)
        }
    }

    private fun setTimeText(viewHolder: ViewHolder) {
        // The date and time use the device's default locale, in short form for both.
        val dateFormat = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.SHORT, SimpleDateFormat.SHORT)

        viewHolder.apply {
            textViewTime.text = dateFormat.format(message.time.toDate())
        }
    }

    override fun getLayout() = R.layout.payment_asking_message_patient

    /**
     * Two items count as the same when both are ReceivedPaymentMessageItem and their messages are
     * equal by TextMessage.equals; the context and listener are ignored.
     */
    override fun isSameAs(other: com.xwray.groupie.Item<*>): Boolean {
        if (other !is ReceivedPaymentMessageItem)
            return false
        if (this.message != other.message)
            return false
        return true
    }

    /**
     * Equality is the same check as isSameAs.
     */
    override fun equals(other: Any?): Boolean {
        return other is ReceivedPaymentMessageItem && this.isSameAs(other)
    }
}
