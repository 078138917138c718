/*
 * Lets the user pick a point on a map inside a dialog and hands that point to a listener when the
 * dialog closes. The dialog opens at a latitude and longitude taken from its arguments.
 * `onActivityCreated` attaches or reuses a child map fragment. Once the map is ready, it adds a
 * load callback that places the first marker, a click listener that moves the marker and a drag
 * listener. Each of these writes the shared `position` field. `returnResult` reads that field, so
 * the listener gets whichever point was set last.
 */
package kt.ui.fragment.medom

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import co.torsaria.medical.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

/**
 * The listener may be null. In that case `returnResult` only dismisses the dialog. The no-argument
 * constructor exists because the framework recreates fragments without arguments, and such an
 * instance never reports a result.
 */
class MedomLocationPickerFragment(private val callbackListener: CallbackListener?): DialogFragment(), OnMapReadyCallback {

    constructor() : this(null)

    private var mapFragment:SupportMapFragment?=null
    private var googleMap:GoogleMap?=null
    /**
     * Stays null until the map has loaded with arguments, or until the user taps or drags on the
     * map. A null value means no result is sent.
     */
    var position:LatLng?=null

    companion object{
        private const val TAG = "MAPP"
        private const val EXTRA_LAT = "Lat"
        private const val EXTRA_LONG = "Long"
        private const val DEFAULT_ZOOM = 15f

        /**
         * The coordinates are stored as two separate doubles in the arguments bundle. They are
         * read back only in the map's loaded callback.
         */
        fun newInstance(position: LatLng, callbackListener: CallbackListener): MedomLocationPickerFragment {
            val fragment = MedomLocationPickerFragment(callbackListener)
            val args = Bundle().apply {
                putDouble(EXTRA_LAT, position.latitude)
                putDouble(EXTRA_LONG, position.longitude)
            }
            fragment.arguments = args
            return fragment
        }
    }

   override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? { // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_medom_location_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatButton>(R.id.validateLocation).setOnClickListener {
            returnResult()
        }
        requireView().findViewById<AppCompatImageButton>(R.id.btn_close_dialog).setOnClickListener {
            returnResult()
        }

    }

    override fun onDestroyView() { super.onDestroyView()
            super.onDestroyView()
            // Drop the map fragment so the dialog can be shown again
            val fragment = requireFragmentManager()
                .findFragmentById(R.id.mapLocation)
            val ft = requireActivity().supportFragmentManager.beginTransaction()
            if (fragment != null) ft.remove(fragment)
            // `commitAllowingStateLoss` lets the removal go through even when the activity has
            // already saved its state, which can happen while the view is being torn down.
            ft.commitAllowingStateLoss()
    }


    override fun getTheme(): Int {
        return R.style.MyDialogTheme
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The lookup by the tag "map" reuses a map fragment that already exists, for example after
        // recreation. Only when none is found is a new one created and committed under that tag.
        mapFragment = childFragmentManager.findFragmentByTag("map") as SupportMapFragment?
        if (mapFragment == null) {
            Log.d(TAG, "SupportMapFragment.newInstance")
            mapFragment = SupportMapFragment.newInstance()
            val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.mapLocation, mapFragment!!, "map").commit()
        }
        mapFragment?.getMapAsync { map: GoogleMap ->
            googleMap = map

            // The icon is built once per map and shared by the initial marker and every marker
            // added by a tap.
            val markerIcon = getMarkerIconFromDrawable(resources.getDrawable(R.drawable.ic_map_indicator_medom))

            googleMap?.setOnMapLoadedCallback {
                // `Bundle.getDouble` returns 0.0 for a missing key, so these values are null only
                // when `arguments` itself is null. For example, an instance made with the
                // no-argument constructor gets no marker and no camera move.
                val lat: Double? = arguments?.getDouble(EXTRA_LAT)
                val long: Double? = arguments?.getDouble(EXTRA_LONG)
                if (lat != null && long != null) {
                    val loc = LatLng(lat, long).also {
                        position = it
                    }
                    googleMap?.addMarker(
                        MarkerOptions()
                            .position(loc)
                            .draggable(true)
                            .icon(markerIcon)
                            .zIndex(1.0f)
                    )
                    // Turning on the my-location layer requires location permission to be granted
                    // before this callback runs.
                    googleMap?.isMyLocationEnabled = true
                    googleMap?.uiSettings?.apply {
                        isZoomControlsEnabled = true
                        isZoomGesturesEnabled = true
                        isCompassEnabled = true
                    }
                    googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, DEFAULT_ZOOM))
                }

            }

            googleMap?.setOnMapClickListener {
                // `clear` removes every marker, including the initial one, so only one marker is
                // ever shown.
                googleMap?.clear()
                googleMap?.addMarker(
                    MarkerOptions()
                        .position(it)
                        .draggable(true)
                        .icon(markerIcon)
                        .zIndex(1.0f)
                )
                googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(it, DEFAULT_ZOOM))
                position = it
                Log.i(TAG, "CLICKED")
            }

            googleMap?.setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
                override fun onMarkerDragStart(p0: Marker) {}

                override fun onMarkerDrag(p0: Marker) {}

                // Only the end of a drag updates the camera and `position`. Intermediate drag
                // events are ignored.
                override fun onMarkerDragEnd(marker: Marker) {
                    val newPosition = marker.position
                    googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(newPosition, DEFAULT_ZOOM))
                    position = newPosition
                    Log.i(TAG, "DRAGGED")

                }

            })

        }
    }

    override fun onMapReady(maps: GoogleMap) {
    }

    /**
     * Draws the drawable at its intrinsic size onto an ARGB_8888 bitmap. For example, a 48×64
     * drawable becomes a 48×64 marker image. The drawable must report a positive intrinsic width
     * and height, or `createBitmap` throws.
     */
    private fun getMarkerIconFromDrawable(drawable: Drawable): BitmapDescriptor? {
        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(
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
     * Both the validate button and the close button end here. The position is forwarded only when
     * it is set, and the dialog is always dismissed.
     */
    private fun returnResult(){
        if (position !== null){
            callbackListener?.onLocationDialogClosed(position!!)
        }
        dismiss()
    }
}
