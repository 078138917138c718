/*
 * Lets the user share a medical folder with a doctor until an expiry moment, then sends that
 * request through the doctor repository. On open, initUi sets the end date and time and routes
 * clicks to onClick. The date and time pickers write into the shared LiveData fields endDate and
 * endHour, and the doctor picker fills selectedDoctor. Validation then reads these, and the result
 * is posted with the folder id passed in the arguments.
 */
package kt.ui.fragment.medicalFolder

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import co.torsaria.medical.R
import co.torsaria.medical.hide
import com.google.type.TimeOfDay
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.android.synthetic.main.fragment_share_medical_folder.view.*
import kt.data.model.Doctor
import kt.data.model.MedicalFolder
import kt.data.repository.DoctorRepository
import kt.framework.BaseDialogFragment
import kt.framework.BaseFragment
import kt.ui.fragment.doctor.ListDoctor
import kt.util.checkDate
import kt.util.isToday

class ShareMedicalFolderFragment : BaseFragment(), View.OnClickListener {

    /**
     * Read from the "param1" argument in onCreate.
     */
    private var isFolderSharedWithDoc: Boolean = false

    private val doctorRepository = DoctorRepository()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isFolderSharedWithDoc = it.getBoolean("param1")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_share_medical_folder, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }


    /**
     * The chosen expiry moment. The picked hour and minute are copied into this Calendar, and the
     * "expiredAt" value is formatted from it.
     */
    var endDate: MutableLiveData<Calendar>
    /**
     * The chosen expiry hour and minute. The date picker reads it to stamp the time onto a newly
     * picked day.
     */
    var endHour: MutableLiveData<TimeOfDay>

    /**
     * Runs at construction, before any view exists, so the LiveData fields are never uninitialised
     * when initUi observes them. The default end date is this moment one day ahead.
     */
    init {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        endDate = MutableLiveData<Calendar>(calendar)
        endHour = MutableLiveData(TimeOfDay.getDefaultInstance())
    }


    private var datePickerDialog: DatePickerDialog? = null
    private var timePickerDialog: TimePickerDialog? = null

    private fun initUi() {
        // The start fields are hidden, so only the end date and hour can be chosen here.
        requireView().startLayout.hide()
        requireView().text_start_date.hide()

        with(requireActivity()) { findViewById<TextView>(R.id.head).text = "Partage du carnet" }

        // Observers are bound to viewLifecycleOwner, so label updates stop when the view is
        // destroyed.
        endDate.observe(viewLifecycleOwner) {
            requireView().edit_end_date.text =
                DateFormat.format("EEE dd, MMM-yyyy", it.time).toString()
        }

        endHour.observe(viewLifecycleOwner) {
            // The Date is only a carrier for the hour and minute so that "HH:mm" can format them.
            // The year, month and day are never shown.
            val date = Date(2020, 1, 1, it.hours, it.minutes, 0)
            requireView().edit_end_hour.text = SimpleDateFormat("HH:mm").format(date).toString()
        }

        // Replaces the values set in init with the current instant and a TimeOfDay whose fields
        // are all 0. The observers above then fill both labels right away.
        endDate.value = Calendar.getInstance()
        endHour.value = TimeOfDay.getDefaultInstance()

        requireView().text_doctor.setOnClickListener(this)
        requireView().edit_end_date.setOnClickListener(this)
        requireView().edit_end_hour.setOnClickListener(this)
        requireView().btn_valid_period.setOnClickListener(this)
        requireView().btn_abord.setOnClickListener(this)
    }

    /**
     * Set only by the doctor list callback in showLIstDoc. validateData stops the request while it
     * is null.
     */
    private var selectedDoctor: Doctor? = null

    /**
     * Matches the clicked view's id against each field's id. A null view matches no branch, so
     * nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            requireView().text_doctor.id -> showLIstDoc()
            requireView().edit_start_date.id -> {
                showCalendar(requireView().edit_start_date, requireContext(), 0)
            }
            requireView().edit_end_date.id -> {
                showCalendar(requireView().edit_end_date, requireContext(), 1)
            }
            requireView().edit_start_hour.id -> {
                showTimePicker(requireView().edit_start_hour, requireContext(), 0)
            }
            requireView().edit_end_hour.id -> {
                showTimePicker(requireView().edit_end_hour, requireContext(), 1)
            }
            requireView().btn_valid_period.id -> {
                if (validateData()) {

                    // Converts the local end moment to UTC before sending. With the device at
                    // UTC+1, 15 Mar 14:30 local becomes "…-03-15T13:30:00.000Z".
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.FRANCE)
                    dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                    val date = dateFormat.format(endDate.value!!.time)

                    val body = HashMap<String, String>().apply {
                        // If the argument is missing, toString on null gives the text "null" as
                        // the id.
                        put("id", arguments?.getString("folderId").toString())
                        put("doctor", selectedDoctor?.id!!)
                        put("expiredAt", date!!)
                    }

                    println("BODY IS ===> $body")
                    println("DATE IS ===> SET: ${endDate.value!!.time}  ===> SENT: $date")
                    // Send req
                    showLoading("Partage du carnet en cours")
                    doctorRepository.shareMedicalInfo(
                        body
                    ) { res, _ ->
                        hideLoading()
                        // Success means the response text is exactly "OK". A null or any other
                        // response shows the failure message.
                        if (res?.contentEquals("OK") == true) {
                            showMessage("Votre carnet de santé a été partagé avec le " + selectedDoctor?.getFullName())
                            fragmentManager?.popBackStack()
                        } else {
                            showMessage("Echec de votre requête, veuillez rééssayer.")
                        }
                    }
                }
            }
            requireView().btn_abord.id -> fragmentManager?.popBackStack()
        }
    }

    /**
     * A state of 1 means the end field, the only one that updates endDate. For any other state,
     * only the label changes.
     */
    private fun showCalendar(tv: TextView, context: Context, state: Int) {
        val mCalendar = Calendar.getInstance()
        val mYear = mCalendar[Calendar.YEAR]
        val mMonth = mCalendar[Calendar.MONTH]
        val mDay = mCalendar[Calendar.DAY_OF_MONTH]


        datePickerDialog = DatePickerDialog(
            context, { _, year, month, dayOfMonth ->

                mCalendar.set(year, month, dayOfMonth)

                if (checkDate(mCalendar, context)) {
                    if (isToday(mCalendar)) {
                        tv.text = "Aujourd'hui"
                    } else {
                        tv.text = DateFormat.format("EEE dd, MMM-yyyy", mCalendar.time).toString()
                    }
                    if (state == 1){
                        // If endHour holds 09:15 and the user picks 20 Mar, endDate becomes 20 Mar
                        // 09:15. The seconds stay those of when the dialog was opened.
                        endHour.value?.let {
                            mCalendar.set(Calendar.HOUR_OF_DAY, it.hours)
                            mCalendar.set(Calendar.MINUTE, it.minutes)
                        }
                        // A new Calendar object is assigned here, so the endDate observer fires
                        // and rewrites the end-date label.
                        endDate.value = mCalendar
                    }
                }

            }, mYear, mMonth, mDay
        )

        datePickerDialog?.show()
        datePickerDialog?.setOnCancelListener { datePickerDialog?.dismiss() }
    }

    /**
     * The picker opens at the current time in 24-hour mode. A state of 1 writes to the end fields,
     * and any other state has no effect.
     */
    private fun showTimePicker(tv: TextView, context: Context, state: Int) {
        val c = Calendar.getInstance()
        val hour = c[Calendar.HOUR_OF_DAY]
        val minute = c[Calendar.MINUTE]

        // Launch Time Picker Dialog
        timePickerDialog = TimePickerDialog(
            context, { _, hourOfDay, min ->

                val time = TimeOfDay.newBuilder().apply {
                    setMinutes(min)
                    setHours(hourOfDay)
                }.build()

                if (state == 1){
                    endHour.value = time
                    // Changes the held Calendar in place without assigning a new value. The date
                    // observer does not fire, but the new time is included when the request is
                    // sent.
                    endDate.value?.run {
                        set(Calendar.HOUR_OF_DAY, hourOfDay)
                        set(Calendar.MINUTE, min)
                    }
                }

            }, hour, minute, true
        )

        timePickerDialog?.show()
        timePickerDialog?.setOnCancelListener { timePickerDialog?.dismiss() }
    }

    /**
     * Checks run in order, and the first failure shows its message and stops the rest. The last
     * check fails when the end moment is earlier than the moment of validation.
     */
    private fun validateData(): Boolean {
        if (selectedDoctor == null) {
            showMessage("Veuillez sélectionner un docteur")
            return false
        }

        if (endDate == null) {
            showMessage("Veuillez sélectionner une date de fin")
            return false
        }

        if (endHour == null) {
            showMessage("Veuillez sélectionner une heure de fin")
            return false
        }

        if (endDate.value!!.before(Calendar.getInstance())) {
            showMessage("Veuillez entrer une date de fin ultérieure à cet instant.")
            return false
        }

        return true
    }

    /**
     * The listener is attached after show(). When the user picks a doctor, it sets the label,
     * closes the dialog and stores the selection.
     */
    private fun showLIstDoc() {
        val fragment = ListDoctor.newInstance(true)
        val dialog = BaseDialogFragment.instance(fragment)
        dialog.show(childFragmentManager, "list_doctor")

        fragment.setDoctorSelectedListener {
            requireView().text_doctor.text = it.getFullName()
            dialog.dismiss()
            selectedDoctor = it
        }
    }

    companion object {
        /**
         * @return A new instance of fragment ShareMedicalFolderFragment.
         */
        @JvmStatic
        fun newInstance(
            isFolderSharedWithDoc: Boolean = false,
            medFolder: MedicalFolder
        ): ShareMedicalFolderFragment {
            // Stores the flag under "param1" and the folder id under "folderId". These are read
            // back in onCreate and in the share request.
            val fragment = ShareMedicalFolderFragment()
            val args = Bundle()
            args.putBoolean("param1", isFolderSharedWithDoc)
            args.putString("folderId", medFolder.id)
            fragment.arguments = args
            return fragment
        }
    }
}
