/*
 * Holds UI state for the Medom appointment screens as read-only LiveData, each backed by a private
 * mutable field. Each field changes only through the setter and reset methods below. Those methods
 * assign value directly, so they must run on the main thread.
 */
package kt.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import kt.data.model.medom.MedomRDV
import kt.ui.fragment.medom.FILTER_BY_DAY
import kt.ui.fragment.medom.FILTER_BY_TYPE

class MedomViewModel : ViewModel() {



    /**
     * An empty string means no redirect is pending, and resetShouldRedirect restores that state.
     */
    private val _shouldRedirectId = MutableLiveData("")
    val shouldRedirectId : LiveData<String> = _shouldRedirectId

    private val _showPopup = MutableLiveData(false)
    val showPopup : LiveData<Boolean> = _showPopup

    private val _filterByType = MutableLiveData(FILTER_BY_TYPE.ALL)
    val filterByType : LiveData<FILTER_BY_TYPE> = _filterByType

    private val _filterByDay = MutableLiveData(FILTER_BY_DAY.HOUR_DECREASE)
    val filterByDay : LiveData<FILTER_BY_DAY> = _filterByDay

    private var _selectedRDV = MutableLiveData<MedomRDV>()
    val selectedRDV : LiveData<MedomRDV> get() = _selectedRDV

    fun togglePopup(){
        // Flips the flag, and the !! relies on the field having been initialized to false.
        _showPopup.value = !_showPopup.value!!
    }
    fun setShouldRedirect (rdv : String){
        _shouldRedirectId.value = rdv
    }
    fun resetShouldRedirect (){
        _shouldRedirectId.value = ""
    }

    fun setTypeFilter (value : FILTER_BY_TYPE) {
        _filterByType.value = value
    }
    fun setDayFilter (value : FILTER_BY_DAY) {
        _filterByDay.value = value
    }
    fun setRDV (rdv : MedomRDV) {
        _selectedRDV.value = rdv
    }
    fun resetRDV () {
        _selectedRDV.value = null
    }
}
