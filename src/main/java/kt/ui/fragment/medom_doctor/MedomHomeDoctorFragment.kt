/*
 * Shows the doctor's appointments for today that have CLOSED status. On view creation it sets a
 * French weekday header and fetches the doctor's accepted requests. The callback filters those
 * requests, builds any missing recipient from the raw patient maps, and publishes the list to
 * todayRdvs. todayRdvs also acts as a loading flag: null shows the progress bar, while a list
 * shows either the empty state or a recycler. Tapping a row stores that appointment in the
 * activity-scoped view model, then navigates to the details screen.
 */
package kt.ui.fragment.medom_doctor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R
import co.torsaria.medical.hide
import co.torsaria.medical.show

import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kt.data.model.medom.MedomRDV
import kt.data.model.medom.MedomRecipient
import kt.data.repository.MedomRepository
import kt.framework.getuser
import kt.ui.adapters.MedomDoctorRdvAdapter
import kt.viewModel.MedomViewModel

class MedomHomeDoctorFragment : Fragment() {

    /**
     * Scoped to the activity, so the details screen reached from rdvClick gets the same instance
     * and the appointment set here.
     */
    private val model : MedomViewModel by lazy {
        ViewModelProvider(requireActivity())[MedomViewModel::class.java]
    }

    /**
     * Null means a fetch is in progress; a list, possibly empty, is the finished result for today.
     */
    private val todayRdvs = MutableLiveData<List<MedomRDV>?>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObserver()

        requireView().findViewById<FloatingActionButton>(R.id.refreshDoctorRdvButton).setOnClickListener {
            fetchMedomRequests()
        }

        val calendar = Calendar.getInstance()
        val dateString = SimpleDateFormat("EEEE dd", Locale.FRANCE).format(calendar.time)
        // Capitalises the French weekday, turning for example "lundi 05" into "Lundi 05";
        // replaceFirst swaps the first occurrence of that character, which is index 0.
        val formattedDate = dateString.replaceFirst(dateString[0], dateString[0].uppercaseChar())

        requireView().findViewById<TextView>(R.id.todayDateMedomOnly).text = formattedDate

        fetchMedomRequests()
    }

    private fun fetchMedomRequests(){
        // Resetting to null shows the progress bar and hides the recycler, empty state and refresh
        // button before every request, including refreshes.
        todayRdvs.value = null
        val repository = MedomRepository()
        // The doctor id is read with !!, so the signed-in user must have a doctor profile here.
        repository.getDoctorAcceptedRequest(getuser().doctor!!.id) { _, result ->

            val todays = arrayListOf<MedomRDV>()

            for (r in result) {

                println("STATUS: ${r.requestStatus} ====> DATE: ${getDayFormatted(r.dateRdv)} =====> TODAY: ${getTodayFormatted()}")

                // Keep only today's closed requests
                if (getTodayFormatted().contentEquals(getDayFormatted(r.dateRdv)) && r.requestStatus.contentEquals("CLOSED")){
                    // With no recipient, one is built from nested maps: f_patient holds f_person
                    // (gender, profession, phone, birthDay), which holds f_individu (names).
                    if (r.recipient == null) {
                        val fPerson = r.f_patient?.get("f_person").let { it as Map<String, Any> }
                        val fIndividu = fPerson?.get("f_individu").let { it as Map<String, Any> }

                        val recipient = MedomRecipient()
                        recipient.firstName = fIndividu!!["firstName"] as String
                        recipient.lastName = fIndividu["lastName"] as String
                        recipient.gender = fPerson!!["gender"] as String
                        recipient.profession = fPerson["profession"] as String
                        recipient.countryCode = fPerson["countryCode"].toString()
                        recipient.phone = fPerson["phone"].toString()

                        // birthDay is split on dashes into year, month and day; the day may carry
                        // a time part after "T", which is stripped below.
                        val mySplittedd = (fPerson["birthDay"] as String).split("-")
                        val dateFormat = SimpleDateFormat("yyyy", DateFormatSymbols(Locale.FRANCE))
                        // Age is the current year minus the birth year, less one until this
                        // year's birthday has passed.
                        var year = dateFormat.format(Date()).toInt() - mySplittedd[0].toInt()
                        val now = Calendar.getInstance()
                        val birthMonth = mySplittedd[1].toInt()
                        val birthDayOfMonth = mySplittedd[2].substringBefore("T").toInt()
                        // Calendar months are zero-based, hence the +1 to match the birthDay
                        // month. Example: current year minus birth year is 30, birth month 9,
                        // current month 4, so the age drops to 29.
                        val currentMonth = now.get(Calendar.MONTH) + 1
                        if (currentMonth < birthMonth || (currentMonth == birthMonth && now.get(Calendar.DAY_OF_MONTH) < birthDayOfMonth)) {
                            year--
                        }

                        recipient.age = year
                        r.recipient = recipient
                    }

                    todays.add(r)
                }

            }

            // Replacing the value ends the loading state through the observer.
            todayRdvs.value = todays

        }
    }

    private fun rdvClick(rdv: MedomRDV) {
        // Must be stored before navigating, since the details destination reads the appointment
        // from the shared view model.
        model.setRDV(rdv)
        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment_medom).navigate(R.id.action_medomHomeDoctorFragment_to_medomRDVDetailsFragment)
    }

    private fun initObserver() {

        todayRdvs.observe(viewLifecycleOwner) { todays ->
            if (todays != null) {
                requireView().findViewById<ProgressBar>(R.id.progressMedomRequest).hide()
                requireView().findViewById<FloatingActionButton>(R.id.refreshDoctorRdvButton).show()
                if (todays.isEmpty()) {
                    // Only the empty state is shown; the recycler stays hidden from the preceding
                    // null state.
                    requireView().findViewById<LinearLayout>(R.id.medom_empty_request_state).show()
                } else {
                    val recyclerView = requireView().findViewById<RecyclerView>(R.id.medom_rdv_recycler)
                    recyclerView.layoutManager = LinearLayoutManager(requireContext())

                    // A fresh adapter and layout manager are built for each non-empty result.
                    val adapter = MedomDoctorRdvAdapter(
                        "agenda",
                        todayRdvs.value!!,
                        { rdvClick(it) },
                        requireContext()
                    )

                    recyclerView.adapter = adapter
                    recyclerView.show()
                }
            }else{
                requireView().findViewById<ProgressBar>(R.id.progressMedomRequest).show()
                requireView().findViewById<FloatingActionButton>(R.id.refreshDoctorRdvButton).hide()
                requireView().findViewById<RecyclerView>(R.id.medom_rdv_recycler).hide()
                requireView().findViewById<LinearLayout>(R.id.medom_empty_request_state).hide()
            }
        }

    }

    /**
     * Uses the device's default time zone; the result is compared as yyyy-MM-dd text with the date
     * part of dateRdv.
     */
    private fun getTodayFormatted(): String {
        val calendar = Calendar.getInstance()
        return SimpleDateFormat("yyyy-MM-dd", Locale.FRENCH).format(calendar.time)
    }

    private fun getDayFormatted(rawDate: String): String {
        // Returns the text before the first "T"; a string without one comes back whole.
        val splitted = rawDate.split("T")
        return splitted[0]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_medom_home_doctor, container, false)
    }
}
