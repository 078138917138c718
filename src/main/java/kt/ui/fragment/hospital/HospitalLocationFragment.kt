/*
 * Shows the hospitals in a passed-in list as markers on a Google map, and opens a hospital's
 * detail screen when its info window is tapped. onViewCreated asks for the map asynchronously and
 * builds marker options with load. When the map is ready, reloadMap clears it and checks
 * fine-location permission: with permission it adds the markers through
 * getListRemoteHospitalsLocation, and without it it asks for the permission, whose result
 * re-enters reloadMap. After the markers are placed, moovCamera centres on the given hospital
 * coordinates or, failing that, on the device's last known position.
 */
package kt.ui.fragment.hospital

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import co.torsaria.medical.R

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import kt.data.model.Hospital
import kt.framework.BaseFragment
import kt.ui.fragment.doctor.DetailDoctorFragment
import kt.viewModel.MainViewModel
import kt.viewModel.RdvViewModel

/**
 * A simple [Fragment] subclass.
 * Use the [HospitalLocationFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class HospitalLocationFragment : BaseFragment(), OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    /**
     * Coordinates of the hospital to centre on; 0.0 in either one makes moovCamera fall back to
     * the device position instead.
     */
    private var hospLat: Double = 0.0
    private var hospLong: Double = 0.0
    private lateinit var mMap: GoogleMap
    private var zoom: Float = 0.6f
    /**
     * Request code that ties the permission request made in reloadMap to its handling in
     * onRequestPermissionsResult.
     */
    private val PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1000
    /**
     * Built by load, one per hospital with non-zero coordinates, and added to the map each time
     * getListRemoteHospitalsLocation runs.
     */
    private var listMarkerOptions: List<MarkerOptions> = emptyList()
    /**
     * Markers actually placed on the map, rebuilt from empty on every call to
     * getListRemoteHospitalsLocation.
     */
    private var listMarker: List<Marker> = emptyList()
    /**
     * Hospital name given to newInstance; compared against marker titles in moovCamera.
     */
    private var title: String = ""
    /**
     * Hospitals to show; also searched by name to find the hospital behind a tapped info window.
     */
    private var data: ArrayList<Hospital> = arrayListOf()

    /**
     * Obtained from the activity's ViewModelProvider, so the same instance is shared with other
     * fragments of that activity.
     */
    private val model: MainViewModel by lazy {
        requireActivity().run {
            ViewModelProvider(this).get(MainViewModel::class.java)
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(lat: Double = 0.0, long: Double = 0.0, title: String = "", data: ArrayList<Hospital> = arrayListOf()): HospitalLocationFragment {
            return HospitalLocationFragment().apply {
                hospLat = lat
                hospLong = long
                this.title = title
                this.data = data
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        return inflater.inflate(R.layout.fragment_hospital_location, container, false)
    }

    /**
     * A hospital is skipped when its latitude or its longitude is exactly 0.0, e.g. lat 0.0 with
     * longitude 9.7 gives no marker. Each option carries the hospital name as title, which the
     * info-window handler later uses to look the hospital up, and the phone number as snippet.
     */
    fun load() {
        val list: ArrayList<MarkerOptions> = arrayListOf()
        data.forEach { hosp ->
            if (hosp.lat != 0.0 && hosp.longitude != 0.0) {
                list.add(
                    MarkerOptions()
                        .title(hosp.name)
                        .position(LatLng(hosp.lat, hosp.longitude))
                        .icon(bitmapDescriptorFromVector(requireContext(), R.drawable.ic_hospital_map_24))
                        .snippet(hosp.phoneNumber)
                )


            }

        }
        listMarkerOptions = list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        val mapFragment = childFragmentManager
            .findFragmentById(R.id.mapHospital) as SupportMapFragment?


        mapFragment?.getMapAsync(this)
        // The title view is looked up in the hosting activity's layout, not in this fragment's own
        // view.
        requireActivity().findViewById<TextView>(R.id.toolbar_titre).text = "Localisation des hôpitaux"
        load()

    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Stored first so that reloadMap and the permission callback can use the lateinit field;
        // marker taps are routed to onMarkerClick.
        mMap = googleMap
        mMap.setOnMarkerClickListener(this)
        reloadMap(mMap)
    }

    private fun reloadMap(mMap: GoogleMap) {
        // Clearing first means a second call, as after a permission grant, redraws the markers
        // instead of stacking duplicates.
        mMap.clear()
        val ACCESS_FINE_LOCATION: Int =
            ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
        if (ACCESS_FINE_LOCATION == PackageManager.PERMISSION_GRANTED) {
            mMap.isMyLocationEnabled = true
            mMap.uiSettings.isZoomControlsEnabled = true
            mMap.uiSettings.isMyLocationButtonEnabled = true
            getListRemoteHospitalsLocation()

        } else {
            // Without permission nothing is added yet; the answer arrives in
            // onRequestPermissionsResult, which calls back into reloadMap when it is granted.
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION)
        }
    }

    private fun moovCamera() {
        // Both coordinates must be non-zero; e.g. 4.05, 9.7 centres on that point at zoom 15.5
        // with a 25-degree tilt.
        if (hospLat != 0.0 && hospLong != 0.0) {
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(goToHospLocation()))
            val markerOptions = listMarkerOptions.find { title == it.title }
            return
        } else {
            val locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            val provider: String? = if (locationManager != null && locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) != null) {
                val criteria = Criteria()
                criteria.accuracy = Criteria.ACCURACY_COARSE
                // Passing true limits the choice to enabled providers; a null result ends the
                // method at the else below.
                locationManager.getBestProvider(criteria, true)
            } else {
                return
            }
            var location: Location? = null
            if (provider != null) {
                location = locationManager.getLastKnownLocation(provider)
            } else {
                return
            }
            if (location != null) {
                val latLngPostion: LatLng = LatLng(location.latitude, location.longitude)
                val marker = mMap.addMarker(
                    MarkerOptions()
                        .title("Ma position")
                        .position(latLngPostion)

                ).also {
                    try {
                        it?.setIcon(bitmapDescriptorFromVector(requireContext(), R.drawable.ic_hospital_map_24))
                    } catch (ex: Exception) {
                    }
                }
                // A z-index of 1 draws the device marker above the hospital markers, which keep
                // the default of 0.
                marker?.zIndex = 1f
                // Zoom 13.5 shows a wider area than the 15.5 used when centring on a single
                // hospital.
                val positionMe: CameraUpdate = CameraUpdateFactory.newLatLngZoom(latLngPostion, 13.5f)
                mMap.animateCamera(positionMe)

            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        when (requestCode) {
            PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION -> {
                // The grant is checked both in grantResults and again through checkSelfPermission
                // before the location layer is enabled. mMap is already set here because the
                // request is only issued from reloadMap, which runs after onMapReady.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    val INTERNET = ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                    if (INTERNET == PackageManager.PERMISSION_GRANTED) {
                        mMap.isMyLocationEnabled = true
                        reloadMap(mMap)
                    }
                } else {
                    // On denial, or on a cancelled request that leaves grantResults empty, the
                    // fragment is popped from the back stack and the user is asked to allow
                    // location.
                    requireFragmentManager().popBackStack()
                    showMessage("Veuillez autoriser la localisation pour accéder à la carte.")

                }
                return
            }
        }
    }

    /**
     * The bitmap takes its size from ic_hospital_map_24's intrinsic width and height. That
     * drawable is drawn first, and the requested drawable is drawn over it at its own intrinsic
     * bounds. If the base drawable cannot be loaded, no bitmap is made and null is returned.
     */
    private fun bitmapDescriptorFromVector(context: Context, vectorDrawableResourceId: Int): BitmapDescriptor? {
        val drawableOverText = ContextCompat.getDrawable(context, R.drawable.ic_hospital_map_24)
        drawableOverText?.setBounds(0, 0, drawableOverText.intrinsicWidth, drawableOverText.intrinsicHeight)

        val drawableOverImage = ContextCompat.getDrawable(context, vectorDrawableResourceId)
        drawableOverImage?.setBounds(0, 0, drawableOverImage.intrinsicWidth, drawableOverImage.intrinsicHeight)

        var bitmap: Bitmap? = null


        bitmap = drawableOverText?.intrinsicWidth?.let { drawableOverText.intrinsicHeight?.let { it1 -> Bitmap.createBitmap(it, it1, Bitmap.Config.ARGB_8888) } }
        val canvas = bitmap?.let { Canvas(it) }
        if (canvas != null) {
            drawableOverText?.draw(canvas)
        }

        if (canvas != null && drawableOverImage != null) {
            drawableOverImage.draw(canvas)
        }

        if (bitmap != null) {
            return BitmapDescriptorFactory.fromBitmap(bitmap)
        }
        return null
    }

    ///Adds the hospital markers to the map, then moves the camera
    private fun getListRemoteHospitalsLocation() {
        // Reset before re-adding, because reloadMap has just cleared the map.
        listMarker = emptyList()

        listMarkerOptions.forEach {
            val marker = mMap.addMarker(it)
            listMarker += marker!!
        }
        // Info-window taps find the hospital by matching the marker title to its name, and the
        // first hospital with that name is used. The device marker titled "Ma position" is
        // ignored.
        mMap.setOnInfoWindowClickListener { marker ->
            if (marker.title != "Ma position") {
                val target = data.find {
                    it.name == marker.title
                }
                if (target != null) {
                    switchFragment(
                        DetailHospitalFragment.start(target, requireContext()).setDoctorSelectedListener {
                            // The selected doctor is stored in the activity-scoped RdvViewModel
                            // and read back; DetailDoctorFragment is opened only when that value
                            // is non-null.
                            ViewModelProviders.of(requireActivity())[RdvViewModel::class.java].selectedDoctor = it
                            val doc = ViewModelProviders.of(requireActivity())[RdvViewModel::class.java].selectedDoctor
                            if (doc != null) {
                                switchFragment(DetailDoctorFragment())
                            }

                        }   )
                }

            }

        }
        // The camera moves only after the markers are in place, both on the first load and after a
        // permission grant.
        moovCamera()
    }

    private fun goToHospLocation(): CameraPosition {
        return CameraPosition.Builder()
            .target(LatLng(hospLat, hospLong))      // Sets the center of the map to the hospital location
            .zoom(15.5f)                   // Sets the zoom
            .bearing(0f)                // Sets the orientation of the camera to north
            .tilt(25f)                   // Sets the tilt of the camera to 25 degrees
            .build()                   // Creates a CameraPosition from the builder
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Returning false keeps the map's default behaviour for a marker tap: the camera moves to
        // the marker and its info window opens, which is the window the info-window listener
        // reacts to.
        return false
    }


}
