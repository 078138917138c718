/*
 * Holds the hospital list for the map screens and derives marker data from it. setPharmacies posts
 * a new list, which may be done from a background thread, and triples recomputes on each update.
 */
package kt.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.google.android.gms.maps.model.LatLng

import java.util.ArrayList

import kt.data.model.Hospital
import kt.data.model.RdvConsultation
import kt.framework.BaseViewModel

class MainViewModel : BaseViewModel() {

    var selectedRdv: RdvConsultation? = null


    /**
     * Starts as null, so triples emits null until setPharmacies has posted a list.
     */
    private val _hospitals = MutableLiveData<ArrayList<Hospital>>(null)
    val hospitals = _hospitals as LiveData<ArrayList<Hospital>>


    // Hospitals with valid coordinates, as (position, name, phone number)
    val triples = hospitals.map { list: ArrayList<Hospital>? ->
        list
            ?.filter { it.lat != 0.0 && it.longitude != 0.0 }
            ?.map {
                Triple(LatLng(it.lat, it.longitude), it.name, it.phoneNumber)
            }
    }


    fun setPharmacies(value: ArrayList<Hospital>) {
        this._hospitals.postValue(value)
    }
}
