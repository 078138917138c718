/*
 * Runs the screen where a doctor creates or edits a weekly consultation agenda at one hospital for
 * one speciality, then sends it to the server. Picking a hospital finds that hospital's service
 * for the selected speciality, which fills the list of open weekdays and the price. Tapping a day
 * limits the time picker to that day's service hours, and the OK button adds the chosen range
 * after checking it against the ranges already entered for that day. Entered ranges live in two
 * lists: every single range in mRvList, and one merged row per day in mRvListShown. Validate
 * groups mRvList by weekday into an AgendaRequest, posts it, then pops the back stack.
 */
package kt.ui.fragment.doctor

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator

import co.torsaria.medical.R
import co.torsaria.medical.data.service.DataManager
import co.torsaria.medical.data.service.remote.models.EventAgendaDoctorReq
import co.torsaria.medical.event.NetworkError
import co.torsaria.medical.presenters.BasePresenter
import co.torsaria.medical.views.rdv_doctor.adapters.ALAgendDayHolder
import co.torsaria.medical.views.rdv_doctor.adapters.ALAgendaDayAdapter
import co.torsaria.medical.views.rdv_doctor.adapters.AgendaTimeAdapter
import co.torsaria.medical.views.rdv_doctor.adapters.AgendaTimeHolder
import co.torsaria.medical.views.validators.NotEmptyValidator

import com.google.gson.Gson
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.wdullaer.materialdatetimepicker.time.Timepoint

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

import java.text.DateFormatSymbols
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_add_agenda.*

import kt.data.model.AgendaDay
import kt.data.model.AgendaDoctor
import kt.data.model.AgendaHolder
import kt.data.model.Hospital
import kt.data.model.Speciality
import kt.data.model.User
import kt.data.repository.DoctorRepository
import kt.data.repository.HospitalRepository
import kt.framework.BaseDialogFragment
import kt.framework.BaseFragment
import kt.framework.getuser
import kt.helpers.AgendaRequest
import kt.ui.fragment.hospital.ListHopitalFragment
import kt.ui.fragment.speciality.ListSpeciality
import kt.util.addValidator
import kt.util.validate

/**
 * Also serves as the time picker's listener; the one shared picker reports back through onTimeSet,
 * and its show tag tells whether the start or the end time was being set.
 */
class AddAgendaFragment : BaseFragment(), TimePickerDialog.OnTimeSetListener {

    /**
     * Holds one AgendaTimeHolder per entered time range. It is the list that gets checked for
     * overlaps and sent on validate.
     */
    private val mRvList = ArrayList<AbstractFlexibleItem<*>>()
    private var mAdapter: AgendaTimeAdapter? = null

    /**
     * One ALAgendDayHolder per weekday the hospital's service is open; it backs the day selector
     * and is rebuilt by updateAgendaSpec.
     */
    private val mRvListDays = ArrayList<AbstractFlexibleItem<*>>()
    /**
     * One holder per weekday, whose availabilityTimes gathers every range of that day as "HH:mm -
     * HH:mm" lines; this is the list the times adapter displays.
     */
    private val mRvListShown = ArrayList<AbstractFlexibleItem<*>>()
    private var mAdapterAgendaSpec: ALAgendaDayAdapter? = null
    private var timerPickerDialog: TimePickerDialog? = null

    private var datePickerDialog: DatePickerDialog? = null

    /**
     * The hospital service that matches the selected speciality, or null when the hospital has
     * none. validateFields and the day click both depend on it.
     */
    internal var service: AgendaHolder? = null


    private var mSelectedSpeciality: Speciality? = null
    private var mSelectedHospital: Hospital? = null

    private var mCurrentStartDate: Date? = null
    private var mCurrentEndDate: Date? = null

    private var namesOfDays: Array<String>? = null
    private var mUser: User? = null

    private val hospitalRepository = HospitalRepository()

    /**
     * When set, the screen starts in edit mode and is prefilled from this agenda.
     */
    private var agendaDoctor: AgendaDoctor? = null
    /**
     * Day last tapped in the day selector; buttonOK refuses to add a range while it is null.
     */
    private var mSelectedAgendaDay: AgendaDay? = null

