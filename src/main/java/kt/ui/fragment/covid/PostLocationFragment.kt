/*
 * Shows one vaccination post on a map. newInstance turns the post's comma-separated location into
 * latitude and longitude arguments plus a title, and the getters read these back on each use.
 * onCreateView asks the child map fragment for its map, and onMapReady stores it in mMap and calls
 * reloadMap. With fine-location permission, reloadMap turns on the my-location layer, places the
 * marker and moves the camera. Without it, reloadMap asks for permission, and
 * onRequestPermissionsResult runs reloadMap again once it is granted, which relies on mMap having
 * been set first.
 */
package kt.ui.fragment.covid

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import co.torsaria.medical.R

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import kt.App
import kt.data.model.VaccinePost
import kt.framework.BaseFragment

class PostLocationFragment : BaseFragment(),
    OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    /**
     * Set only in onMapReady, and read only by code that runs after it.
     */
    private lateinit var mMap: GoogleMap
    /**
     * These getters read the arguments bundle on every access, so the fragment must be created
     * through newInstance; a missing key reads as 0.0.
     */
    private val latitude get() = requireArguments().getDouble(ARG_LATITUDE)
    private val longitude get() = requireArguments().getDouble(ARG_LONGITUDE)
    private var zoom: Float = 15f
    /**
     * Request code that onRequestPermissionsResult checks before reloading the map.
     */
    private val PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1000
    private val title get() = requireArguments().getString(ARG_TITLE, "")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_post_location, container, false)
        // If the layout has no SupportMapFragment with this id, getMapAsync is skipped and
        // onMapReady never runs.
        val mapFragment = childFragmentManager.findFragmentById(R.id.mapPost) as SupportMapFragment?
        mapFragment?.getMapAsync(this)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.center_header_title).text = title
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        googleMap.setOnMarkerClickListener(this)
        reloadMap(mMap)
    }

    private fun reloadMap(mMap: GoogleMap) {
        // Clearing first means a reload after permission is granted does not stack a second marker
        // on the first.
        mMap.clear()
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED) {
            mMap.isMyLocationEnabled = true
            mMap.uiSettings.isZoomControlsEnabled = true
            mMap.uiSettings.isMyLocationButtonEnabled = true
            getListRemoteHospitalsLocation()
        } else
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION)
    }

    /**
     * Decodes the drawable and scales it to a 50 by 50 pixel icon by default, with filtering off;
     * note that height comes before width in the parameters.
     */
    private fun  fromDrawableToBitmap(id : Int, height: Int = 50, width: Int = 50): Bitmap {
        val b = BitmapFactory.decodeResource(App.context.resources, id)
        return Bitmap.createScaledBitmap(b, width, height, false)
    }

    private fun getListRemoteHospitalsLocation() {
        // Only non-zero coordinates get a marker; a zero value skips it.
        if(latitude != 0.0  && longitude != 0.0) {
            val latlonHospital = LatLng(latitude, longitude)
            mMap.addMarker(
                MarkerOptions()
                    .title(title)
                    .position(latlonHospital)
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(fromDrawableToBitmap(R.drawable.ic_hospital_map))
                    )
            )
        }
        moovCamera()
    }

    private fun moovCamera() {
        // The camera stays put while either coordinate is zero.
        if(latitude != 0.0 && longitude != 0.0)
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(goToHospLocation()))
    }

    /**
     * Camera on the post at zoom 15.5, pointing north (bearing 0) and tilted 25 degrees.
     */
    private fun goToHospLocation(): CameraPosition {
        val cameraPosition = CameraPosition.Builder()
            .target(LatLng(
                latitude,
                longitude
            ))
            .zoom(15.5f)
            .bearing(0f)
            .tilt(25f)
            .build()
        return cameraPosition
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Once fine location is allowed, the map is loaded again with the post's marker.
        if (requestCode == PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED)
            reloadMap(mMap)
    }

    /**
     * Returning false keeps the map's default marker handling, which centres on the marker and
     * opens its title window.
     */
    override fun onMarkerClick(p0: Marker): Boolean {
        return false
    }

    companion object {
        private const val ARG_LATITUDE = "latitude"
        private const val ARG_LONGITUDE = "longitude"
        private const val ARG_TITLE = "title"

        @JvmStatic
        fun newInstance(post: VaccinePost) =
            PostLocationFragment().apply {
                arguments = Bundle().apply {
                    // The location must hold a comma; "48.8566139,2.3522219" gives a latitude of
                    // 48.856613 and a longitude of 2.352221.
                    putDouble(ARG_LATITUDE, parseValue(post.location.split(",")[0]))
                    putDouble(ARG_LONGITUDE, parseValue(post.location.split(",")[1]))
                    putString(ARG_TITLE, post.name)
                }
            }

        // Keeps at most six decimals of a coordinate
        private fun parseValue(value: String): Double {
            // The fraction is cut, not rounded: "2.3522219" becomes "2" + "." + "352221", and a
            // fraction shorter than six digits is kept whole, so the value needs a dot.
            val res = (value.split(".")[0]) + "." + (value.split(".")[1].take(6))
            println(">>>> PARSE RESULT: ${res} <<<<")
            return res.toDouble()
        }
    }
}
