/*
 * Shows the details of one appointment held as selectedRDV in the activity-wide MedomViewModel:
 * patient identity, symptoms, start time, place, cost and a map marker. Which actions appear
 * depends on the request status: a pending request can be cancelled, an accepted one can be paid,
 * and a closed one shows how it was paid. Paying later opens MedomCashPaymentActivity for a
 * result. On success, onActivityResult records a cash payment, schedules an alarm one hour after
 * the start, updates Firestore and refreshes the buttons. selectedRDV must be set before the view
 * is created, because initUI, updateButtonLayout and onMapReady all read it with !!.
 */
package kt.ui.fragment.medom

import android.app.Activity.RESULT_OK
import android.app.AlarmManager
import android.app.AlarmManager.RTC_WAKEUP
import android.app.PendingIntent
import android.content.Context.ALARM_SERVICE
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider

import co.torsaria.medical.R
import co.torsaria.medical.hide
import co.torsaria.medical.show
import co.torsaria.medical.data.models.Payment

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import kotlin.random.Random

import kotlinx.android.synthetic.main.fragment_medom_rdv_consultation_details.view.*

import kt.App
import kt.data.model.medom.MedomRDV
import kt.data.repository.MedomRepository
import kt.framework.BaseFragment
import kt.framework.user
import kt.ui.MedomCashPaymentActivity
import kt.ui.MedomPaymentActivity
import kt.util.alarm.AlarmReceiver
import kt.util.medomUtils.MedomFirestoreUtils
import kt.viewModel.MedomViewModel

class MedomPatientConsultationDetailsFragment : BaseFragment(), OnMapReadyCallback {

    /**
     * Scoped to the hosting activity, so this fragment sees the appointment that another screen of
     * the same activity put into selectedRDV.
     */
    private val model: MedomViewModel by lazy { requireActivity().run { ViewModelProvider(this).get(MedomViewModel::class.java) } }
    /**
     * Assigned only in onMapReady; addMarker is called from there, so it never runs before this is
     * set.
     */
    private lateinit var mMap: GoogleMap

    /**
     * Expansion flags read by toggleExpand to decide which way to flip each section; the identity
     * section starts expanded and the other two start collapsed.
     */
    private var isIdLayoutExpanded = true
    private var isHealthLayoutExpanded = false
    private var isLocationLayoutExpanded = false

    /**
     * Request code passed to startActivityForResult for the cash flow and matched again in
     * onActivityResult.
     */
    private var payCode = 90989
    /**
     * Drives the pay button between its text and its loader; initUI observes it and the payment
     * flow sets it.
     */
    private val isLoading = MutableLiveData(false)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(
            R.layout.fragment_medom_rdv_consultation_details,
            container,
            false
        )

        // Looks up the map in the child fragment manager; if it is absent, getMapAsync is skipped
        // and onMapReady never runs, leaving the map and location rows untouched.
        var mapFragment =
            childFragmentManager.findFragmentById(R.id.medom_map_display) as SupportMapFragment?

