/*
 * Callback contract for reporting a newly chosen city name.
 */
package kt.ui.fragment.chat

interface PharmacyListener {
    fun onCityChanged(cityName: String)
}
