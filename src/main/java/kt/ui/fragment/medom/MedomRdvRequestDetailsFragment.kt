/*
 * Shows one medical appointment request in detail and lets a doctor accept it, decline it or call
 * the recipient. The request arrives as JSON in the fragment arguments and is decoded in onAttach,
 * before any view exists, so initUI, updateButtonLayout and onMapReady can all read rdvObject.
 * updateButtonLayout picks which button group to show from the request status and the account
 * type. It runs again after each accept or decline so the screen follows the server's answer. The
 * embedded map loads asynchronously; once location may be used, it marks the request's coordinates
 * and offers navigation there, and onRequestPermissionsResult repeats that setup after a late
 * grant.
 */
package kt.ui.fragment.medom

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat

import co.torsaria.medical.R
import co.torsaria.medical.fromISOStringToDate
import co.torsaria.medical.hide
import co.torsaria.medical.show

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

import kt.data.model.medom.MedomRDV
import kt.data.repository.MedomRepository
import kt.framework.BaseFragment
import kt.framework.getuser
import kt.util.PERMISSIONS_REQUEST_ACCESS_LOCATION
import kt.util.medomUtils.MedomFirestoreUtils

/**
 * Receives the map through OnMapReadyCallback, registered in onCreateView; instances are meant to
 * be built with instance() so that onAttach finds the serialized request.
 */
class MedomRdvRequestDetailsFragment : BaseFragment(), OnMapReadyCallback {

    /**
     * Expansion flags for the three collapsible sections; toggleExpand reads each one to choose
     * the icon and visibility, then flips it.
     */
    private var isHealthLayoutExpanded = false
    private var isLocationLayoutExpanded = false
    /**
     * Assigned only in onMapReady, so addMarker must not run before the map callback or this
     * lateinit read throws.
     */
    private lateinit var mMap: GoogleMap
    /**
     * Set in onAttach from the arguments and replaced by the server's copy after a successful
     * accept; the status read by updateButtonLayout comes from here.
     */
    internal lateinit var rdvObject: MedomRDV
    /**
     * Written only by updateButtonLayout: PENDING becomes CONSULTATION, and any other status,
     * CLOSED included, becomes RDV.
     */
    private var type: medom_types? = null

    /**
     * The identity section starts expanded, so its first tap collapses it, while the health and
     * location sections start collapsed.
     */
    private var isIdLayoutExpanded = true

    /**
     * Bundle key shared by instance(), which writes the JSON, and onAttach, which reads it back.
     */
    val rdvLabel = "rdvLabel"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The map is a child fragment of this layout, so it can only be looked up in
        // childFragmentManager after inflation; getMapAsync calls onMapReady later, not during
        // this method.
        val root = inflater.inflate(R.layout.fragment_medom_rdv_request_details, container, false)
        (childFragmentManager.findFragmentById(R.id.mapDetailsDisplay) as SupportMapFragment?)?.getMapAsync(
            this
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title lives in the hosting activity's layout, not in this fragment's view.
        val activityTitle: TextView = requireActivity().findViewById(R.id.mainActivityTitle)
        activityTitle.text = "Détails d'un RDV"

        // Both calls use requireView(), which is only valid once onCreateView has returned a view,
        // hence they run here rather than in onCreateView.
        initUI()
        initButtonActions()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The !! throws if the fragment was created without instance(). onAttach runs before
        // onCreateView, so rdvObject is ready for every later lifecycle step.
        val json = arguments?.getString(rdvLabel)!!
        rdvObject = Gson().fromJson(json, MedomRDV::class.java)
    }

