/*
 * Runs the third step of an appointment stepper: the user picks where the consultation happens,
 * when it starts, a neighbourhood text with optional detail, and optionally a map point, and the
 * screen shows a price before handing everything to the parent step. Radio groups, the spinner,
 * the text fields, the time picker and the location callbacks each write into one of the
 * MutableLiveData fields. Observers on those fields recompute cost, format the hour and recolour
 * the finish button. onCreateView must run first, because it creates fusedLocationClient and
 * requests the map. initObserver then registers the observers before the default radio choices are
 * set, and the finish button reads the latest field values into listener.finishStep.
 */
package kt.ui.fragment.medom

import android.Manifest
import android.annotation.SuppressLint
import android.app.TimePickerDialog
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.MutableLiveData

import co.torsaria.medical.R
import co.torsaria.medical.fromDateToISOString
import co.torsaria.medical.hide
import co.torsaria.medical.show

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.createBalloon
import com.skydoves.balloon.showAlignTop

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kt.data.model.medom.MedomLocation
import kt.framework.BaseFragment

class MedomRdvThirdStepFragment : BaseFragment(),OnMapReadyCallback,CallbackListener {
    /**
     * The parent fragment is cast on every access, so a parent that is not a
     * MedomRdvStepperListener makes any use of listener throw ClassCastException.
     */
    private val listener get() = parentFragment as MedomRdvStepperListener


    /**
     * This holds either "HOME" or "OFFICE/OTHER", as set by whereRadioButton, and selects the
     * price table. It is passed as is to finishStep.
     */
    private val placeOfConsultation = MutableLiveData("HOME")
    /**
     * This is the neighbourhood text from quartierText, updated on every edit, including to empty.
     * Together with cost, it decides the finish button colour.
     */
    private val location = MutableLiveData("")
    /**
     * This holds the last non-empty text of locationDetail and becomes MedomLocation.detail.
     */
    private val location_detaillee = MutableLiveData("")
    /**
     * This stays null until a GPS fix or a point from the picker dialog arrives. When it is
     * non-null, its coordinates are copied into MedomLocation and the picker dialog can open.
     */
    private val myPosition = MutableLiveData<LatLng?>(null)
    /**
     * This is the appointment start as the string returned by fromDateToISOString, either now or
     * today at the picked hour and minute.
     */
    private val startTime = MutableLiveData("")
    /**
     * This is null until an observer prices the appointment. While it is null, the cost layout
     * stays hidden.
     */
    private val cost = MutableLiveData<Int?>(null)
    private lateinit var mMap: GoogleMap
    /**
     * Only the hour and minute of this Calendar are read to price the appointment and to fill
     * consultationHour. It starts at the moment the fragment is created, so the !! reads in
     * initObserver find a value.
     */
    private val rdv_start_hour = MutableLiveData(Calendar.getInstance())
    private var timePickerDialog: TimePickerDialog? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationCallback: LocationCallback


    /**
     * This zoom level is used each time showPosition moves the camera to a point.
     */
    private val DEFAULT_ZOOM = 13.0.toFloat()

