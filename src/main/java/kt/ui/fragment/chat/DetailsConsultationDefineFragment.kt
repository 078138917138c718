/*
 * Collects consultation slots, each a duration and an amount, in a dialog and hands the finished
 * list to callbackListener. The add button reads hours, minutes and seconds, converts them to
 * milliseconds, and checks the duration range and the amount. It then rejects repeated durations,
 * appends the slot to consultations and refreshes the adapter. The consultations list is the one
 * state shared by the adapter, the row callback and delete. Callback must be set before
 * initRecycler reads it, and onCreate sets a default before onViewCreated runs.
 */
package kt.ui.fragment.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R
import co.torsaria.medical.toEditable

import kt.App
import kt.data.model.chat.Consultation
import kt.ui.fragment.chat.adapters.ConsultationSlotAdapter
import kt.util.chatUtils.ChatUtils

class DetailsConsultationDefineFragment(private val callbackListener: CallbackListener) :
    DialogFragment() {
    /**
     * Slots entered so far; the adapter, callbackListener, the row callback and delete all use
     * this same list, and each change is followed by notifyDataSetChanged.
     */
    val consultations: ArrayList<Consultation> = arrayListOf()
    lateinit var mAdapter: ConsultationSlotAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Row callback given to the adapter with a position; it must be assigned before initRecycler
     * reads it, because reading an unset lateinit throws.
     */
    private lateinit var callback: (Int) -> Unit

    override fun getTheme(): Int = R.style.MyDialogTheme
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        isCancelable = true
        return inflater.inflate(R.layout.fragment_define_consultation, container, false)
    }

    /**
     * Needs both the inflated view and callback, so it is called from onViewCreated, after
     * onCreate has made sure callback is set.
     */
    private fun initRecycler() {
        linearLayoutManager = LinearLayoutManager(App.context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.slots).layoutManager = linearLayoutManager
        mAdapter = ConsultationSlotAdapter(App.context, this.consultations, this.callback)
        requireView().findViewById<RecyclerView>(R.id.slots).adapter = mAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Installs the default remove-on-click handler only when no handler was supplied through
        // setOnClickListener before the fragment was created.
        if (!::callback.isInitialized)
            setOnClickListener {
                consultations.removeAt(it)
                mAdapter.notifyDataSetChanged()
            }
    }

    /**
     * Returns the fragment so the call can be chained at construction time, before onCreate runs.
     */
    fun setOnClickListener(cb: (Int) -> Unit): DetailsConsultationDefineFragment {
        this.callback = cb
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.initRecycler()
        // Back hands over the current list even when it is empty, whereas sendSlots refuses an
        // empty list.
        requireView().findViewById<AppCompatImageButton>(R.id.back_menu).setOnClickListener {
            callbackListener.onDataReceived(consultations)
            dismiss()
        }
        requireView().findViewById<AppCompatButton>(R.id.sendSlots).setOnClickListener {
            if (consultations.size == 0) {
                Toast.makeText(
                    App.context,
                    "Vous n'avez défini aucune durée. Veuillez entrer la durée et le montant de la consultation et cliquer sur le bouton ajouter",
                    Toast.LENGTH_LONG
                ).show()
            } else {
                callbackListener.onDataReceived(consultations)
                dismiss()
            }
        }
        requireView().findViewById<AppCompatImageButton>(R.id.addSlot).setOnClickListener {
            // Duration counts as missing only when all three fields are blank; if any one is
            // filled, the blank ones count as 0.
            if (requireView().findViewById<EditText>(R.id.editHour).text.isNullOrEmpty()
                && requireView().findViewById<EditText>(R.id.editMinutes).text.isNullOrEmpty()
                && requireView().findViewById<EditText>(R.id.editSecondes).text.isNullOrEmpty()
            ) {
                Toast.makeText(App.context, "Veuillez définir la durée.", Toast.LENGTH_SHORT)
                    .show()
                return@setOnClickListener
            }
            if ( requireView().findViewById<EditText>(R.id.editAmount).text.isNullOrEmpty() ) {
                Toast.makeText(
                    App.context,
                    "Veuillez définir le montant de la consultation.",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            val utils = ChatUtils()
            // Sum of the three parts in milliseconds, with blank fields read as 0; for example,
            // only seconds = 90 gives 90 * 1000 = 90000 ms, which the 5 min check below rejects.
            val duration = requireView().findViewById<EditText>(R.id.editHour).text.toString()
                .let { if (it.isEmpty()) 0 else it.toInt() }
                .let { utils.fromHourToMilliseconds(it) } +
                    requireView().findViewById<EditText>(R.id.editMinutes).text.toString()
                        .let { if (it.isEmpty()) 0 else it.toInt() }
                        .let { utils.fromMinutesToMilliseconds(it) } +
                    requireView().findViewById<EditText>(R.id.editSecondes).text.toString()
                        .let { if (it.isEmpty()) 0 else it.toInt() }
                        .let { it * 1000L }


            val amount = requireView().findViewById<EditText>(R.id.editAmount).text.toString()
                .let { if (it.isEmpty()) 0 else it.toInt() }
            val consultation: Consultation = Consultation(duration, amount)
            // Accepted durations run from 300000 ms (5 min) inclusive up to 86400000 ms (24 h)
            // exclusive.
            if (duration < 300000) {
                Toast.makeText(
                    App.context,
                    "Veuillez indiquer une durée de consultation supérieure ou égale à 5 min",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            if (duration >= 86400000) {
                Toast.makeText(
                    App.context,
                    "Veuillez indiquer une durée de consultation inférieure ou égale à 24h",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            // Amounts of 1500 and above pass; a blank amount cannot reach this point because of
            // the earlier check.
            if (amount < 1500) {
                Toast.makeText(
                    App.context,
                    "Veuillez indiquer un montant supérieur à 1500F",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }


            // Duplicates are judged by duration alone, so a second slot with the same length but a
            // different amount is rejected.
            this.checkExistence(consultation, consultations) {
                if (it)
                    Toast.makeText(
                        App.context,
                        "Cette durée est déjà définie.",
                        Toast.LENGTH_SHORT
                    ).show()
                else {
                    // Fields are cleared only after a successful add, so a rejected entry stays in
                    // place for correction.
                    consultations.add(consultation)
                    requireView().findViewById<EditText>(R.id.editHour).setText("")
                    requireView().findViewById<EditText>(R.id.editMinutes).setText("")
                    requireView().findViewById<EditText>(R.id.editAmount).setText("")
                    requireView().findViewById<EditText>(R.id.editSecondes).setText("")
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
        initWatcher()
    }

    private fun initWatcher() {
        // When minutes gains focus and hour is blank, hour is filled with an explicit 0.
        requireView().findViewById<EditText>(R.id.editMinutes).setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                if ( requireView().findViewById<EditText>(R.id.editHour).text.isNullOrEmpty() )
                    requireView().findViewById<EditText>(R.id.editHour).setText("0".toEditable())
            }
        }
    }

    /**
     * Calls exists exactly once: with true at the first matching duration, returning early, or
     * with false after a full scan, which also covers an empty list.
     */
    private fun checkExistence(
        consultation: Consultation,
        consultations: ArrayList<Consultation>,
        exists: (Boolean) -> Unit
    ) {
        consultations.forEach {
            if (it.duration == consultation.duration) {
                exists(true)
                return
            }
        }
        exists(false)
    }

    /**
     * Same removal as the default row callback, available to callers outside the adapter; position
     * must be a valid index, or removeAt throws.
     */
    fun delete(position: Int) {
        this.consultations.removeAt(position)
        mAdapter.notifyDataSetChanged()
    }
}
