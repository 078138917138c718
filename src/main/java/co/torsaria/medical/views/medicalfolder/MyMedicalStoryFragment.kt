/*
 * Shows the user's past consultations as a list grouped under month-and-year headers, wrapped in a
 * MultiStateView that switches between loading, error, empty and content states. onViewCreated
 * finds the views, wires the retry button, sets up the adapter and then starts observing the
 * repository. Each emission replaces consultationList, rebuilds mGroupedList in place and passes
 * it to the adapter. The adapter's update listener decides whether the empty or the content state
 * is shown.
 */
package co.torsaria.medical.views.medicalfolder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import co.torsaria.medical.R
import co.torsaria.medical.views.medicalfolder.adapters.PastConsultationAdapter
import co.torsaria.medical.views.rdv.adapters.HistoryRdvHeader
import co.torsaria.medical.views.rdv.adapters.HistoryRdvHeaderHolder
import co.torsaria.medical.views.rdv.adapters.PastRdvHolder
import com.kennyc.view.MultiStateView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import kt.data.model.RdvConsultation
import kt.data.repository.RdvRepository
import kt.framework.BaseFragment

class MyMedicalStoryFragment : BaseFragment() {

    private   var pastConsultationAdapter: PastConsultationAdapter? = null
    /**
     * This is the same list instance handed to the adapter at construction, and createGroupedList
     * clears and refills it rather than replacing it.
     */
    internal var mGroupedList: MutableList<AbstractFlexibleItem<*>> = mutableListOf()
    private var recyclerView: RecyclerView? = null
    private var consultationList: List<RdvConsultation> = ArrayList()
    private var mMultiStateView: MultiStateView? = null
    /**
     * Set just before the update listener is registered, so the adapter's first empty update is
     * ignored.
     */
    private var isFirstTime = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.fragment_my_medical_story, container,
            false
        )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: the later steps dereference these views with !!, and loading the data
        // needs the adapter to exist already.
        findViews(view)
        actionsViews()
        initializeRecyclerView()
        onConsultationListReceived()
    }

    fun findViews(view: View) {
        recyclerView = view.findViewById<View>(R.id.recycler_view) as RecyclerView
        mMultiStateView = view.findViewById<View>(R.id.multi_state_view) as MultiStateView
        // Replaces the default empty layout with the history-specific one.
        mMultiStateView!!.setViewForState(R.layout.empty_history_content, MultiStateView.VIEW_STATE_EMPTY)
    }

    fun actionsViews() {
        // Expects the error state layout to contain a tap_to_retry view.
        val view = mMultiStateView!!.getView(MultiStateView.VIEW_STATE_ERROR)!!
        view.findViewById<View>(R.id.tap_to_retry).setOnClickListener {
            // Retry switches to the loading state and subscribes to the repository again.
            mMultiStateView!!.viewState = MultiStateView.VIEW_STATE_LOADING
            onConsultationListReceived()
        }
    }


    private fun initializeRecyclerView() {
        this.pastConsultationAdapter = PastConsultationAdapter(mGroupedList, this.activity)
        this.recyclerView!!.layoutManager = SmoothScrollLinearLayoutManager(this.context)
        this.recyclerView!!.adapter = this.pastConsultationAdapter
        this.recyclerView!!.setHasFixedSize(true)
        this.recyclerView!!.itemAnimator = DefaultItemAnimator()
        // Headers are shown from the start and stay sticky, and items animate only on first entry,
        // starting after 500 ms and staggered 70 ms apart.
        this.pastConsultationAdapter!!.setDisplayHeadersAtStartUp(true)
            .setStickyHeaders(true)
            .setOnlyEntryAnimation(true)
            .setAnimationInterpolator(DecelerateInterpolator())
            .setAnimationInitialDelay(500)
            .setAnimationDelay(70)
        isFirstTime = true
        // Runs after each data set change: an empty adapter shows the empty state and any item
        // shows the content.
        pastConsultationAdapter!!.addListener(FlexibleAdapter.OnUpdateListener { itemCount ->
            if (pastConsultationAdapter!!.getItemCount() == 0) {
                // The first empty update comes before any data is loaded, so it does not show the empty state
                if (isFirstTime) {
                    isFirstTime = false
                } else {
                    mMultiStateView!!.setViewState(MultiStateView.VIEW_STATE_EMPTY)
                }
            } else {
                mMultiStateView!!.setViewState(MultiStateView.VIEW_STATE_CONTENT)
            }
        })

    }



    fun getConsultationItem(position: Int): RdvConsultation {
        // Indexes the raw repository list, not mGroupedList.
        return consultationList[position]
    }

    fun onConsultationListReceived() {
        // The observer is bound to the view lifecycle, so it stops receiving once the view is
        // destroyed. Each emission rebuilds the grouped list and updates the adapter with
        // animation.
        RdvRepository().findAllPrev().observe(viewLifecycleOwner) { rdvs -> consultationList= rdvs
        createGroupedList()
            pastConsultationAdapter!!.updateDataSet(mGroupedList,true)

        }
    }

    private fun createGroupedList():List<AbstractFlexibleItem<*>> {

        mGroupedList.clear()
        // Matches ISO-style timestamps with milliseconds; the Z is a quoted literal, so it is not
        // read as a zone and the device's default zone applies.
        val format = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            Locale.FRANCE
        )
        for (consultation in consultationList) {
            // Parsing with a ParsePosition returns null instead of throwing, so a consultation
            // whose updatedAt does not match is left out of the list.
            val date = format.parse(consultation.updatedAt, ParsePosition(0)) ?: continue
            val cal = Calendar.getInstance()
            cal.time = date
            // Gives the short month name in the device's default locale, unlike the parser above,
            // which uses French.
            val dateFormat = SimpleDateFormat("MMM")
            val month = dateFormat.format(cal.time)
            val year = cal.get(Calendar.YEAR)
            // Each item carries its own header built from its month and year text; under an
            // English default locale, a timestamp in the third month gives "Mar" followed by the
            // year.
            mGroupedList.add(PastRdvHolder(consultation, HistoryRdvHeaderHolder(HistoryRdvHeader("$month $year"))))

        }
    return mGroupedList
    }


}