    /**
     * This code tags the location permission request, and onRequestPermissionsResult matches it to
     * retry requestLocation.
     */
    private val requestCde = 8980


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_medom_rdv_third_step, container, false)

        // The map fragment is looked up among the child fragments from the inflated layout.
        // getMapAsync calls onMapReady later, which is what initialises mMap.
        val mapFragment = childFragmentManager
            .findFragmentById(R.id.map_fragment_medom) as SupportMapFragment?
        mapFragment?.getMapAsync(this)

        // stopLocationUpdates removes callbacks through this client.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        return view

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the radio groups are checked below, so the values
        // written by those default checks reach them.
        initObserver()
        requireView().findViewById<RadioGroup>(R.id.whereRadioButton)
            .setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.whereHome -> {
                        placeOfConsultation.value = "HOME"
                    }
                    R.id.whereWork -> {
                        placeOfConsultation.value = "OFFICE/OTHER"
                    }
                }
            }

        requireView().findViewById<RadioGroup>(R.id.hourRadioButton)
            .setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.hourNow -> {
                        val mCurrentTime =
                            Calendar.getInstance()
                        startTime.value = mCurrentTime.time.fromDateToISOString()
                        rdv_start_hour.value = mCurrentTime
                        requireView().findViewById<TextView>(R.id.consultationHour).hide()
                    }
                    R.id.hourCustom -> {
                        requireView().findViewById<TextView>(R.id.consultationHour).show()
                    }
                }
            }
        // Checking the defaults runs the listeners above, which sets HOME as the place, now as the
        // start and hides the custom hour field.
        requireView().findViewById<RadioGroup>(R.id.whereRadioButton).check(R.id.whereHome)
        requireView().findViewById<RadioGroup>(R.id.hourRadioButton).check(R.id.hourNow)
        // This sets startTime to the current time whether or not the hourNow check above fired its
        // listener.
        Calendar.getInstance().time.fromDateToISOString().apply {
            startTime.value = this
        }

        requireView().findViewById<AppCompatImageView>(R.id.moreInfoHour).setOnClickListener {
            // The tooltip explains that the price depends on both the time slot and the place. It
            // closes by itself after 8000 ms and is tied to lifecycleOwner.
            val balloon = createBalloon(requireContext()) {
                setArrowSize(10)
                setPadding(10)
                setArrowPosition(0.495f)
                setArrowOrientation(ArrowOrientation.BOTTOM)
                setCornerRadius(4f)
                setAlpha(0.9f)
                setText("Le montant de la consultation varie \n à la fois en fonction de la tranche horaire \n et du lieu de la consultation.")
                setTextColorResource(R.color.white)
                setArrowVisible(true)
                setAutoDismissDuration(8000)
                setBackgroundColorResource(R.color.dark)
                setBalloonAnimation(BalloonAnimation.OVERSHOOT)
                setLifecycleOwner(lifecycleOwner)
            }
            // This places the balloon above the tapped info icon, with the arrow pointing down at
            // it.
            it.showAlignTop(balloon)
        }
    }

    /**
     * The picked hour and minute are applied to today's date. A time earlier than now is refused
     * with a message, and the fields are left unchanged. For example, at 15:10, choosing 14:00 is
     * refused, while choosing 16:00 sets rdv_start_hour and startTime. At 23:00, choosing 00:30
     * builds today's 00:30, which is already past, so it is refused too.
     */
    private val timePickerListener =
        TimePickerDialog.OnTimeSetListener { view, hour1, minute1 ->
            val mCurrentTime = Calendar.getInstance()
            val min =
                Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, hour1)
                    set(Calendar.MINUTE, minute1)
                }


            if (mCurrentTime.time.after(min.time)) return@OnTimeSetListener showMessage("Veuillez indiquer une date ultérieure.")

            Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, hour1)
                set(Calendar.MINUTE, minute1)
            }.also {
                // Setting rdv_start_hour fires its observer, which updates the shown hour and the
                // price.
                rdv_start_hour.value = it
                startTime.value = min.time.fromDateToISOString()
            }
        }

    /**
     * This returns the same listener instance that the consultationHour dialog uses.
     */
    fun getTimePickerListener(): TimePickerDialog.OnTimeSetListener {
        return timePickerListener
    }

    @SuppressLint("SetTextI18n")

    fun initObserver() {

        // The appointment is priced whenever the place changes. The 08:00 to 20:00 window is
        // today's, and a time counts as daytime only if it is strictly after the start and
        // strictly before the end. For example, a HOME visit at 14:30 costs 10000, but at 21:00 it
        // costs 20000. An OFFICE/OTHER visit costs 20000 at 14:30 and 30000 at 21:00.
        placeOfConsultation.observe(viewLifecycleOwner) { place ->
            if (place.isNotEmpty()){
                val startedTime = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 8)
                    set(Calendar.MINUTE, 0)
                }.time

                val endTime = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 20)
                    set(Calendar.MINUTE, 0)
                }.time

                // This rebuilds the chosen hour and minute on today's date, so the comparison with
                // the window ignores the day stored in rdv_start_hour.
                val date = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, rdv_start_hour.value!!.get(Calendar.HOUR_OF_DAY))
                    set(Calendar.MINUTE, rdv_start_hour.value!!.get(Calendar.MINUTE))
                }
                when (place) {
                    "OFFICE/OTHER" -> {
                        cost.value = if (date.time.after(startedTime) && date.time.before(endTime)) 20000 else 30000
                    }
                    "HOME" -> {
                        cost.value = if (date.time.after(startedTime) && date.time.before(endTime)) 10000 else 20000
                    }
                }
            }
        }

        val adapterS1 = ArrayAdapter.createFromResource(
            requireContext(), R.array.where, android.R.layout.simple_spinner_item
        )
        adapterS1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.whereSpinner).adapter = adapterS1
        requireView().findViewById<Spinner>(R.id.whereSpinner).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    rowId: Long
                ) {
                    // Position 1 fetches the current position and shows it on the map. Positions 0
                    // and 2 hide the map frame, and position 2 also opens the point picker.
                    when (position) {
                        1 -> {
                            requestLocation()


                        }
                        0 -> {
                            requireView().findViewById<FrameLayout>(R.id.userLocation).hide()
                        }
                        2 -> {
                            requireView().findViewById<FrameLayout>(R.id.userLocation).hide()
                            displayDialog()
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }


        requireView().findViewById<TextInputEditText>(R.id.quartierText)
            .addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }

                    override fun afterTextChanged(p0: Editable?) {
                        // Empty text is also written here. That turns the finish button back to
                        // the inactive colour through the location observer.
                        location.value = p0.toString()
                    }

                })

        requireView().findViewById<AppCompatEditText>(R.id.locationDetail)
            .addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }

                    override fun afterTextChanged(p0: Editable?) {
                        // Empty text is never written, so clearing the field keeps the previous
                        // detail. Before any typing, the detail is the initial empty string.
                        if (p0!!.isNotEmpty())
                            location_detaillee.value = p0.toString()
                    }

                })

        // This shows the chosen time as HH:mm and reprices it with the current place, using the
        // same window and amounts as the place observer. Both observers are needed because the
        // price depends on both values.
        rdv_start_hour.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.consultationHour).text =
                SimpleDateFormat("HH:mm").format(Date(it.timeInMillis))
            val startedTime = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 8)
                set(Calendar.MINUTE, 0)
            }.time

            val endTime = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 20)
                set(Calendar.MINUTE, 0)
            }.time

            val date = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, rdv_start_hour.value!!.get(Calendar.HOUR_OF_DAY))
                set(Calendar.MINUTE, rdv_start_hour.value!!.get(Calendar.MINUTE))
            }

            when (placeOfConsultation.value) {
                "OFFICE/OTHER" -> {
                    cost.value = if (date.time.after(startedTime) && date.time.before(endTime)) 20000 else 30000
                }
                "HOME" -> {
                    cost.value = if (date.time.after(startedTime) && date.time.before(endTime)) 10000 else 20000
                }
            }
        }

        requireView().findViewById<AppCompatButton>(R.id.finalize_step_button).setOnClickListener {

            // An empty neighbourhood blocks the step and shows an error on its layout. Nothing
            // else is validated before finishStep.
            if (requireView().findViewById<TextInputEditText>(R.id.quartierText).text.toString().isEmpty()
            ) {
                requireView().findViewById<TextInputLayout>(R.id.recipientQuartierLayout).isErrorEnabled =
                    true
                requireView().findViewById<TextInputLayout>(R.id.recipientQuartierLayout)
                    .error = "Veuillez indiquer le nom du quartier"

            } else {
                requireView().findViewById<TextInputLayout>(R.id.recipientQuartierLayout).isErrorEnabled =
                    false

                // Both the neighbourhood and the detail are copied from the LiveData values, not
                // read from the fields.
                val medomLocation = MedomLocation().apply {
                    location = this@MedomRdvThirdStepFragment.location.value!!
                    detail = location_detaillee.value!!
                }

                // Coordinates are added only when a position was obtained. Otherwise lat and lng
                // keep the defaults of MedomLocation.
                if (myPosition.value != null) {
                    medomLocation.lat = myPosition.value!!.latitude
                    medomLocation.lng = myPosition.value!!.longitude
                }

                listener.finishStep(
                    medomLocation,
                    cost.value!!,
                    startTime.value!!,
                    placeOfConsultation.value!!
                )
            }
        }

        // The picker opens at the current hour and minute in 24-hour mode. Each tap creates a new
        // dialog, and the new one replaces the reference held in timePickerDialog.
        requireView().findViewById<TextView>(R.id.consultationHour).setOnClickListener {
            val calendar: Calendar = Calendar.getInstance()
            val hour = calendar[Calendar.HOUR_OF_DAY]
            val minute = calendar[Calendar.MINUTE]
            timePickerDialog =
                TimePickerDialog(
                    requireContext(), android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                    timePickerListener, hour, minute, true
                )
            // The transparent window background leaves only the dialog theme's own content
            // visible.
            timePickerDialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            timePickerDialog!!.show()
            timePickerDialog!!.setOnCancelListener { timePickerDialog!!.dismiss() }
        }
        // A non-null cost is shown with an FCFA suffix. The button turns green only when the cost
        // is non-zero and a neighbourhood has been typed. The colour is only a hint, since the
        // click handler does its own check.
        cost.observe(viewLifecycleOwner) { cost ->
            if (cost != null) {
                requireView().findViewById<TextView>(R.id.medom_rdv_cost).text = "$cost FCFA"
                requireView().findViewById<LinearLayout>(R.id.costLayout).show()
            } else {
                requireView().findViewById<LinearLayout>(R.id.costLayout).hide()
            }

            if (cost != null && cost != 0 && location.value!!.isNotEmpty())
                requireView().findViewById<AppCompatButton>(R.id.finalize_step_button)
                    .setBackgroundResource(R.drawable.button_green_corner)
            else
                requireView().findViewById<AppCompatButton>(R.id.finalize_step_button)
                    .setBackgroundResource(R.drawable.button_submit_ink_corner)
        }

        // This mirrors the cost observer from the neighbourhood side, so both orders of input end
        // up with the same button colour.
        location.observe(viewLifecycleOwner) {
            if (it.isNotEmpty() && cost.value != null)
                requireView().findViewById<AppCompatButton>(R.id.finalize_step_button)
                    .setBackgroundResource(R.drawable.button_green_corner)
            else
                requireView().findViewById<AppCompatButton>(R.id.finalize_step_button)
                    .setBackgroundResource(R.drawable.button_submit_ink_corner)
        }

    }


    /**
     * This unregisters the current locationCallback. It must only run after locationCallback has
     * been assigned, because it is lateinit.
     */
    private fun stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }


    /**
     * This requests a single high-accuracy fix, with updates every 3000 ms and no faster than
     * every 1000 ms. The callback keeps the first location, shows it on the map, and then stops
     * updates and hides the loader, so only one result is used.
     */
    private fun requestLocation() {
        val locationRequest: LocationRequest = LocationRequest().apply {
            interval = 3000
            fastestInterval = 1000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                val location = locationResult.locations.first()
                if (location != null) {
                    myPosition.value = LatLng(location.latitude, location.longitude)
                    showPosition(
                        LatLng(
                            location.latitude,
                            location.longitude
                        )
                    )

                }

                stopLocationUpdates()
                hideLoading()
            }
        }

        // Updates start only when both the fine and the coarse location permissions are granted.
        // Otherwise, permission is requested, and a full grant comes back through
        // onRequestPermissionsResult to call this method again.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            showLoading("Récupération de votre position")
            LocationServices.getFusedLocationProviderClient(requireActivity())
                .requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
        } else {
            getLocationPermission()
        }
    }

    /**
     * This makes the same one-fix request as requestLocation, but without a loader or a map
     * update. It only stores myPosition.
     */
    private fun requestLocationInBackground() {
        val locationRequest: LocationRequest = LocationRequest().apply {
            interval = 3000
            fastestInterval = 1000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                val location = locationResult.locations.first()
                if (location != null) {
                    myPosition.value = LatLng(location.latitude, location.longitude)
                }

                stopLocationUpdates()
            }
        }

        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            LocationServices.getFusedLocationProviderClient(requireActivity())
                .requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
        } else {
            getLocationPermission()
        }
    }

    private fun getLocationPermission() {
        // requestPermission comes from BaseFragment. The answer is expected in
        // onRequestPermissionsResult under requestCde.
        return requestPermission(
            permissions = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ), code = requestCde
        )
    }

    /**
     * The picker starts at myPosition, so it only opens once a position exists, either from
     * spinner option 1 or from an earlier pick. It receives this fragment as its callback and is
     * shown with the activity's fragment manager.
     */
    fun displayDialog() {
        if (myPosition.value != null) {
            MedomLocationPickerFragment
                .newInstance(myPosition.value!!, this@MedomRdvThirdStepFragment)
                .show(requireActivity().supportFragmentManager, "medom_location_tag")
        } else {
            showMessage("Impossible de récupérer votre position actuelle. Veuillez activer la localisation et accorder les permissions nécessaires.")
        }
    }

    /**
     * This is an empty implementation required by CallbackListener. This step never opens a
     * symptom dialog.
     */
    override fun onSymptomDialogClosed(strings: ArrayList<String>) {

    }

    /**
     * A chosen point moves the marker and becomes myPosition. A null result hides
     * the map frame.
     */
    override fun onLocationDialogClosed(result: LatLng?) {
        if (result != null) {
            myPosition.value = result
            showPosition(result)
        } else {
            requireView().findViewById<FrameLayout>(R.id.userLocation).hide()
        }

    }

    /**
     * Map markers need a bitmap, so the drawable is drawn once at its intrinsic size into an
     * ARGB_8888 bitmap. createBitmap throws if that width or height is not positive.
     */
    private fun getMarkerIconFromDrawable(drawable: Drawable): BitmapDescriptor {
        val canvas =
            Canvas()
        val bitmap =
            Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
        canvas.setBitmap(bitmap)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * This removes every previous marker, so the map shows one draggable marker at the given
     * point, centred at DEFAULT_ZOOM. Then the map frame is revealed. Any exception, including
     * mMap not yet being initialised before onMapReady, is printed and swallowed, and the frame
     * keeps its previous visibility.
     */
    private fun showPosition(myPosition: LatLng) {
        try {
            mMap.clear()

            val drawable = resources.getDrawable(R.drawable.ic_map_indicator_medom)
            val markerIcon = getMarkerIconFromDrawable(drawable)
            mMap.addMarker(
                MarkerOptions().position(myPosition).draggable(true)
                    .icon(markerIcon).zIndex(1.0f)
            )

            mMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    myPosition,
                    DEFAULT_ZOOM
                )
            )

            requireView().findViewById<FrameLayout>(R.id.userLocation).show()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onMapReady(googleMap: GoogleMap) {
        // This must be assigned before showPosition can work.
        mMap = googleMap

        // Normal map type
        mMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        // Without either location permission, the method returns early, and the UI settings below
        // are not applied.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // The blue location dot and the built-in buttons are turned off. The position is shown
        // only through the custom marker.
        mMap.isMyLocationEnabled = false
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = false
    }

    /**
     * An answer to the permission request carrying requestCde retries requestLocation only when
     * every requested permission was granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            requestCde -> {
                // An empty grantResults array means the request was interrupted, so nothing is
                // retried. A partial grant is not retried either.
                if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
                    requestLocation()
            }
        }
    }
}
