package kt.ui.fragment.medom

import com.google.android.gms.maps.model.LatLng

/**
 * What the symptom and location dialogs hand back to the step that opened them.
 */
interface CallbackListener {
    fun onSymptomDialogClosed(strings: ArrayList<String>)

    /**
     * The point chosen on the map, or null when there is none.
     */
    fun onLocationDialogClosed(result: LatLng?)
}
