/*
 * Shows the hospitals handed in at creation as a searchable RecyclerView list, leaving out any
 * whose type is "Public" in any letter case. newInstance stores the list, title and callback in
 * fields. onViewCreated then sets the host activity's label, builds the adapter, fills mRvList and
 * pushes it to the adapter. Each edit of the search box rebuilds mRvList from the matching
 * hospitals. An adapter update listener and the list builders switch the MultiStateView between
 * loading, empty and content.
 */
package kt.ui.fragment.hospital

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R
import co.torsaria.medical.unaccent
import co.torsaria.medical.views.hospital.adapters.HospitalAdapter

import com.kennyc.view.MultiStateView

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

import java.util.Locale

import kt.data.model.Hospital
import kt.framework.BaseFragment
import kt.ui.adapters.HospitalHolder

class InsuranceHopitalFragment : BaseFragment() {

    companion object {
        /**
         * Values go straight into fields, so this must be used before the view is created;
         * callBack is read when the first holder is built.
         */
        fun newInstance(
            title: String,
            list: ArrayList<Hospital>,
            cb: (Hospital) -> Unit
        ): InsuranceHopitalFragment {
            val fragment = InsuranceHopitalFragment()
            fragment.hospitalList = list
            fragment.title = title
            fragment.callBack = cb
            return fragment
        }
    }

    /**
     * Holds no value until newInstance sets it; building any HospitalHolder before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callBack: (Hospital) -> Unit
    private var mAdapter: HospitalAdapter? = null
    /**
     * This one list instance is given to the adapter's constructor and later to every
     * updateDataSet, so it is cleared and refilled in place.
     */
    private val mRvList = ArrayList<AbstractFlexibleItem<*>>()
    private var title: String = "Assurance"
    private var hospitalList = ArrayList<Hospital>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_insurance_hopital, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().findViewById<TextView>(R.id.fragment_label).text = title
        view.findViewById<MultiStateView>(R.id.multiStateView)?.viewState = MultiStateView.VIEW_STATE_LOADING
        // The adapter must exist before the next lines, because both dereference mAdapter with !!
        // and it is null until initializeRecyclerView runs.
        initializeRecyclerView()
        createRvList(hospitalList)
        mAdapter!!.updateDataSet(mRvList, true)

        requireView().findViewById<EditText>(R.id.list_edit_hospital)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A key of only spaces counts as blank and restores the whole list, with Public
                // entries still removed by refreshAdapter.
                val key = s.toString().trim()
                if (key.isBlank()) {
                    refreshAdapter(hospitalList)
                    return
                }
                refreshAdapter(filterList(key))

            }

        })
    }

    /**
     * Like createRvList, this leaves out Public hospitals, so the shown list keeps the initial
     * filter when the search text changes.
     */
    private fun refreshAdapter(hospitalList: List<Hospital>) {
        // Without clear, each search would append to the previous results.
        mRvList.clear()
        hospitalList.forEach {
            if (!it.type.equals("Public", true))
                mRvList.add(HospitalHolder(it, callBack))
        }
        mAdapter!!.updateDataSet(mRvList, true)
    }

    private fun initializeRecyclerView() {
        mAdapter = HospitalAdapter(mRvList, activity)
        requireView().findViewById<RecyclerView>(R.id.rvHospitals)
            .layoutManager = SmoothScrollLinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvHospitals)!!.adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.rvHospitals)!!.setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rvHospitals)!!.itemAnimator = DefaultItemAnimator()

        mAdapter!!.setDisplayHeadersAtStartUp(true)
            .setStickyHeaders(true)
            .setOnlyEntryAnimation(true)
            .setAnimationInterpolator(DecelerateInterpolator())
            .setAnimationInitialDelay(500L)
            .setAnimationDelay(70L)
        // Runs on adapter updates. Empty is shown only if the view has left loading: an empty
        // initial list stays on loading, while a search with no match after content was shown
        // turns to empty.
        mAdapter!!.addListener(FlexibleAdapter.OnUpdateListener {
            if (mAdapter!!.itemCount == 0) {
                if (requireView().findViewById<MultiStateView>(R.id.multiStateView)?.viewState != MultiStateView.VIEW_STATE_LOADING) {
                    try {
                        requireView().findViewById<MultiStateView>(R.id.multiStateView)?.viewState =
                            MultiStateView.VIEW_STATE_EMPTY
                    } catch (e: Exception) {

                    }

                }
            } else {
                requireView().findViewById<MultiStateView>(R.id.multiStateView)?.viewState =
                    MultiStateView.VIEW_STATE_CONTENT
            }
        })
    }


    /**
     * Appends without clearing, so it relies on mRvList being empty at its one call. The caller
     * ignores the returned list.
     */
    private fun createRvList(list: List<Hospital>): List<AbstractFlexibleItem<*>> {
        // Public hospitals are left out of the initial list
        list.forEach {
            if(!it.type.equals("Public", true))
                mRvList.add(HospitalHolder(it,callBack))
        }
        // Tests the input list, not mRvList, so a list of only Public hospitals still sets content
        // here even though nothing is added.
        if (list.isNotEmpty())
            view?.findViewById<MultiStateView>(R.id.multiStateView)?.viewState =
                MultiStateView.VIEW_STATE_CONTENT
        else {
            // Loading is set only while the fragment is visible; otherwise the earlier loading
            // state from onViewCreated remains.
            if (isVisible) {
                try {
                    view?.findViewById<MultiStateView>(R.id.multiStateView)?.viewState =
                        MultiStateView.VIEW_STATE_LOADING
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        return mRvList
    }

    private fun filterList(filter: String): List<Hospital> {
        return if (filter.isEmpty()) {
            this.hospitalList
        } else {
            this.hospitalList.filter {
                // Name and filter both go through lowercase with the default locale and then
                // unaccent, and a match is any substring: the key "clin" matches a name containing
                // "Clinique".
                unaccent(it.name.lowercase(Locale.getDefault())).contains(unaccent(filter.lowercase(Locale.getDefault())))
            }
        }
    }


}