    companion object {
        /**
         * The agenda is stored straight into the field rather than into the fragment arguments.
         */
        fun newInstance(agendaDoctor: AgendaDoctor): AddAgendaFragment {
            return AddAgendaFragment().apply {
                this.agendaDoctor = agendaDoctor
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_add_agenda, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        init()
    }

    /**
     * initUi runs before initializeRecyclerView, so loadTimes has already filled mRvListShown when
     * the adapter wraps that same list, and the preloaded days appear at once.
     */
    private fun init() {
        mUser = getuser()

        if (agendaDoctor != null) {
            initUi()
        } else {
            mSelectedSpeciality = mUser?.doctor?.speciality
            textSpeciality.text = mSelectedSpeciality?.name
        }

        // DateFormatSymbols weekdays is indexed by Calendar day constants (1 = Sunday … 7 =
        // Saturday), and slot 0 is unused; updateAgendaSpec adjusts for that.
        namesOfDays = DateFormatSymbols.getInstance().weekdays

        initializeRecyclerView(null)

        textHospital!!.setOnClickListener { showHospitalDialog() }

        val calendar = Calendar.getInstance()
        // One picker instance is reused for both start and end; updateTimeLimit changes its min
        // and max bounds in place.
        timerPickerDialog = TimePickerDialog.newInstance(this, true)

        val listener1 = View.OnClickListener { showTimePickerDialog("start") }
        textStartTime.setOnClickListener(listener1)

        val listener2 = View.OnClickListener { showTimePickerDialog("end") }
        textEndTime.setOnClickListener(listener2)

        val onStartDate = View.OnClickListener { showDatePickerDialog("start") }
        textStartDateAt.setOnClickListener(onStartDate)

        val onEndDate = View.OnClickListener { showDatePickerDialog("end") }
        textEndDateAt.setOnClickListener(onEndDate)

        editPrice.addValidator(NotEmptyValidator("Veuillez renseigner le prix de consultation."))
        editSlot.addValidator(NotEmptyValidator("Veuillez renseigner votre slot horaire."))

        // Removing the key listener stops the price from being typed in; its value comes only from
        // the service cost in updateAgendaSpec.
        editPrice.keyListener = null

        linearHours.visibility = View.GONE
        textNoService.visibility = View.GONE

        textSpeciality.setOnClickListener {
            showDialogSpeciality()
        }

        // Both dates start as the same instant today. buttonValidate reads "start equals end" as
        // "dates untouched" and then sends today's date.
        val cal = Calendar.getInstance()
        mCurrentEndDate = cal.time
        mCurrentStartDate = cal.time
        textStartDateAt.text = android.text.format.DateFormat.format("dd/MM/yyyy", mCurrentStartDate!!.time).toString()
        textEndDateAt.text = android.text.format.DateFormat.format("dd/MM/yyyy", mCurrentEndDate!!.time).toString()


        // Adds one time range for the selected day. Both times are required, and the new range is
        // rejected if it overlaps a range with the same id.
        buttonOK.setOnClickListener {
            if (mSelectedAgendaDay != null) {
                if (textStartTime.text.toString().isEmpty()) {
                    showToast("L'heure de début est requis.", Gravity.CENTER)
                    return@setOnClickListener
                }
                if (textEndTime.text.toString().isEmpty()) {
                    showToast("L'heure de fin est requis.", Gravity.CENTER)
                    return@setOnClickListener
                }
                // The id is the day number as text, so the overlap loop below compares only ranges
                // of the same weekday, for example id "3" for Wednesday.
                val agendaDay = AgendaDay().apply {
                    id = mSelectedAgendaDay!!.day.toString()
                    day = mSelectedAgendaDay!!.day
                    weekDay = mSelectedAgendaDay!!.weekDay
                    startAt = textStartTime.text.toString().trim { it <= ' ' }
                    endAt = textEndTime.text.toString().trim { it <= ' ' }
                }

                // Only the first overlap matters, so the loop stops there. A range like
                // 08:00–09:00 next to an existing 10:00–11:00 on the same day passes.
                var exist = false
                for (item in mRvList) {
                    val holder = item as AgendaTimeHolder
                    val availableHours = holder.model
                    if (availableHours.id.equals(agendaDay.id, ignoreCase = true)) {
                        if (isHourOverlap(agendaDay.startAt, agendaDay.endAt, availableHours.startAt, availableHours.endAt)) {
                            exist = true
                            break
                        }
                    }
                }

                // The new holder is stored in mRvList and merged into its day's row in
                // mRvListShown, then the adapter is refreshed from the shown list.
                if (!exist) {
                    val hHolder = AgendaTimeHolder(agendaDay)
                    mRvList.add(hHolder)
                    multipleHoursDay(hHolder)
                    mAdapter!!.updateDataSet(mRvListShown)
                    mAdapter!!.clearSelection()
                } else
                    showMessage("Veuillez entrer des heures qui ne se chevauchent pas pour un même jour.")
            } else {
                showToast("Veuillez sélectionner un jour.", Gravity.CENTER)
            }

        }

        // Builds the request only after validateFields passes. Its non-null assertions count on
        // that method having confirmed a hospital and, in turn, a matching service.
        buttonValidate.setOnClickListener {
            if (!validateFields()) return@setOnClickListener

            val request = AgendaRequest().apply {
                hospital = mSelectedHospital!!.id
                // With untouched dates (equal instants) the current date is sent; otherwise the
                // picked start date is sent as yyyy-MM-dd, for example 2 March gives "…-03-02".
                if (mCurrentStartDate!!.compareTo(mCurrentEndDate) == 0) {
                    val cal = Calendar.getInstance()
                    fromDate = android.text.format.DateFormat.format("yyyy-MM-dd", cal.time).toString()
                } else fromDate = android.text.format.DateFormat.format("yyyy-MM-dd", mCurrentStartDate!!.time).toString()
                speciality = mSelectedSpeciality?.id!!
                doctor = mUser!!.doctor!!.id
                slot = editSlot.text.toString().toInt()
            }

            // Each range is appended to the request list for its weekday, so two Monday ranges end
            // up together in request.monday.
            for (item in mRvList) {
                val hHolder = item as AgendaTimeHolder
                val agendaDay = hHolder.model

                // The numbering here (1 = Monday … 7 = Sunday) is the one updateAgendaSpec writes,
                // not Calendar's DAY_OF_WEEK, where Sunday is 1.
                when (agendaDay.day) {
                    1 -> // 1 pour lundi
                        request.monday = addAgendaDayToList(request.monday, agendaDay)
                    2 -> // 2 pour mardi
                        request.tuesday = addAgendaDayToList(request.tuesday, agendaDay)
                    3 -> // 3 pour mercredi
                        request.wednesday = addAgendaDayToList(request.wednesday, agendaDay)
                    4 -> // 4 pour jeudi
                        request.thursday = addAgendaDayToList(request.thursday, agendaDay)
                    5 -> // 5 pour vendredi
                        request.friday = addAgendaDayToList(request.friday, agendaDay)
                    6 -> // 6 pour samedi
                        request.saturday = addAgendaDayToList(request.saturday, agendaDay)
                    7 -> // 7 pour dimanche
                        request.sunday = addAgendaDayToList(request.sunday, agendaDay)
                }
            }

            // The JSON is only printed to standard output; the repository receives the request
            // object itself.
            val json = Gson().toJson(request)
            println("<+++>JSON: $json<+++>")

            showLoading("Mise à jour de l'agenda en cours...")

            val repository = DoctorRepository()
            // The callback ends the loading state and leaves the screen through nextStep.
            repository.createOrUpdateAgenga(request) {
                hideLoading()
                nextStep()
            }
        }
    }

    /**
     * Merges a holder into the per-day display list. Its own availabilityTimes is cleared first,
     * so it carries no lines left over from earlier.
     */
    private fun multipleHoursDay(hHolder: AgendaTimeHolder) {

        hHolder.model.availabilityTimes.clear()
        // Days are matched by their day number. The first holder of a day becomes that day's shown
        // row, and later holders only add a line to it.
        val exist = mRvListShown.find { (it as AgendaTimeHolder).model.day == hHolder.model.day }

        val hours = hHolder.model.startAt + " - " + hHolder.model.endAt + "\n"

        // For example, adding Monday 08:00–09:00 and then 10:00–11:00 gives one shown Monday row
        // with two lines, while mRvList keeps both holders.
        if (exist == null) {
            hHolder.model.availabilityTimes.add(hours)
            mRvListShown.add(hHolder)
        } else {
            val index = mRvListShown.indexOf(exist)
            val agendaExist = mRvListShown[index] as AgendaTimeHolder
            agendaExist.model.availabilityTimes.add(hours)
        }
    }

    /**
     * Builds a new list rather than changing the given one: a null input gives a one-element list,
     * otherwise the items are copied and agendaDay goes last.
     */
    private fun addAgendaDayToList(listAgendDay: List<AgendaDay>?, agendaDay: AgendaDay): List<AgendaDay> {
        return if (listAgendDay == null) listOf(agendaDay) else {
            val list = ArrayList<AgendaDay>()
            for (item in listAgendDay) list.add(item)
            list.add(agendaDay)
            list
        }
    }

    // Times are "HH:mm"; true when the two ranges share any time, bounds included
    private fun isHourOverlap(toAddStartTime: String, toAddEndTime: String, addedStartTime: String, addedEndTime: String): Boolean {
        // Each time string is split on ':' into hour and minute fields, set on a Calendar that
        // otherwise keeps today's date and the current seconds.
        val toAddStart = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, toAddStartTime.split(':')[0].toInt())
            set(Calendar.MINUTE, toAddStartTime.split(':')[1].toInt())
        }

        val toAddEnd = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, toAddEndTime.split(':')[0].toInt())
            set(Calendar.MINUTE, toAddEndTime.split(':')[1].toInt())
        }

        val addedStart = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, addedStartTime.split(':')[0].toInt())
            set(Calendar.MINUTE, addedStartTime.split(':')[1].toInt())
        }

        val addedEnd = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, addedEndTime.split(':')[0].toInt())
            set(Calendar.MINUTE, addedEndTime.split(':')[1].toInt())
        }

        Log.e("hours", "${toAddStart.time} ${toAddEnd.time} ${addedStart.time} ${addedEnd.time}")
        Log.e("data",
                "toAddStart after addedStart " + (toAddStart.time > addedStart.time) + "toAddStart before addedEnd " + (toAddStart.time < addedEnd.time))
        Log.e("data",
                "toAddEnd after addedStart " + (toAddEnd.time > addedStart.time) + "toAddEnd before addedEnd " + (toAddEnd.time < addedEnd.time))

        // Two ranges are disjoint only when one ends before the other starts. New 08:00–09:00
        // against existing 10:00–11:00 gives toAddEnd < addedStart, so the result is false.
        return !(toAddStart.time > addedEnd.time || toAddEnd.time < addedStart.time)
    }

    /**
     * Prefills the form from agendaDoctor: speciality, hospital, times, slot, and every saved
     * range per weekday.
     */
    @SuppressLint("SetTextI18n")
    private fun initUi() {
        mSelectedSpeciality = agendaDoctor?.speciality
        textSpeciality!!.text = mSelectedSpeciality?.name

        textHospital.text = agendaDoctor?.hospital?.name
        mSelectedHospital = agendaDoctor?.hospital

        textStartTime?.text = agendaDoctor?.fromTime
        textEndTime?.text = agendaDoctor?.toTime
        editSlot.setText(agendaDoctor?.slot.toString())

        // Each weekday's saved ranges go through loadTimes, which fills both mRvList and the
        // merged display rows.
        agendaDoctor?.monday?.let { loadTimes(it) }
        agendaDoctor?.tuesday?.let { loadTimes(it) }
        agendaDoctor?.wednesday?.let { loadTimes(it) }
        agendaDoctor?.thursday?.let { loadTimes(it) }
        agendaDoctor?.friday?.let { loadTimes(it) }
        agendaDoctor?.saturday?.let { loadTimes(it) }
        agendaDoctor?.sunday?.let { loadTimes(it) }

        linearHours.visibility = View.VISIBLE
        // Loads the hospital again by id and, once it arrives, passes it to onHospitalSelected, so
        // service, the day list and the price come from that result.
        hospitalRepository.findOne(agendaDoctor?.hospital?.id!!).observe(this) {
            onHospitalSelected(it)
        }

        val cal = Calendar.getInstance()
        mCurrentEndDate = cal.time
        mCurrentStartDate = cal.time
        textStartDateAt.text = android.text.format.DateFormat.format("dd/MM/yyyy", mCurrentStartDate!!.time).toString()
        textEndDateAt.text = android.text.format.DateFormat.format("dd/MM/yyyy", mCurrentEndDate!!.time).toString()

    }

    /**
     * Wraps each saved AgendaDay in a holder, adds it to mRvList and merges it into its day's row.
     * A null list adds nothing.
     */
    private fun loadTimes(list: List<AgendaDay>?) {
        list?.let {
            for (item in it) {
                val hHolder = AgendaTimeHolder(item)
                mRvList.add(hHolder)
                multipleHoursDay(hHolder)
            }
        }
    }

    /**
     * Sends a proposal for a new hospital, tagged with the current user's id. An error only
     * removes the loading state, while success also shows a confirmation toast.
     */
    private fun proposeHospital(data: EventAgendaDoctorReq.NewHospital) {
        showLoading("Patientez un instant,svp")

        data.doctorID = mUser!!.id

        DataManager.proposalHospital(data, object : BasePresenter.ApiListener<EventAgendaDoctorReq.NewHospital, NetworkError> {
            override fun onError(error: NetworkError) {
                hideLoading()
            }

            override fun onSuccess(value: EventAgendaDoctorReq.NewHospital) {
                hideLoading()

                showToast("Votre hôpital a été proposé", Gravity.CENTER)
            }
        })
    }

    /**
     * Checks run in order and stop at the first failure: hospital text, slot field, a service for
     * the speciality, at least one range, then end date not before start date.
     */
    private fun validateFields(): Boolean {
        if (textHospital.text.toString().isEmpty()) {
            showToast("Veuillez sélectionner un hôpital", Gravity.CENTER)
            textHospital.requestFocus()
            return false
        }

        if (!editSlot.validate()) return false

        // A hospital without a service for the selected speciality is refused. The range and date
        // checks run only when a service exists.
        if (mSelectedHospital != null && service == null) {
            showToast("Veuillez choisir un hôpital qui propose votre spécialité.", Gravity.CENTER)
            textHospital.requestFocus()
            return false
        } else if (mSelectedHospital != null && service != null) {
            if (mRvList.size == 0) {
                showToast("Vous devez définir au moins une horaire de consultation en appuyant sur bouton +", Gravity.CENTER)
                return false
            }

            // Dates that are equal pass this check; only an end strictly before the start is
            // refused.
            if (mCurrentEndDate!!.before(mCurrentStartDate)) {
                showToast("La date de fin doit etre supérieure à la date de début", Gravity.CENTER)
                textStartDateAt.requestFocus()
                return false
            }
        }

        return true
    }

    /**
     * The tag picks which date field and which Date the result updates. The dialog opens on
     * today's date.
     */
    private fun showDatePickerDialog(tag: String) {
        val now = Calendar.getInstance()
        datePickerDialog = DatePickerDialog.newInstance({ _, year, monthOfYear, dayOfMonth ->
            val cal = Calendar.getInstance()
            // Calendar.set keeps the current time of day and counts months from 0, and monthOfYear
            // is passed through as given.
            cal.set(year, monthOfYear, dayOfMonth)
            if (tag.equals("start", ignoreCase = true)) {
                textStartDateAt.text = android.text.format.DateFormat.format("dd/MM/yyyy", cal.time).toString()
                mCurrentStartDate = cal.time
            } else {
                textEndDateAt.text = android.text.format.DateFormat.format("dd/MM/yyyy", cal.time).toString()
                mCurrentEndDate = cal.time
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))
        datePickerDialog?.show(fragmentManager!!, "agenda")
    }

    /**
     * Shows the hospital list in a dialog. A pick restores the toolbar title, applies the hospital
     * and closes the dialog.
     */
    private fun showHospitalDialog() {
        val hospitalList = ListHopitalFragment()
        hospitalList.arguments = Bundle()
        val hostpitalDialog = BaseDialogFragment.instance(hospitalList)
        hospitalList.setOnClickListener { h ->
            requireActivity().findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.agenda_frag)
            onHospitalSelected(h)
            showTitle()
            hostpitalDialog.dismiss()

        }
        hostpitalDialog.show(fragmentManager!!, "dialog_hospital")
    }

    /**
     * Limits the shared time picker to one weekday's service hours and prefills the start and end
     * fields with those hours.
     */
    private fun updateTimeLimit(day: Int) {
        var startTime: String? = null
        var endTime: String? = null
        var startAtHour: List<String> = emptyList()
        var endAtHour: List<String> = emptyList()
        // For days 1–7 only the first range of that weekday in the service is used, for example
        // "08:00" and "17:30" become min 8:00 and max 17:30.
        when (day) {
            0 -> {
                val calendar = Calendar.getInstance()
                val sdf = SimpleDateFormat("")
                startTime = sdf.format(calendar.time)
                endTime = sdf.format(calendar.time)
                timerPickerDialog!!.setMinTime(0, 0, 0)
                timerPickerDialog!!.setMaxTime(23, 59, 0)
            }
            1 -> {
                startTime = service!!.monday!![0].startAt
                startAtHour = startTime.split(":")
                endTime = service!!.monday!![0].endAt
                endAtHour = endTime.split(":")
            }
            2 -> {
                startTime = service!!.tuesday!![0].startAt
                startAtHour = startTime.split(":")
                endTime = service!!.tuesday!![0].endAt
                endAtHour = endTime.split(":")
            }
            3 -> {
                startTime = service!!.wednesday!![0].startAt
                startAtHour = startTime.split(":")
                endTime = service!!.wednesday!![0].endAt
                endAtHour = endTime.split(":")
            }
            4 -> {
                startTime = service!!.thursday!![0].startAt
                startAtHour = startTime.split(":")
                endTime = service!!.thursday!![0].endAt
                endAtHour = endTime.split(":")
            }
            5 -> {
                startTime = service!!.friday!![0].startAt
                startAtHour = startTime.split(":")
                endTime = service!!.friday!![0].endAt
                endAtHour = endTime.split(":")
            }
            6 -> {
                startTime = service!!.saturday!![0].startAt
                startAtHour = startTime.split(":")
                endTime = service!!.saturday!![0].endAt
                endAtHour = endTime.split(":")
            }
            7 -> {
                startTime = service!!.sunday!![0].startAt
                startAtHour = startTime.split(":")
                endTime = service!!.sunday!![0].endAt
                endAtHour = endTime.split(":")
            }
        }
        // If the min-then-max order raises IllegalArgumentException, the same bounds are applied
        // again with the maximum first.
        try {
            timerPickerDialog!!.setMinTime(Timepoint(startAtHour[0].toInt(), startAtHour[1].toInt(), 0))
            timerPickerDialog!!.setMaxTime(Timepoint(endAtHour[0].toInt(), endAtHour[1].toInt(), 0))
        } catch (e: IllegalArgumentException) {
            timerPickerDialog!!.setMaxTime(Timepoint(endAtHour[0].toInt(), endAtHour[1].toInt(), 0))
            timerPickerDialog!!.setMinTime(Timepoint(startAtHour[0].toInt(), startAtHour[1].toInt(), 0))
        }

        // The fields show the service's opening and closing times, so pressing OK right away adds
        // the whole service window.
        textStartTime!!.text = startTime
        textEndTime!!.text = endTime
    }

    /**
     * The parameter is not used; both lists are wired to adapters that share this fragment's
     * lists.
     */
    private fun initializeRecyclerView(savedInstanceState: Bundle?) {
        mAdapter = AgendaTimeAdapter(mRvListShown)

        // Entered ranges show as a two-column grid.
        rvTimes.layoutManager = SmoothScrollGridLayoutManager(context, 2)
        rvTimes.adapter = mAdapter
        rvTimes.setHasFixedSize(true)
        rvTimes.itemAnimator = DefaultItemAnimator()

        // Deleting a shown row removes every range of that weekday from mRvList as well, not only
        // the displayed row.
        mAdapter!!.setOnFlexibleClickListener(object : AgendaTimeAdapter.OnFlexibleItemClickListener {
            override fun onItemClicked(position: Int) {}
            override fun onItemDeleteClicked(position: Int): Boolean {
                val day = mRvListShown[position] as AgendaTimeHolder
                // Ranges are matched by day number, so all of the day's holders are collected,
                // including the shown one.
                val toDelete = mRvList.filter {
                    (it as AgendaTimeHolder).model.day == day.model.day
                }

                mRvList.removeAll(toDelete)
                mRvListShown.remove(day)
                mAdapter!!.updateDataSet(mRvListShown)

                return true
            }
        })

        mAdapterAgendaSpec = ALAgendaDayAdapter(mRvListDays)
        rvAgendaSpec.adapter = mAdapterAgendaSpec
        rvAgendaSpec.setHasFixedSize(true)
        rvAgendaSpec.itemAnimator = DefaultItemAnimator()

        // A tap on a day stores it for buttonOK and, when a service is present, fits the picker to
        // that day's hours.
        mAdapterAgendaSpec!!.setOnFlexibleClickListener { position: Int ->
            val agendSpecHolder = mRvListDays[position] as ALAgendDayHolder
            mSelectedAgendaDay = agendSpecHolder.model
            if (service != null) updateTimeLimit(agendSpecHolder.model.day)
        }


    }

    /**
     * Rebuilds the open-days list and the price for this hospital and the current speciality, and
     * shows or hides the hours section.
     */
    private fun updateAgendaSpec(hospital: Hospital) {
        // The first service whose speciality id matches the selected speciality's id is used;
        // without a match, service is null.
        service = hospital.services.find { it.speciality!!.id!!.contentEquals(mSelectedSpeciality!!.id!!) }

        Log.e("service", " service hospital $service")

        // The list is cleared even when no service matches, so the day selector empties for a
        // hospital that lacks the speciality.
        mRvListDays.clear()

        if (service != null) {
            val dayList: MutableList<String> = namesOfDays!!.toMutableList()
            // weekdays[0] is empty, so after removal index 0 is Sunday
            dayList.removeAt(0)
            // For each weekday the service has, its first entry gets the local day name and the
            // day number 1–7 that buttonValidate and updateTimeLimit use.
            if (service?.monday != null) {
                service!!.monday!![0].weekDay = dayList[1]
                service!!.monday!![0].day = 1
                mRvListDays.add(ALAgendDayHolder(service!!.monday!![0]))
            }

            if (service?.tuesday != null) {
                service!!.tuesday!![0].weekDay = dayList[2]
                service!!.tuesday!![0].day = 2
                mRvListDays.add(ALAgendDayHolder(service!!.tuesday!![0]))
            }

            if (service?.wednesday != null) {
                service!!.wednesday!![0].weekDay = dayList[3]
                service!!.wednesday!![0].day = 3
                mRvListDays.add(ALAgendDayHolder(service!!.wednesday!![0]))
            }

            if (service?.thursday != null) {
                service!!.thursday!![0].weekDay = dayList[4]
                service!!.thursday!![0].day = 4
                mRvListDays.add(ALAgendDayHolder(service!!.thursday!![0]))
            }

            if (service?.friday != null) {
                service!!.friday!![0].weekDay = dayList[5]
                service!!.friday!![0].day = 5
                mRvListDays.add(ALAgendDayHolder(service!!.friday!![0]))
            }

            if (service?.saturday != null) {
                service!!.saturday!![0].weekDay = dayList[6]
                service!!.saturday!![0].day = 6
                mRvListDays.add(ALAgendDayHolder(service!!.saturday!![0]))
            }

            if (service?.sunday != null) {
                service!!.sunday!![0].weekDay = dayList[0]
                service!!.sunday!![0].day = 7
                mRvListDays.add(ALAgendDayHolder(service!!.sunday!![0]))
            }

            textNoService.visibility = View.GONE
            linearHours.visibility = View.VISIBLE
        } else {
            // Shown instead of the hours section when the hospital lacks the selected speciality.
            textNoService.text = "Le service ${mSelectedSpeciality?.name} est indisponible dans cet hôpital."
            textNoService.visibility = View.VISIBLE
            linearHours.visibility = View.GONE
        }

        mAdapterAgendaSpec?.updateDataSet(mRvListDays)

        // The price is the service cost, or "0" when there is no matching service.
        editPrice.setText(if (service != null) "${service!!.cost}" else "0")
    }

    /**
     * The tag ("start" or "end") is what onTimeSet reads to decide which field to fill.
     */
    private fun showTimePickerDialog(tag: String) {
        timerPickerDialog!!.show(fragmentManager!!, tag)
    }

    private fun showTitle() {
        activity!!.findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.agenda_frag)
    }

    /**
     * The time is written as zero-padded "HH:mm", for example 9 h 5 min gives "09:05", which is
     * the form isHourOverlap splits.
     */
    override fun onTimeSet(view: TimePickerDialog, hourOfDay: Int, minute: Int, second: Int) {
        val format = DecimalFormat("00")
        if (view.tag.equals("start", ignoreCase = true))
            textStartTime!!.text = format.format(view.selectedTime.hour) + ":" + format.format(view.selectedTime.minute)
        else
            textEndTime!!.text = format.format(view.selectedTime.hour) + ":" + format.format(view.selectedTime.minute)
    }

    /**
     * Stores the hospital and, when it is non-null, recomputes service, days and price through
     * updateAgendaSpec. A null hospital hides the hours and clears the hospital and price fields.
     */
    fun onHospitalSelected(hospital: Hospital?) {
        Log.e("selected_hosp", " on hosp selected $hospital")
        mSelectedHospital = hospital
        Log.e("selected_hosp", " on hosp selected $hospital")
        if (mSelectedHospital != null) {
            updateAgendaSpec(hospital!!)
            textHospital.text = mSelectedHospital!!.name
            editPrice.visibility = View.VISIBLE
        } else {
            Log.e("selected_hosp", " in else statement")
            // Reached when a speciality is chosen before any hospital; the form falls back to its
            // empty hospital state.
            linearHours.visibility = View.GONE
            textNoService.visibility = View.GONE
            editPrice.setText("")
            textHospital.text = ""
        }
    }

    

    /**
     * Shows the speciality list in a child dialog, and the listener is attached after show.
     */
    private fun showDialogSpeciality() {
        val add = ListSpeciality()
        val fragment = BaseDialogFragment.instance(add)
        fragment.show(childFragmentManager, "list_speciality")
        add.setSpecialitySelectedListener { s ->
            showTitle()
            fragment.dismiss()
            mSelectedSpeciality = s
            textSpeciality.text = s.name
            textSpeciality.compoundDrawablePadding = 5
            Log.e("test", "leaving specialitydialog")
            Log.e("test", "hospital value $mSelectedHospital?.")
            // Running hospital selection again with the current hospital recomputes service for
            // the new speciality, so days and price follow the change.
            onHospitalSelected(mSelectedHospital)
        }
    }

    /**
     * Leaves the screen by popping the back stack, if a fragment manager is attached.
     */
    internal fun nextStep() {
        fragmentManager?.popBackStack()
    }

}
