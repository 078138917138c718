/*
 * Lets the user pick a day and a free time slot for an appointment with the doctor and hospital
 * held in the activity's RdvViewModel, then creates, pays for or moves that appointment.
 * onViewCreated reads the view model, prepares the empty and error views and calls
 * requestFreeTime, which loads the free hours into hourList for a four-column grid. Changing the
 * day with the arrows or the picker clears the chosen hour and loads the hours again. The validate
 * button branches on typeOperation and the account: TRANSFERT or REPORT go to updateRDV, a DOCTOR
 * account creates the appointment directly, and other accounts choose a payment type and pay
 * through the Kkiapay widget, whose listener either confirms or reopens payment. mDate,
 * mSelectedHour, mPayment and rdv are shared by all these paths.
 */
package kt.ui.fragment.rdv

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.format.DateFormat
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import at.blogc.android.views.ExpandableTextView

import co.torsaria.kkiapay.STATUS
import co.torsaria.kkiapay.uikit.Kkiapay
import co.torsaria.medical.R
import co.torsaria.medical.data.models.AgendaDoctorHospitalRes
import co.torsaria.medical.data.models.Payment
import co.torsaria.medical.presenters.rdv.SelectDateHourPresenter
import co.torsaria.medical.views.rdv.NewHourAdapter

import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.kennyc.view.MultiStateView
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

import kt.data.model.AgendaDoctor
import kt.data.model.Doctor
import kt.data.model.Hospital
import kt.data.model.Hour
import kt.data.model.RdvConsultation
import kt.data.model.Speciality
import kt.data.model.User
import kt.data.repository.DoctorRepository
import kt.data.repository.RdvRepository
import kt.framework.BaseActivity
import kt.framework.BaseFragment
import kt.framework.getuser
import kt.helpers.fromRdvConsultationToMap
import kt.ui.fragment.calendar.DoctorCalendarFragment
import kt.ui.fragment.doctor.RdvForPatientFragment.RdvType
import kt.ui.fragment.home.HomeMenu
import kt.util.Utils
import kt.util.checkDate
import kt.util.preferencesHelper
import kt.viewModel.RdvViewModel
import kt.viewModel.TypeOperation

class ChooseDateHourFragment : BaseFragment(), DatePickerDialog.OnDateSetListener {
    /**
     * Built in actionsViews over hourList, and notified by onGotDoctorHourInHospital each time a
     * new list of hours arrives.
     */
    private var mAdapterHour: NewHourAdapter? = null
    /**
     * Declared as a val and refilled in place, so the list handed to the adapter when it was built
     * is the one that gets updated; click positions index into it.
     */
    private val hourList = ArrayList<String>()
    /**
     * Day of the appointment. It starts as the urgent date or today, and only the arrows and
     * picker change it after that, each after checkDate accepts the day. Its time of day is
     * overwritten by the chosen hour when start times are built.
     */
    private var mDate: Date? = null
    /**
     * Stays null until a grid cell is tapped and is reset on every day change; the validate button
     * refuses to go on while it is null.
     */
    private var mSelectedHour: Hour? = null
    private lateinit var rdvVM: RdvViewModel
    private val repository = DoctorRepository()
    /**
     * Filled by rdvForPatientCreation; the Kkiapay success branch and the confirmation screen read
     * it afterwards.
     */
    var rdv:RdvConsultation? = null
    /**
     * Gets its mode and type in rdvForPatientCreation, or its type in the payment-type callback,
     * and is passed to the payment process and stored in rdv.
     */
    val mPayment = Payment()