        mapFragment?.getMapAsync(this)

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }


    /**
     * resetRDV is called here and in onDestroyView, so a normal teardown calls it twice.
     */
    override fun onDestroy() {
        model.resetRDV()
        super.onDestroy()
    }

    override fun onDestroyView() {
        model.resetRDV()
        super.onDestroyView()
    }

    /**
     * Renders the drawable into an ARGB_8888 bitmap at its intrinsic size; a drawable without an
     * intrinsic size reports -1, and createBitmap rejects non-positive dimensions.
     */
    private fun getMarkerIconFromDrawable(drawable: Drawable): BitmapDescriptor {
        val canvas =
            Canvas();
        val bitmap =
            Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            );
        canvas.setBitmap(
            bitmap
        );

        // Bounds must be set before draw, otherwise the drawable paints into an empty rectangle
        // and the icon comes out blank.
        drawable.setBounds(
            0,
            0,
            drawable.intrinsicWidth,
            drawable.intrinsicHeight
        );
        drawable.draw(
            canvas
        );

        return BitmapDescriptorFactory.fromBitmap(
            bitmap
        );
    }

    /**
     * Places a draggable marker above other map content (zIndex 1) and centres the camera on it at
     * DEFAULT_ZOOM.
     */
    private fun addMarker(position: LatLng) {
        val drawable = resources.getDrawable(R.drawable.ic_map_indicator_medom)
        val markerIcon = getMarkerIconFromDrawable(drawable)
        mMap.addMarker(
            MarkerOptions().position(position).draggable(true).icon(markerIcon).zIndex(1F)
        )


        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, DEFAULT_ZOOM))


    }

    /**
     * Joins the list with ", " and ends with a period: ["fièvre", "toux"] gives "fièvre, toux."
     * and an empty list gives "". The last-item test uses indexOf, which finds the first match.
     * For ["a", "b", "a"] the last "a" matches index 0, so the result is "a, b, a, ".
     */
    private fun buildSymptomString(symptoms: List<String>): String {
        var buffer = ""

        symptoms.forEach {
            buffer +=
                if (symptoms.indexOf(it) == symptoms.lastIndex) "$it." else "$it, "
        }

        return buffer
    }

    /**
     * Re-reads the current appointment each call, so after model.setRDV it reflects the new
     * status; any status other than the three handled leaves both buttons as they were.
     */
    private fun updateButtonLayout() {
        val rdv = model.selectedRDV.value!!
        if (user.currentAccount.contentEquals("DOCTOR")) {
            view!!.priceLayoutMedom.show()
        } else {
            view!!.priceLayoutMedom.show()
        }

        val rdvStatus = rdv.requestStatus

        if (rdvStatus.contentEquals("PENDING")) {
            view!!.goToPayMedom.hide()
            view!!.cancelMedomRequest.show()

            // Confirms before cancelling. While the repository call runs, the text is swapped for
            // a loader. The callback uses safe calls because the view may be gone by then. On
            // success it goes back.
            view!!.cancelMedomRequest.setOnClickListener {
                val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())

                builder.setTitle("Annulation de la demande")
                    .setMessage("Êtes-vous sûr de vouloir annuler la demande?")
                    .setPositiveButton("Oui", DialogInterface.OnClickListener { dialog, id ->
                        view!!.cancel_way_text.hide()
                        view!!.cancel_way_loader.show()
                        (MedomRepository()).cancelMedomRequest(
                            rdvId = rdv.id,
                            callBack = { success ->
                                view?.cancel_way_loader?.hide()
                                view?.cancel_way_text?.show()
                                if (success) {
                                    activity?.onBackPressed()
                                } else {
                                    Toast.makeText(App.context, "Une erreur est survenue", Toast.LENGTH_LONG).show()
                                }
                            }
                        )
                    })
                    .setNegativeButton("Non", null)
                    .show()
            }
        } else if (rdvStatus.contentEquals("ACCEPTED")) {
            view!!.goToPayMedom.show()
            view!!.cancelMedomRequest.hide()
        } else if (rdvStatus.contentEquals("CLOSED")) {
            view!!.goToPayMedom.hide()
            view!!.cancelMedomRequest.hide()


            // Reads f_rdvConsultation["payment"]["paymentType"]; if the payment entry is missing,
            // the cast to Map throws. A type not listed below leaves the label text unchanged.
            val paymentMode =
                (rdv.f_rdvConsultation?.get("payment") as Map<*, *>)["paymentType"] as String?

            view!!.medom_paiment_layout.show()

            when (paymentMode) {
                "WALLET" -> view!!.medom_paiment_way.text = "Portefeuille"
                "CASH" -> view!!.medom_paiment_way.text = "Cash"
                "VISA" -> view!!.medom_paiment_way.text = "Visa"
                "MOMO" -> view!!.medom_paiment_way.text = "Mobile Money"
            }
        }
    }

    /**
     * Binds every field from selectedRDV and wires the listeners; called from onViewCreated, so
     * view is non-null here.
     */
    fun initUI() {
        val rdv = model.selectedRDV.value!!;
        println("RDV===>" + Gson().toJson(rdv))
        updateButtonLayout()

        view!!.details_username.text = "${rdv.recipient.lastName} ${rdv.recipient.firstName}"
        view!!.details_age.text = "${rdv.recipient.age} ans"
        if (rdv.recipient.gender.contentEquals("M")) {
            view!!.details_gender.text = "Masculin"
        } else if (rdv.recipient.gender.contentEquals("F")) {
            view!!.details_gender.text = "Féminin"
        }
        view!!.details_symptoms.text = buildSymptomString(rdv.healthInfos.symptoms)
        view!!.details_symptoms_details.text = rdv.healthInfos.description

        // The 'Z' is a literal, and both parse and format use the device zone, so the stored clock
        // time is shown unshifted: a value whose time part is 14:30:00.000 displays as "14:30" on
        // any device.
        val localFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.FRANCE)
        localFormat.timeZone = TimeZone.getDefault()

        val startTimeReq = SimpleDateFormat("HH:mm").format(localFormat.parse(rdv.startTimeRdv))

        view!!.details_hour.text = startTimeReq
        view!!.details_profession.text = rdv.recipient.profession

        when {
            rdv.placeOfConsultation.contentEquals("HOME") -> view!!.details_location_type.text =
                "A domicile"
            else -> view!!.details_location_type.text = "Au bureau / Autres"
        }

        when {
            rdv.recipient.type.contentEquals("ME") -> view!!.details_type.text = "Pour moi"
            else -> view!!.details_type.text = "Pour un proche"
        }


        view!!.details_location_details.text = rdv.location.detail
        // An empty neighbourhood string is shown as "--".
        view!!.consultation_quartier_text_details.text =
            if (rdv.location.location.isNotEmpty()) rdv.location.location else "--"

        view!!.textMontant.text = "${rdv.cost} FCFA"

        view!!.id_expand_layout.setOnClickListener {
            toggleExpand("id")
        }
        view!!.health_expand_layout.setOnClickListener {
            toggleExpand("health")
        }
        view!!.location_expand_layout.setOnClickListener {
            toggleExpand("location")
        }
        // The positive button means paying after the consultation and waits for a result. The
        // negative "Maintenant" button opens MedomPaymentActivity with plain startActivity, so no
        // result comes back here for it.
        view!!.goToPayMedom.setOnClickListener {

            val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
            builder.setMessage("Quand souhaitez-vous payer?")
                .setPositiveButton("Après la consultation", DialogInterface.OnClickListener { dialog, id ->
                    dialog.dismiss()
                    val rdv = model.selectedRDV.value!!
                    val rendezvousId = rdv.id
                    val recipientUser = rdv.recipient
                    // The doctor's name comes from f_doctor → f_person → f_individu; the !! and
                    // the casts throw if any level is missing.
                    val doctor =
                        (rdv.f_doctor!!["f_person"] as Map<*, *>)["f_individu"] as Map<*, *>
                    val paidBy = "${doctor["lastName"]} ${doctor["firstName"]}"

                    val intent = Intent(App.context, MedomCashPaymentActivity::class.java)
                    intent.putExtra("rdv", rendezvousId)
                    intent.putExtra("recipient", "${recipientUser.lastName} ${recipientUser.firstName}")
                    intent.putExtra("doctor", paidBy)

                    // The loader starts before the activity opens. onActivityResult sets it back
                    // to false, through the setPayment callback on RESULT_OK and directly
                    // otherwise.
                    isLoading.value = true
                    startActivityForResult(intent, payCode)
                })
                .setNegativeButton("Maintenant", DialogInterface.OnClickListener { dialog, id ->
                    dialog.dismiss()
                    val rdv = model.selectedRDV.value!!
                    val rendezvousId = rdv.id
                    val amount = rdv.cost.toString()
                    val recipientUser = rdv.recipient
                    val doctor =
                        (rdv.f_doctor!!["f_person"] as Map<*, *>)["f_individu"] as Map<*, *>
                    val paidBy = "${doctor["lastName"]} ${doctor["firstName"]}"

                    // The whole appointment is sent as JSON alongside the separate id, amount and
                    // name extras.
                    val rdvStringified = Gson().toJson(model.selectedRDV.value!!)

                    val intent = Intent(App.context, MedomPaymentActivity::class.java)
                    intent.putExtra("rdv", rendezvousId)
                    intent.putExtra("amount", amount)
                    intent.putExtra("recipient", "${recipientUser.lastName} ${recipientUser.firstName}")
                    intent.putExtra("doctor", paidBy)
                    intent.putExtra("rdvStringified", rdvStringified)
                    startActivity(intent)
                })
            // Create the AlertDialog
            builder.create()
            builder.show()
        }

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed; the
        // observer still uses view!! for each change while the view lives.
        isLoading.observe(viewLifecycleOwner) {
            if (it) {
                view!!.payment_way_text.hide()
                view!!.payment_way_loader.show()
            } else {
                view!!.payment_way_loader.hide()
                view!!.payment_way_text.show()
            }
        }
    }

    /**
     * Flips the section named by the key between collapsed (plus icon, content hidden) and
     * expanded (minus icon, content shown); an unknown key does nothing.
     */
    private fun toggleExpand(from: String) {
        when (from) {
            "id" -> {
                if (isIdLayoutExpanded) {
                    view!!.expand_id.setImageResource(R.drawable.ic_add_raised)
                    view!!.id_expand_content.hide()
                } else {
                    view!!.expand_id.setImageResource(R.drawable.ic_minus_raised)
                    view!!.id_expand_content.show()
                }

                isIdLayoutExpanded = !isIdLayoutExpanded
            }
            "health" -> {
                if (isHealthLayoutExpanded) {
                    view!!.expand_health.setImageResource(R.drawable.ic_add_raised)
                    view!!.health_expand_content.hide()
                } else {
                    view!!.expand_health.setImageResource(R.drawable.ic_minus_raised)
                    view!!.health_expand_content.show()
                }

                isHealthLayoutExpanded = !isHealthLayoutExpanded
            }
            "location" -> {
                if (isLocationLayoutExpanded) {
                    view!!.expand_location.setImageResource(R.drawable.ic_add_raised)
                    view!!.location_expand_content.hide()
                } else {
                    view!!.expand_location.setImageResource(R.drawable.ic_minus_raised)
                    view!!.location_expand_content.show()
                }

                isLocationLayoutExpanded = !isLocationLayoutExpanded
            }
        }
    }

    /**
     * Sets an alarm for one hour after the appointment start, parsed the same way as in initUI. A
     * start of 14:30 local fires at 15:30 and delivers the id and JSON to AlarmReceiver.
     */
    private fun scheduleMedomRdvNotation(startDate: String, rdvId: String, rdvStringified: String){
        val localFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.FRANCE)
        localFormat.timeZone = TimeZone.getDefault()

        val rdvStartTime = localFormat.parse(startDate)

        if (rdvStartTime != null) {
            val calendar = Calendar.getInstance()
            calendar.time = rdvStartTime
            calendar.add(Calendar.HOUR_OF_DAY, 1);

            val alarmIntent = Intent(App.context, AlarmReceiver::class.java)
            alarmIntent.putExtra("medomRdv", rdvId)
            alarmIntent.putExtra("rdvStringified", rdvStringified)

            var pendingIntent: PendingIntent
            pendingIntent = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                    // A random request code makes each call create a distinct PendingIntent, so an
                    // earlier alarm is not replaced. FLAG_IMMUTABLE exists only from API 23, hence
                    // the version branch.
                    PendingIntent.getBroadcast(App.context, Random.nextInt(), alarmIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                }
                else -> {
                    PendingIntent.getBroadcast(App.context, Random.nextInt(), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                }
            }

            val alarmManager = App.context.getSystemService(ALARM_SERVICE) as AlarmManager

            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                    // From API 23, setExactAndAllowWhileIdle lets the alarm fire even while the
                    // device is in Doze; older versions use setExact.
                    alarmManager.setExactAndAllowWhileIdle(RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
                }
                else -> {
                    alarmManager.setExact(RTC_WAKEUP, calendar.timeInMillis, pendingIntent)

                }
            }
        }
    }

    /**
     * Only the cash-payment request is handled. Any non-OK result just clears the loader that was
     * set before the activity opened.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == payCode) {
            if (resultCode == RESULT_OK) {
                val repo = MedomRepository()
                val rdvId = model.selectedRDV.value!!.id


                // Records the payment as cash with PAY_NOW mode; the callback gets a success flag
                // and the updated appointment.
                repo.setPayment(rdvId, Payment().also {
                    it.paymentType = Payment.TYPE.CASH
                    it.paymentMode = Payment.MODE.PAY_NOW
                }) { success, rdv ->
                    isLoading.value = false
                    if (success && rdv != null) {
                        // SCHEDULING NOTATION
                        val rdvStringified = Gson().toJson(model.selectedRDV.value!!)
                        // Runs only when the payment was recorded, and uses the appointment
                        // held before the update.
                        scheduleMedomRdvNotation(model.selectedRDV.value!!.startTimeRdv!!, rdvId, rdvStringified)
                        // After scheduling, the request is closed in Firestore and the doctor is
                        // notified, addressed by the phone_countryCode taken from
                        // f_doctor.f_person.
                        MedomFirestoreUtils.closeRequestInFirebase(rdv.id)
                        MedomFirestoreUtils.sendMedomNotificationToFirebase("Rendez-vous confirmé.\nLe patient ${user.fullName} a indiqué que le paiement sera effectué à la fin de la consultation.", (rdv.f_doctor?.get("f_person") as Map<*, *>)["phone_countryCode"] as String)

                        print("RESULT: ${Gson().toJson(rdv)}")

                        // Storing the returned appointment before updateButtonLayout makes the
                        // buttons follow its new status.
                        model.setRDV(rdv);
                        updateButtonLayout()

                    } else {
                        Toast.makeText(App.context, "Une erreur est survenue", Toast.LENGTH_LONG).show()
                    }
                }
            } else {
                isLoading.value = false
            }
        }
    }

    /**
     * Stores the map and turns off zoom, my-location and toolbar controls. The location rows and
     * marker are shown only when both coordinates are non-zero, so a point with latitude or
     * longitude exactly 0 is treated as having no location.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL


        mMap.uiSettings.isZoomControlsEnabled = false;
        mMap.uiSettings.isMyLocationButtonEnabled = false;
        mMap.uiSettings.isMapToolbarEnabled = false;

        val rdv = model.selectedRDV.value!!;




        val lat = rdv.location.lat
        val lng = rdv.location.lng

        if (lat != 0.0 && lng != 0.0) {

            view!!.userLocationDetails.show()
            view!!.userLocationDetailsTitle.show()
            addMarker(LatLng(lat, lng))

        } else {
            view!!.userLocationDetails.hide()
            view!!.userLocationDetailsTitle.hide()
        }
    }


    companion object {
        /**
         * Zoom level used by addMarker when centring the camera.
         */
        private const val DEFAULT_ZOOM = 13f
    }
}
