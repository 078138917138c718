/*
 * Builds the home screen: a greeting, buttons to the appointments list and to ChooseType, and a
 * ViewPager of action cards. Depending on the user's role, it also shows today's appointments or
 * hands the coming ones to a sync handler. The card list starts with the appointment card. It
 * gains a subscription card when BuildConfig.IS_SUNU_MODE is set, and a follow-up card later if
 * the submissions lookup finds a pending one. Each card reports its action string to
 * onSliderAction, which opens the matching fragment or activity.
 */
package kt.ui.fragment.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import co.torsaria.medical.BuildConfig
import co.torsaria.medical.R
import co.torsaria.medical.sunu.data.repository.SubmissionRepository
import co.torsaria.medical.sunu.subscription.SubscriptionActivity
import co.torsaria.medical.sunu.suivi.SuiviActivity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kt.data.model.HomeSlider
import kt.data.repository.RdvRepository
import kt.data.repository.send
import kt.framework.BaseFragment
import kt.framework.getuser
import kt.ui.RdvCalendarSyncHandler
import kt.ui.adapters.HomeRdvDisplayAdapter
import kt.ui.adapters.HomeSliderAdapter
import kt.ui.fragment.calendar.DoctorCalendarFragment
import kt.ui.fragment.rdv.ChooseType
import kt.util.apiService

/**
 * The home dashboard, where a booking flow ends: a slider of cards (a new appointment and, in the
 * Sunu mode, the accident insurance's subscription and the follow-up of a pending one), then on
 * to the appointments or to a new one. A doctor also sees today's appointments; a patient's
 * coming ones are handed to RdvCalendarSyncHandler.
 */
class HomeMenu : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title).text = getString(R.string.home_menu_frag)
        view.findViewById<TextView>(R.id.greeting).text = getString(R.string.home_menu_greeting, getuser().fullName)
        view.findViewById<View>(R.id.my_rdv).setOnClickListener { switchFragment(HomeFragment()) }
        view.findViewById<View>(R.id.new_rdv).setOnClickListener { switchFragment(ChooseType()) }

        // The subscription and follow-up cards pass 0 for every resource and are told apart by
        // their flags and action strings.
        val sliders = mutableListOf(HomeSlider(R.drawable.background_blue, R.drawable.background_blue_solid, R.string.home_slider_rdv, R.string.new_rdv, ACTION_RDV))
        if (BuildConfig.IS_SUNU_MODE) sliders.add(HomeSlider(0, 0, 0, 0, ACTION_SUBSCRIBE, isInsuranceSubscribeAction = true))
        val slider = view.findViewById<ViewPager>(R.id.slider)
        // The first two lambdas step the pager one page forward and one page back. The last one
        // receives a card's action string.
        val sliderAdapter = HomeSliderAdapter(requireContext(), sliders, { slider.currentItem++ }, { slider.currentItem-- }) { onSliderAction(it) }
        slider.adapter = sliderAdapter
        // The follow-up card is added only after the answer arrives, and only if the view still
        // exists and some submission's status is exactly PENDING. Several pending submissions
        // still add a single card.
        if (BuildConfig.IS_SUNU_MODE) SubmissionRepository().getSubmissions { submissions ->
            if (this.view != null && submissions.any { it.status == "PENDING" }) {
                sliderAdapter.updateSliderList(sliders.apply { add(HomeSlider(0, 0, 0, 0, ACTION_FOLLOW_UP, isPendingSubscription = true)) })
            }
        }

        // The two role checks are independent, so a user for whom both hold gets both.
        if (getuser().isDoctor()) loadTodayRdv()
        if (getuser().isPatient()) RdvRepository().fetchNextRdv(RdvCalendarSyncHandler())
    }

    private fun onSliderAction(action: String) {
        when (action) {
            ACTION_RDV -> switchFragment(ChooseType())
            ACTION_SUBSCRIBE -> startActivity(Intent(requireContext(), SubscriptionActivity::class.java))
            ACTION_FOLLOW_UP -> startActivity(Intent(requireContext(), SuiviActivity::class.java))
        }
    }

    /**
     * The doctor's appointments of the day, from his calendar's endpoint; one tapped opens the
     * calendar.
     */
    private fun loadTodayRdv() {
        // Locale.US keeps the digits of yyyy-MM-dd in ASCII whatever the device language. Today is
        // sent as both bounds to ask for a single day.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        apiService.fetchDoctorRdv(today, today).send { list, _ ->
            val view = view ?: return@send
            view.findViewById<View>(R.id.doctorToday).visibility = View.VISIBLE
            view.findViewById<RecyclerView>(R.id.rvTodayRdv).adapter =
                HomeRdvDisplayAdapter(list ?: emptyList(), { switchFragment(DoctorCalendarFragment()) }, {}, requireContext())
        }
    }

    companion object {
        private const val ACTION_RDV = "rdv"
        private const val ACTION_SUBSCRIBE = "sunu_subscription"
        private const val ACTION_FOLLOW_UP = "sunu_follow_up"
    }
}