    /**
     * Copied from the view model in onViewCreated; TRANSFERT and REPORT change the button label
     * and send validation to updateRDV.
     */
    private var typeOperation: TypeOperation? = null
    private var presenter: SelectDateHourPresenter? = null
    /**
     * Set from rdvVM.selectedAgendaDoctor in onViewCreated, so it must be non-null by then; it
     * supplies the hospital, cost and speciality of the appointment.
     */
    lateinit var agendaDoctor: AgendaDoctor
    /**
     * Built in onViewCreated from the host activity, which must therefore be a BaseActivity.
     */
    private lateinit var paymentProcess: RdvCreationProcess
    private var justUpdateRdvDateWithId: String? = null
    /**
     * Read once, when the fragment object is created; its currentAccount value ("PATIENT" or
     * "DOCTOR") picks what the card shows and which validate path runs.
     */
    var mUser: User = getuser()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_choose_date_hour, container, false)
    }

    /**
     * Defaults to the current moment. The doctor id, the agenda's hospital id and the doctor's
     * speciality id must all be set in the view model, or the !! operators throw before any
     * request is sent.
     */
    fun requestFreeTime(date: Date = Calendar.getInstance().time) {
        val params = HashMap<String, String>()
        params["doctor"] = rdvVM.selectedDoctor?.id!!
        params["hospital"] = rdvVM.selectedAgendaDoctor?.hospital?.id!!
        params["speciality"] = rdvVM.selectedDoctor?.speciality?.id!!

        // The callback fills the grid and then clears rdvUrgentDate, so the next time this screen
        // is opened it starts from today unless that date is set again.
        repository.fetchFreeTime(
            params,
            date
        ) { doctorHourInHospital ->
            onGotDoctorHourInHospital(doctorHourInHospital)
            rdvVM.rdvUrgentDate = null
        }

        // The payment listener is set again on every call, including each day change. Whatever the
        // status, it first restores the button text color, hides the progress bar and ends the
        // loading dialog.
        Kkiapay.get().setListener { status, message ->
            val validateButton: Button = requireView().findViewById(R.id.buttonValidate)
            validateButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            val loading: ProgressBar = requireView().findViewById(R.id.loadingProgress)
            loading.visibility = View.GONE
            hideLoading()
            when (status) {
                // rdv was built by payWithKkiapayWidget before the payment was requested, so it is
                // ready for the confirmation screen here.
                STATUS.SUCCESS -> {
                    activity?.runOnUiThread {
                        showToast("Rendez-vous créé avec succès", Gravity.CENTER)
                    }
                    // Clearing takeRdvFor keeps the next booking from going to the same recipient.
                    rdvVM.takeRdvFor = null
                    switchFragment(ConfirmationRdvFragment.instance(rdv!!))
                }

                else -> {
                    // The snackbar is attached to the activity's drawer layout, which must exist
                    // for the !! below. It stays up until "Ok" is pressed.
                    val layout: DrawerLayout? = activity?.findViewById(R.id.drawer_layout)
                    val snackbar = Snackbar
                        .make(
                            layout!!,
                            "Une erreur est survenue au cours du processus de paiement. Veuillez réessayer ou essayer un autre mode de paiement.",
                            Snackbar.LENGTH_INDEFINITE
                        )
                    snackbar.setAction("Ok", View.OnClickListener {
                        snackbar.dismiss()
                    })
                    snackbar.show()
                    // Reopens payment with the same doctor, hour, date and payment object, so
                    // mSelectedHour and mDate must still be set when a payment fails.
                    paymentProcess.goToPaymentProcess(
                        rdvVM.selectedDoctor!!,
                        mSelectedHour!!,
                        mDate!!,
                        mPayment,
                        agendaDoctor
                    )
                }

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        paymentProcess = RdvCreationProcess(activity as BaseActivity)
        view.findViewById<MultiStateView>(R.id.multiStateView).viewState =
            MultiStateView.VIEW_STATE_LOADING

        // The view model is scoped to the activity, so it carries the choices made on earlier
        // screens; the lines after this one depend on it.
        rdvVM = ViewModelProviders.of(requireActivity()).get(RdvViewModel::class.java)
        agendaDoctor = rdvVM.selectedAgendaDoctor!!

        typeOperation = rdvVM.typeOperation

        //Configure multistateview
        val hospital =
            rdvVM.selectedAgendaDoctor!!.hospital
        // The same message is put in both the empty and the error views, so the user can reach the
        // hospital when no hours load.
        val noHoursMsg = "Vous pouvez contacter l'hôpital au ${hospital?.phoneNumber}"
        val _view =
            view.findViewById<MultiStateView>(R.id.multiStateView)
                .getView(MultiStateView.VIEW_STATE_EMPTY)
        _view?.findViewById<TextView>(R.id.contactHospitalText)?.setText(noHoursMsg)
        _view?.findViewById<TextView>(R.id.contactHospitalText)?.apply {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            this.setOnClickListener {
                val call =
                    Uri.parse("tel:" + rdvVM.selectedAgendaDoctor!!.hospital?.phoneNumber)
                startActivity(Intent(Intent.ACTION_DIAL, call))
            }
        }

        val _view2 = view.findViewById<MultiStateView>(R.id.multiStateView)
            .getView(MultiStateView.VIEW_STATE_ERROR)
        _view2?.findViewById<TextView>(R.id.contactHospitalText)?.setText(noHoursMsg)

        // The first load uses the urgent date when one was set and today otherwise, matching the
        // date that actionsViews puts on the button.
        if (rdvVM.rdvUrgentDate != null) {
            requestFreeTime(rdvVM.rdvUrgentDate!!)
        } else {
            requestFreeTime()
        }

        actionsViews()
        // Writes the screen title into a view owned by the activity, which must have an R.id.title
        // TextView.
        requireActivity().findViewById<TextView>(R.id.title).text = getString(R.string.slot_hour_frag)
    }


    fun actionsViews() {
        updateLabel()

        // The card is shown only when both the doctor and its speciality are known.
        if (rdvVM.selectedDoctor?.speciality != null && rdvVM.selectedDoctor != null) {
            val cv = requireView().findViewById<CardView>(R.id.doctor_chosen)
            cv.visibility = View.VISIBLE
            // A patient sees the doctor, with a "Dr " prefix unless isKineOrMidWife returns true.
            if (mUser.currentAccount.contentEquals("PATIENT")) {

                requireView().findViewById<TextView>(R.id.dc_chname).text =
                    if (rdvVM.selectedDoctor!!.isKineOrMidWife()) "${rdvVM.selectedDoctor!!.name}" else "Dr ${rdvVM.selectedDoctor!!.name}"
                requireView().findViewById<TextView>(R.id.dc_chspeciality).text =
                    rdvVM.selectedDoctor?.speciality!!.name
                Utils.glide(
                    rdvVM.selectedDoctor?.imageUrl,
                    requireView().findViewById(R.id.dc_chphoto),
                    R.drawable.medecin, true
                )
            } else {

                // Other accounts see the patient: the person the booking is for if set, otherwise
                // the name and speciality of rdvConsultation, the appointment being moved, which
                // must then be non-null.
                if (rdvVM.takeRdvFor != null) {
                    requireView().findViewById<TextView>(R.id.dc_chname).text =
                        "${rdvVM.takeRdvFor?.fullName}"
                    requireView().findViewById<TextView>(R.id.dc_chspeciality).text =
                        "${rdvVM.takeRdvFor?.phoneNumber}"

                } else {
                    requireView().findViewById<TextView>(R.id.dc_chname).text =
                        rdvVM.rdvConsultation!!.lastName + " " + rdvVM.rdvConsultation!!.firstName
                    requireView().findViewById<TextView>(R.id.dc_chspeciality).text =
                        "${rdvVM.rdvConsultation!!.speciality!!.name}"
                }
                Utils.glide(
                    "https",
                    requireView().findViewById(R.id.dc_chphoto),
                    R.drawable.ic_patient,
                    true
                )
            }


        } else {
            // The card is hidden only when the layout has no R.id.doctor view.
            if (requireView().findViewById<CardView>(R.id.doctor) == null) {
                val cv = requireView().findViewById<CardView>(R.id.doctor_chosen)
                cv.visibility = View.GONE
            }

        }

        requireView().findViewById<TextView>(R.id.hp_chname).text = agendaDoctor.hospital!!.name
        requireView().findViewById<AppCompatTextView>(R.id.hospitalLocation).text =
            agendaDoctor.hospital!!.address
        requireView().findViewById<AppCompatTextView>(R.id.hospitalContact).text =
            agendaDoctor.hospital!!.phoneNumber
        // Shows the agenda's cost followed by the currency label.
        requireView().findViewById<TextView>(R.id.textMontant).text = "${agendaDoctor.cost} FCFA"

        val listAgendaSmoothVersion = agendaDoctor.getListAgendaSmoothVersion()
        requireView().findViewById<ExpandableTextView>(R.id.exTextAgenda).text =
            listAgendaSmoothVersion.toString()
        requireView().findViewById<ExpandableTextView>(R.id.exTextAgenda)
            .setInterpolator(OvershootInterpolator())
        // After each toggle the button text is picked from the agenda's isExpanded state.
        requireView().findViewById<AppCompatTextView>(R.id.button_toggle).setOnClickListener {
            requireView().findViewById<ExpandableTextView>(R.id.exTextAgenda).toggle()
            requireView().findViewById<AppCompatTextView>(R.id.button_toggle).setText(
                if (requireView().findViewById<ExpandableTextView>(R.id.exTextAgenda).isExpanded)
                    R.string.label_button_showagenda else R.string.label_button_hideagenda
            )
        }

        requireView().findViewById<RecyclerView>(R.id.listviewhour).setScrollContainer(false)
        requireView().findViewById<RecyclerView>(R.id.listviewhour).isFocusable = true
        mAdapterHour = NewHourAdapter(activity as AppCompatActivity?, hourList)
        // Four columns, so each row of the grid holds four hours.
        val mLayoutManager: RecyclerView.LayoutManager = GridLayoutManager(context, 4)
        requireView().findViewById<RecyclerView>(R.id.listviewhour).layoutManager = mLayoutManager
        requireView().findViewById<RecyclerView>(R.id.listviewhour).adapter = mAdapterHour
        mAdapterHour!!.setClickListener(object : NewHourAdapter.ClickListener {
            override fun onItemClicked(position: Int) {
                val sHour = hourList[position]
                // mSelectedHour is cleared when the date changes, so a time chosen earlier has to
                // be picked again for the new date.
                mSelectedHour = Hour(sHour)
            }

            // Returning false leaves long presses unconsumed.
            override fun onItemLongClicked(position: Int): Boolean {
                return false
            }
        })

        // mDate must be set here, before the arrows or the picker read it.
        if (rdvVM.rdvUrgentDate != null) {
            mDate = rdvVM.rdvUrgentDate
        } else {
            mDate = Calendar.getInstance().time
        }




        if (rdvVM.rdvUrgentDate != null) {
            requireView().findViewById<Button>(R.id.choosedate)
                .text = getDateFormat(rdvVM.rdvUrgentDate)
        } else {
            requireView().findViewById<Button>(R.id.choosedate).text = getDateFormat(mDate)
        }

        // The picker opens on the day currently in mDate.
        requireView().findViewById<Button>(R.id.choosedate)
            .setOnClickListener { chooseDateInCalendar(mDate) }
        // Works on a copy of mDate moved back one day. If checkDate refuses it, because it is
        // before today, a toast appears and mDate stays as it was; otherwise the label changes and
        // the hours reload.
        requireView().findViewById<ImageView>(R.id.datepreview).setOnClickListener {
            val cal = Calendar.getInstance()
            cal.time = mDate
            cal.add(Calendar.DATE, -1)
            if (checkDate(cal)) {
                mDate = cal.time
                requireView().findViewById<Button>(R.id.choosedate).text = getDateFormat(mDate)
                onDateRdvChanged()
            }
        }
        // Same as the previous-day arrow but one day forward; for example, from today it moves to
        // tomorrow and reloads that day's hours.
        requireView().findViewById<ImageView>(R.id.datenext).setOnClickListener {
            val cal = Calendar.getInstance()
            cal.time = mDate
            cal.add(Calendar.DATE, 1)
            if (checkDate(cal)) {
                mDate = cal.time
                requireView().findViewById<Button>(R.id.choosedate).text = getDateFormat(mDate)
                onDateRdvChanged()
            }
        }

    }


    private fun getDateFormat(mDate: Date?): String {
        // Pattern: abbreviated weekday, two-digit day, then abbreviated month and four-digit year
        // joined by a hyphen, in the device locale.
        return DateFormat.format("EEE dd, MMM-yyyy", mDate).toString()
    }

    private fun updateLabel() {
        // Only TRANSFERT and REPORT change the label; any other operation keeps the text from the
        // layout.
        if (typeOperation == TypeOperation.TRANSFERT)
            requireView().findViewById<Button>(R.id.buttonValidate).text = "TRANSFÉRER LE RENDEZ-VOUS"
        if (typeOperation == TypeOperation.REPORT)
            requireView().findViewById<Button>(R.id.buttonValidate).text = "MODIFIER LE RENDEZ-VOUS"

        requireView().findViewById<Button>(R.id.buttonValidate).setOnClickListener {
            // Without a chosen hour nothing is sent; the toast shows and focus moves to the hour
            // grid.
            if (mSelectedHour == null) {
                showToast("Veuillez sélectionner l'heure du rendez-vous", Gravity.BOTTOM)
                requireView().findViewById<RecyclerView>(R.id.listviewhour).requestFocus()
                return@setOnClickListener
            }
            if (typeOperation == TypeOperation.TRANSFERT || typeOperation == TypeOperation.REPORT)
                updateRDV()
            else {
                // A DOCTOR account books at once: paid now in cash, actor "DOCTOR", no transaction
                // id, with the create request sent right away.
                if (mUser.currentAccount.contentEquals("DOCTOR")) {
                    rdvForPatientCreation(
                        Payment.MODE.PAY_NOW,
                        Payment.TYPE.CASH,
                        "DOCTOR",
                        "",
                        true,
                    )

                } else {

                    // Other accounts choose a payment type first; the callback stores it in
                    // mPayment and opens the Kkiapay widget with the agenda cost as the amount.
                    paymentProcess.choosePaymentType(
                        rdvVM.selectedDoctor!!,
                        mSelectedHour!!,
                        mDate!!,
                        mPayment,
                        agendaDoctor
                    ) { paymentType ->
                        run {
                            Log.e("momo", "payment type $paymentType")
                            mPayment.setPaymentType(paymentType)
                            payWithKkiapayWidget(
                                agendaDoctor.cost.toString(),
                                "Paiement d'un rendez-vous",
                                "${mUser.fullName}"
                            )
                        }
                    }
                }
            }
        }
    }
    /**
     * Builds rdv from mDate and mSelectedHour, and sends it only when makeRdvCreateReq is true.
     * The patient path leaves it false, because the payment carries the data instead.
     */
    private fun rdvForPatientCreation(
        mPaymentMode: Payment.MODE,
        mPaymentType: Payment.TYPE,
        mRdvActor: String,
        mTransactionId: String = "",
        makeRdvCreateReq: Boolean = false
    ) {

        mPayment.setPaymentMode(mPaymentMode)
        mPayment.setPaymentType(mPaymentType)
        val c = Calendar.getInstance()
        c.time = mDate
        // Puts the chosen hour on the chosen day. For example, if getHour gives "09" and getMinute
        // gives "30", the start is 09:30:00 on mDate; both must parse as integers.
        c[Calendar.HOUR_OF_DAY] = Integer.parseInt(mSelectedHour?.getHour()!!)
        c[Calendar.MINUTE] = Integer.parseInt(mSelectedHour?.getMinute()!!)
        c[Calendar.SECOND] = 0
        val startTime = c.time

        // A new RdvConsultation replaces any earlier one on every call, so a second attempt never
        // reuses old fields.
        this@ChooseDateHourFragment.rdv = RdvConsultation()
        // Any exception inside apply, such as a missing medicalAct, is only printed, and rdv keeps
        // whatever fields were set before it.
        try {
            rdv?.apply {
                date = startTime
                this.startTime = startTime
                val cAtr = Calendar.getInstance()
                cAtr.time = startTime
                // The end time is the start plus the agenda slot in minutes; with a 30-minute
                // slot, 09:30 ends at 10:00.
                cAtr.add(Calendar.MINUTE, rdvVM.selectedAgendaDoctor!!.slot)

                this.countryCode = mUser.countryCode.toString()
                this.phone = mUser.phone.toString()
                this.endTime = cAtr.time
                this.cost = agendaDoctor.cost
                this.doctor = rdvVM.selectedDoctor!!
                this.hospital = agendaDoctor.hospital!!
                this.speciality = agendaDoctor.speciality
                this.rdvActor = mRdvActor
                this.transactionId = mTransactionId
                // The recipient is set only when the booking is made for another person.
                if (rdvVM.takeRdvFor != null) {
                    this.recipient = rdvVM.takeRdvFor
                }

                this.payment = mPayment
                this.rdvType = fromRdvTypeToRdvProperty(rdvVM.rdvType)

                // A medical act id is sent only for MedicalAct bookings, and rdvVM.medicalAct must
                // then be set.
                if (rdvVM.rdvType == RdvType.MedicalAct) {
                    this.medicalactID = rdvVM.medicalAct!!.id
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        Log.e("RDV_TEST", "RDV: " + Gson().toJson(rdv))

        if (makeRdvCreateReq) {
            showLoading("Création du rendez-vous en cours.")
            // A non-null result counts as success: a toast, takeRdvFor cleared and the
            // confirmation screen opened. A null result ends the loading and shows a failure
            // toast, and the screen stays as it is.
            RdvRepository().createRdv(rdv!!) { result ->
                if (result != null) {
                    activity?.runOnUiThread {
                        hideLoading()
                        showToast("Rendez-vous créé avec succès", Gravity.CENTER)
                    }
                    rdvVM.takeRdvFor = null
                    switchFragment(ConfirmationRdvFragment.instance(rdv!!))

                } else {
                    activity?.runOnUiThread {
                        hideLoading()
                        showToast("La création du RDV a échoué.", Gravity.CENTER)}


                }

            }

        }
    }

    /**
     * Turns the booking type into the string stored in rdv.rdvType. The when has no else, so
     * adding an RdvType value will not compile until it is mapped here.
     */
    private fun fromRdvTypeToRdvProperty(rdvType: RdvType): String {
        return when (rdvType) {
            RdvType.Consultation -> {
                "consultation"
            }

            RdvType.MedicalAct -> {
                "medicalact"
            }

            RdvType.Control -> {
                "checkup"
            }
        }
    }

    /**
     * Builds rdv first, as a PATIENT booking with the chosen payment type and no create request,
     * then passes it as a JSON map in the payment's data field. The result reaches the listener
     * set in requestFreeTime.
     */
    fun payWithKkiapayWidget(amount: String?, reason: String?, name: String?) {
        try {
                rdvForPatientCreation(
                    Payment.MODE.PAY_NOW,
                    mPayment.getPaymentType(),
                    "PATIENT",
                )
            val gson = Gson()
            Log.e("kkiapayData", gson.toJson(fromRdvConsultationToMap(rdv!!)))
            // The amount must parse as an Int; if it or any earlier step throws, the error is
            // printed and no payment window opens.
            Kkiapay.get().requestPayment(activity as AppCompatActivity, amount!!.toInt(), reason!!, name, data = gson.toJson(fromRdvConsultationToMap(rdv!!)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }




    private fun chooseDateInCalendar(aDate: Date?) {
        val calend = Calendar.getInstance()
        calend.time = aDate

        val datepicker = DatePickerDialog.newInstance(
            this,
            calend[Calendar.YEAR],
            calend[Calendar.MONTH],
            calend[Calendar.DAY_OF_MONTH]
        )
        // The lambda set here is what handles the picked day.
        datepicker.setOnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            val c = Calendar.getInstance()
            // Sets year, month and day on a calendar that keeps the current time of day;
            // monthOfYear is zero-based, like Calendar.MONTH.
            c[year, monthOfYear] = dayOfMonth
            if (checkDate(c)) {
                mDate = c.time
                onDateRdvChanged()
            }
        }
        datepicker.show(requireFragmentManager(), "Datepickerdialog")
    }

    /**
     * Accepts a day from today on, by the rule of kt.util.checkDate; an earlier one is refused
     * with this screen's own toast.
     */
    private fun checkDate(newDate: Calendar): Boolean {
        // Passes null as the second argument to the shared helper; a refused day falls through to
        // the toast below.
        if (checkDate(newDate, null))
            return true
        Toast.makeText(
            context,
            "Veuillez choisir une date à partir d'aujourdhui",
            Toast.LENGTH_LONG
        ).show()
        return false
    }


    override fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {

    }

    private fun onDateRdvChanged() {
        // The button is relabeled here too, so the picker path also gets the new day shown.
        val sDate = DateFormat.format("EEE dd, MMM yyyy", mDate).toString()
        requireView().findViewById<Button>(R.id.choosedate).text = sDate
        requireView().findViewById<MultiStateView>(R.id.multiStateView).viewState =
            MultiStateView.VIEW_STATE_LOADING
        // Free hours differ from day to day, so a time chosen for the old day is dropped.
        mSelectedHour = null
        requestFreeTime(mDate!!)
    }

    /**
     * Replaces the grid contents with the hours just fetched. An empty list shows the empty state
     * and grays out the validate button, turning its clicks off; a non-empty list restores both.
     */
    private fun onGotDoctorHourInHospital(doctorHourInHospital:List<String>) {
        hourList.clear()
        hourList.addAll(doctorHourInHospital)
        mAdapterHour!!.notifyDataSetChanged()
        try {
            if (hourList.isEmpty()) {
                requireView().findViewById<MultiStateView>(R.id.multiStateView).viewState =
                    MultiStateView.VIEW_STATE_EMPTY
                requireView().findViewById<Button>(R.id.buttonValidate).setBackgroundColor(
                    requireContext().resources.getColor(R.color.gray))
                requireView().findViewById<Button>(R.id.buttonValidate).isClickable = false
            } else {
                getView()?.findViewById<MultiStateView>(R.id.multiStateView)?.viewState =
                    MultiStateView.VIEW_STATE_CONTENT
                requireView().findViewById<Button>(R.id.buttonValidate).setBackgroundColor(
                    requireContext().resources.getColor(R.color.colorPrimary))
                requireView().findViewById<Button>(R.id.buttonValidate).isClickable = true
            }
        } catch (e: Exception) {
            // the view may already be gone when the hours arrive
        }
    }

    private fun updateRDV() {

        // The loading text follows the operation; any operation other than TRANSFERT or REPORT
        // shows an empty message.
        showLoading(
            when {
                typeOperation == TypeOperation.TRANSFERT -> {
                    "Transfert en cours"
                }
                typeOperation == TypeOperation.REPORT -> {
                    "Report en cours"
                }
                else -> {
                    ""
                }
            }
        )

        val cal = Calendar.getInstance()
        cal.time = mDate
        val dateRdv = DateFormat.format("yyyy-MM-dd", mDate).toString()

        val selectedHourLabel = "$mSelectedHour"
        val user = preferencesHelper.user!!
        user.isDoctor()
        val params = HashMap<String, String>()
        // The request names the existing appointment by id and sends the new day as yyyy-MM-dd,
        // plus start and end as "yyyy-MM-dd HH:mm".
        params["rdv"] = rdvVM.rdvConsultation!!.id
        val fmt = SimpleDateFormat("yyyy-MM-dd")
        params["date"] = fmt.format(mDate)

        val c = Calendar.getInstance()
        c.time = mDate
        c[Calendar.HOUR_OF_DAY] = Integer.parseInt(mSelectedHour!!.getHour()!!)
        c[Calendar.MINUTE] = Integer.parseInt(mSelectedHour!!.getMinute()!!)
        c[Calendar.SECOND] = 0

        val startTime = c.time
        val startTimeString = SimpleDateFormat("yyyy-MM-dd HH:mm").format(startTime)

        params["startTime"] = startTimeString
        // The end is the start plus the agenda slot; with a 20-minute slot, a 14:00 start gives an
        // end of 14:20.
        c.add(Calendar.MINUTE, rdvVM.selectedAgendaDoctor!!.slot)
        val endTimeDate = c.time

        val endTime = SimpleDateFormat("yyyy-MM-dd HH:mm").format(endTimeDate)
        params["endTime"] = endTime

        // The result is a boolean. On success each role check below that holds switches the
        // screen, in the order shown: the calendar for doctors and patient-doctors, the home menu
        // for patients.
        RdvRepository().reportRdv(params, rdvVM.rdvConsultation!!) { result ->
            hideLoading()
            if (result) {
                showMessage("Rendez-vous mis à jour avec succès.")


                val activity = (activity as BaseActivity)

                if (getuser().isPatientAndDoctor()) {
                                       activity.switchFragment(DoctorCalendarFragment())

                }

                if (getuser().isPatient()) {
                    activity.switchFragment(HomeMenu())

                }

                if (getuser().isDoctor()) {
                                    activity.switchFragment(DoctorCalendarFragment())
                }

            } else {
                showMessage("Echec de la mise à jour du rendez-vous.")

            }

        }
    }


    companion object {
        private const val ARG_AGENDADOCTOR = "agenda"


        /**
         * The screen reads its doctor, agenda and operation from the activity's RdvViewModel in
         * onViewCreated, so those must be filled before this fragment is shown.
         */
        fun newInstance(
            doctor: Doctor?,
            speciality: Speciality,
            doctorHospital: Hospital,
            agenda: AgendaDoctorHospitalRes,
            rdvPatientId: String,
            type: TypeOperation
        ): ChooseDateHourFragment {

            return ChooseDateHourFragment()

        }
    }
}