    /**
     * Rasterizes a vector or other drawable into an ARGB_8888 bitmap at its intrinsic size,
     * because marker icons take bitmaps; the drawable must report a positive intrinsic width and
     * height for createBitmap to accept it.
     */
    private fun getMarkerIconFromDrawable(drawable: Drawable): BitmapDescriptor {
        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        canvas.setBitmap(bitmap)
        // Bounds are set to the full bitmap so the drawable fills the canvas instead of drawing at
        // its default bounds.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Called from onMapReady and from the location-permission path, both after mMap has been
     * assigned. The zIndex of 1 draws the marker above default-index markers, and the camera jumps
     * without animation to zoom DEFAULT_ZOOM (13) on the point.
     */
    private fun addMarker(location: LatLng) {
        val drawable: Drawable = resources.getDrawable(R.drawable.ic_map_indicator_medom)

        val markerIcon = getMarkerIconFromDrawable(drawable)
        val markerOptions: MarkerOptions = MarkerOptions().position(location)
            .draggable(true)
            .icon(markerIcon)
            .zIndex(1.0f)
        mMap.addMarker(markerOptions)
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, DEFAULT_ZOOM))
    }

    /**
     * Joins items with ", " and ends with a period, e.g. ["toux", "fièvre"] becomes "toux,
     * fièvre."; an empty list gives an empty string.
     */
    private fun buildSymptomString(list: List<String>): String {
        var string = ""

        list.forEach { item ->
            val lastIndex = list.lastIndex
            // The period goes on the element found at the last index, located through indexOf.
            val separator = if(list.indexOf(item) == lastIndex) "." else ", "
            string += item + separator
        }

        return string
    }

    /**
     * Shared by initUI and both repository callbacks, so it must recompute every button's
     * visibility from rdvObject alone rather than from what is currently shown.
     */
    internal fun updateButtonLayout() {

        val requestStatus = rdvObject.requestStatus
        // Only PENDING requests still await a doctor's decision (CONSULTATION, accept/decline
        // buttons); any other status is treated as a booked RDV with the call button.
        this.type =
            if (requestStatus.contentEquals("PENDING")) medom_types.CONSULTATION else medom_types.RDV

        //If the request was closed, show how it was paid
        if (requestStatus.contentEquals("CLOSED")) {
            // For CLOSED requests the code expects f_rdvConsultation to hold a "payment" map with
            // a "paymentType" string; the unchecked casts throw if that shape is absent.
            val payment: Map<String, String> =
                rdvObject.f_rdvConsultation?.get("payment") as Map<String, String>
            val paymentType: String = payment["paymentType"] as String

            requireView().findViewById<LinearLayout>(R.id.medom_paiment_layout).show()

            // Payment types other than these four leave the label's existing text in place.
            when (paymentType) {
                "WALLET" -> requireView().findViewById<TextView>(R.id.medom_paiment_way)
                    .text = "Portefeuille"
                "CASH" -> requireView().findViewById<TextView>(R.id.medom_paiment_way)
                    .text = "Cash"
                "MOMO" -> requireView().findViewById<TextView>(R.id.medom_paiment_way)
                    .text = "Mobile Money"
                "VISA" -> requireView().findViewById<TextView>(R.id.medom_paiment_way)
                    .text = "VISA"
            }
        }

        // Only DOCTOR accounts get action buttons; any other account sees the price and neither
        // button group.
        if (getuser().currentAccount.contentEquals("DOCTOR")) {

            when (this.type) {
                medom_types.RDV -> {
                    requireView().findViewById<LinearLayout>(R.id.consultationButtonLayout).hide()
                    requireView().findViewById<RelativeLayout>(R.id.rdvButtonLayout).show()
                }

                medom_types.CONSULTATION -> {
                    requireView().findViewById<RelativeLayout>(R.id.rdvButtonLayout).hide()
                    requireView().findViewById<LinearLayout>(R.id.consultationButtonLayout).show()
                }
                // Required for an exhaustive when over the nullable type; type was assigned just
                // above, so this branch does nothing.
                null -> {}
            }

        } else {
            // Recipients see the price panel instead of buttons.
            requireView().findViewById<RelativeLayout>(R.id.priceLayoutMedom).show()
            requireView().findViewById<RelativeLayout>(R.id.rdvButtonLayout).hide()
            requireView().findViewById<LinearLayout>(R.id.consultationButtonLayout).hide()
        }
    }

    fun initUI() {
        updateButtonLayout()

        requireView().findViewById<TextView>(R.id.details_username).text =
            rdvObject.recipient.lastName + " " + rdvObject.recipient.firstName
        requireView().findViewById<TextView>(R.id.details_age).text =
            "${rdvObject.recipient.age} ans"

        // A gender other than "M" or "F" leaves the layout's default text.
        if (rdvObject.recipient.gender.contentEquals("M")) {
            requireView().findViewById<TextView>(R.id.details_gender).text = "Masculin"
        } else if (rdvObject.recipient.gender.contentEquals("F")) {
            requireView().findViewById<TextView>(R.id.details_gender).text = "Féminin"
        }

        requireView().findViewById<TextView>(R.id.details_symptoms).text =
            buildSymptomString(rdvObject.healthInfos.symptoms)
        requireView().findViewById<TextView>(R.id.details_symptoms_details).text =
            rdvObject.healthInfos.description

        requireView().findViewById<TextView>(R.id.details_hour).text =
            SimpleDateFormat("HH:mm").format(rdvObject.startTimeRdv!!.fromISOStringToDate())

        requireView().findViewById<TextView>(R.id.details_profession).text =
            rdvObject.recipient.profession

        // Any place other than "HOME" falls under office or other.
        if (rdvObject.placeOfConsultation.contentEquals("HOME")) {
            requireView().findViewById<TextView>(R.id.details_location_type).text =
                "A domicile"
        } else {
            requireView().findViewById<TextView>(R.id.details_location_type).text =
                "Au bureau / Autres"
        }

        if (rdvObject.recipient.type.contentEquals("ME")) {
            requireView().findViewById<TextView>(R.id.details_type).text =
                "Pour moi"
        } else {
            requireView().findViewById<TextView>(R.id.details_type).text =
                "Pour un proche"
        }

        requireView().findViewById<TextView>(R.id.details_location_details).text =
            rdvObject.location.detail

        requireView().findViewById<TextView>(R.id.request_quartier_text_details).text =
            rdvObject.location.location

        // The cost is shown as given, followed by the currency label, e.g. 5000 becomes "5000
        // FCFA".
        requireView().findViewById<TextView>(R.id.textMontant).text = "${rdvObject.cost} FCFA"

        requireView().findViewById<LinearLayout>(R.id.id_expand_layout).setOnClickListener {
            toggleExpand("id")
        }

        requireView().findViewById<LinearLayout>(R.id.health_expand_layout).setOnClickListener {
            toggleExpand("health")
        }

        requireView().findViewById<LinearLayout>(R.id.location_expand_layout).setOnClickListener {
            toggleExpand("location")
        }

        // The call listener below captures this local, so it keeps dialing the number of the
        // request present at initUI time even after an accept replaces the field.
        val rdvObject = this.rdvObject

        requireView().findViewById<RelativeLayout>(R.id.rdvButtonLayout).setOnClickListener {
            // With CALL_PHONE granted, the dialer opens on the recipient's number. Otherwise the
            // permission is requested with code 999, and onRequestPermissionsResult opens the
            // dialer on a grant.
            if (ActivityCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.CALL_PHONE
                ) == PackageManager.PERMISSION_GRANTED
            ) {

                val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + rdvObject.recipient.phone))
                this.startActivity(dialIntent)

            } else {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.CALL_PHONE),
                    999
                )
            }
        }
    }

    /**
     * One repository instance is shared by both button listeners.
     */
    private fun initButtonActions() {
        val repository = MedomRepository()

        requireView().findViewById<AppCompatButton>(R.id.acceptMedomRequest).setOnClickListener {

            // Both button groups are hidden while the request runs so it cannot be sent twice;
            // every failure path brings them back through updateButtonLayout.
            requireView().findViewById<LinearLayout>(R.id.consultationButtonLayout).hide()
            requireView().findViewById<RelativeLayout>(R.id.rdvButtonLayout).hide()

            requireView().findViewById<ProgressBar>(R.id.requestExecutionLoader).show()

            // The doctor id is sent under "doctorId"; the !! throws for a user without a doctor
            // record, and updateButtonLayout shows these buttons only to DOCTOR accounts.
            repository.acceptMedomRequest(
                hashMapOf("doctorId" to getuser().doctor!!.id),
                rdvObject.id
            ) { result ->

                view?.findViewById<ProgressBar>(R.id.requestExecutionLoader)?.hide()

                // A null result means the accept failed; otherwise the result is the updated
                // request.
                if (result != null) {
                    // Reads the "phone_countryCode" value nested in the result's f_doctor map
                    // under "f_person"; the casts throw if either level is missing or of another
                    // type.
                    val recipientPhone = result.f_doctor?.get("f_person")
                        .let { it as kotlin.collections.Map<String, String> }
                        .get("phone_countryCode") as String

                    MedomFirestoreUtils.sendAcceptedRequestToFirebase(result.id, recipientPhone)
                    // The doctor may have left this screen during the call: the patient is told
                    // all the same, and there is nothing more to show.
                    if (view == null) return@acceptMedomRequest

                    Toast.makeText(
                        requireContext(), "Demande de consultation acceptée",
                        Toast.LENGTH_LONG
                    )
                        .show()

                    // Storing the server's copy lets updateButtonLayout see the new status, which
                    // is no longer PENDING, so a doctor now gets the call button.
                    this.rdvObject = result
                    updateButtonLayout()

                } else {
                    if (view == null) return@acceptMedomRequest
                    Toast.makeText(
                        requireContext(), "Une erreur est survenue.", Toast.LENGTH_LONG
                    ).show()

                    // rdvObject is unchanged, so this restores the accept and decline buttons
                    // hidden at click time.
                    updateButtonLayout()
                }
            }

        }

        requireView().findViewById<AppCompatButton>(R.id.declineMedomRequest).setOnClickListener {

            requireView().findViewById<LinearLayout>(R.id.consultationButtonLayout).hide()
            requireView().findViewById<RelativeLayout>(R.id.rdvButtonLayout).hide()

            requireView().findViewById<ProgressBar>(R.id.requestExecutionLoader).show()

            val params =
                hashMapOf("doctorId" to getuser().doctor!!.id)
            // Captured before the call so the Firestore message and the callback use the request
            // as it was at click time.
            val rdv = rdvObject

            repository.declineMedomRequest(
                params, rdv.id
            ) { result ->

                view?.findViewById<ProgressBar>(R.id.requestExecutionLoader)?.hide()

                // The decline callback reports only success or failure, with no updated request.
                if (result) {
                    MedomFirestoreUtils.sendDeclinedRequestToFirebase(
                        rdv.id, getuser().fullPhoneNumber.replace("+", "")
                    )
                    if (view == null) return@declineMedomRequest

                    Toast.makeText(
                        requireContext(),
                        "Consultation déclinée.",
                        Toast.LENGTH_LONG
                    ).show()

                    // The consultation buttons were already hidden at click time, so after a
                    // decline no action buttons remain; rdvObject still has its old status, and
                    // updateButtonLayout is not called here.
                    requireView().findViewById<RelativeLayout>(R.id.rdvButtonLayout).hide()
                } else {
                    if (view == null) return@declineMedomRequest
                    Toast.makeText(
                        requireContext(),
                        "Une erreur est survenue.",
                        Toast.LENGTH_LONG
                    ).show()

                    // Restores the buttons matching the unchanged request, letting the doctor try
                    // again.
                    updateButtonLayout()
                }
            }
        }
    }

    /**
     * The key must be "id", "health" or "location"; any other string does nothing. Each branch
     * sets the view for the flag's current value and then flips the flag, e.g. the first tap on
     * "id" shows the plus icon, hides the content and leaves the flag false.
     */
    private fun toggleExpand(ui: String) {
        when(ui) {
            "id" -> {
                if (isIdLayoutExpanded) {
                    requireView().findViewById<AppCompatImageView>(R.id.expand_id).setImageResource(R.drawable.ic_add_raised)
                    requireView().findViewById<LinearLayout>(R.id.id_expand_content).hide()
                } else {
                    requireView().findViewById<AppCompatImageView>(R.id.expand_id).setImageResource(R.drawable.ic_minus_raised)
                    requireView().findViewById<LinearLayout>(R.id.id_expand_content).show()
                }

                isIdLayoutExpanded = !isIdLayoutExpanded
            }

            "health" -> {
                if (isHealthLayoutExpanded) {
                    requireView().findViewById<AppCompatImageView>(R.id.expand_health).setImageResource(R.drawable.ic_add_raised)
                    requireView().findViewById<LinearLayout>(R.id.health_expand_content).hide()
                } else {
                    requireView().findViewById<AppCompatImageView>(R.id.expand_health).setImageResource(R.drawable.ic_minus_raised)
                    requireView().findViewById<LinearLayout>(R.id.health_expand_content).show()
                }

                isHealthLayoutExpanded = !isHealthLayoutExpanded
            }

            "location" -> {
                if (isLocationLayoutExpanded) {
                    requireView().findViewById<AppCompatImageView>(R.id.expand_location).setImageResource(R.drawable.ic_add_raised)
                    requireView().findViewById<LinearLayout>(R.id.location_expand_content).hide()
                } else {
                    requireView().findViewById<AppCompatImageView>(R.id.expand_location).setImageResource(R.drawable.ic_minus_raised)
                    requireView().findViewById<LinearLayout>(R.id.location_expand_content).show()
                }

                isLocationLayoutExpanded = !isLocationLayoutExpanded
            }
        }
    }

    /**
     * mMap is assigned before the permission check so addMarker can still use it when the grant
     * arrives later through onRequestPermissionsResult.
     */
    override fun onMapReady(map: GoogleMap) {
        mMap = map
        map.mapType = GoogleMap.MAP_TYPE_NORMAL
        // Either fine or coarse location is enough; with neither, setup stops here and resumes
        // only on a grant.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermission()
            return
        }

        mMap.isMyLocationEnabled = false
        mMap.uiSettings.isZoomControlsEnabled = false
        mMap.uiSettings.isMyLocationButtonEnabled = false
        mMap.uiSettings.isMapToolbarEnabled = false

        val lat = rdvObject.location.lat
        val lng = rdvObject.location.lng
        // A zero coordinate is treated as having no location, so the whole map section is hidden;
        // both coordinates must be non-zero for the marker and the navigation link to appear.
        if (lat != 0.0 && lng != 0.0) {
            requireView().findViewById<FrameLayout>(R.id.userLocationDetails).show()
            requireView().findViewById<TextView>(R.id.userLocationDetailsTitle).show()
            requireView().findViewById<TextView>(R.id.goToMap).show()

            addMarker(LatLng(lat, lng))

            requireView().findViewById<TextView>(R.id.goToMap).setOnClickListener {
                // Builds a navigation target such as "google.navigation:q=4.05,9.7" and limits the
                // intent to the Google Maps package.
                val gmmIntentUri = Uri.parse("google.navigation:q=$lat,$lng")
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                mapIntent.setPackage("com.google.android.apps.maps")

                val packageManager = this.context?.packageManager
                // Without a context or an app that can handle the intent, a message is shown
                // instead of starting an activity that would fail to resolve.
                if (packageManager == null || mapIntent.resolveActivity(packageManager) == null) {
                    showMessage("Aucune application compatible.")
                } else {
                    startActivity(mapIntent)
                }
            }

        } else {
            requireView().findViewById<FrameLayout>(R.id.userLocationDetails).hide()
            requireView().findViewById<TextView>(R.id.goToMap).hide()
            requireView().findViewById<TextView>(R.id.userLocationDetailsTitle).hide()
        }
    }

    /**
     * Asks for both location permissions under PERMISSIONS_REQUEST_ACCESS_LOCATION through the
     * base class helper; the answer is handled in onRequestPermissionsResult.
     */
    private fun requestPermission() {
        requestPermission(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ), PERMISSIONS_REQUEST_ACCESS_LOCATION
        )
    }

    /**
     * Repeats the marker and section setup from onMapReady once either location is granted. The
     * uiSettings from onMapReady are not applied on this path. A refusal shows a message. A granted
     * phone permission opens the dialer on the recipient's number.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // firstOrNull returns null when the request was cancelled and grantResults is empty, so
        // the dialer opens only on an explicit grant; this reads the current rdvObject, not the
        // copy captured in initUI.
        if (requestCode == 999 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED)
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + rdvObject.recipient.phone)))
        if (requestCode == PERMISSIONS_REQUEST_ACCESS_LOCATION) {
            // Fine or coarse location alone is enough, as in onMapReady
            if (grantResults.contains(PackageManager.PERMISSION_GRANTED)) {
                // Reaching this point means onMapReady returned early before placing anything, so
                // the coordinates are read again and the same show, hide and marker steps are
                // repeated.
                val lat = rdvObject.location.lat
                val lng = rdvObject.location.lng
                if (lat != 0.0 && lng != 0.0) {
                    requireView().findViewById<FrameLayout>(R.id.userLocationDetails).show()
                    requireView().findViewById<TextView>(R.id.userLocationDetailsTitle).show()
                    requireView().findViewById<TextView>(R.id.goToMap).show()

                    addMarker(LatLng(lat, lng))

                    requireView().findViewById<TextView>(R.id.goToMap)
                        .setOnClickListener {
                            val gmmIntentUri =
                                Uri.parse(
                                    "google.navigation:q=$lat,$lng"
                                )
                            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                            mapIntent.setPackage("com.google.android.apps.maps")

                            val packageManager = this.context?.packageManager
                            if (packageManager == null || mapIntent.resolveActivity(packageManager) == null) {
                                showMessage("Aucune application compatible.")
                            } else {
                                startActivity(mapIntent)
                            }
                        }
                } else {
                    requireView().findViewById<FrameLayout>(R.id.userLocationDetails).hide()
                    requireView().findViewById<TextView>(R.id.goToMap).hide()
                    requireView().findViewById<TextView>(R.id.userLocationDetailsTitle).hide()
                }

            } else {
                // No location permission was granted, so the map section stays as the layout left
                // it.
                showMessage("Veuillez accorder les permissions.")
            }
        }
    }

    companion object {
        /**
         * Zoom level passed to the camera in addMarker.
         */
        private const val DEFAULT_ZOOM = 13f
        @JvmStatic
        fun instance(item: MedomRDV): MedomRdvRequestDetailsFragment {
            val fragment = MedomRdvRequestDetailsFragment()
            val args = Bundle()
            val json = Gson().toJson(item)
            args.putString(fragment.rdvLabel, json)
            fragment.arguments = args
            return fragment
        }
    }
}
