/*
 * A search screen for doctors and hospitals. It first shows the doctors saved in DoctorRepository,
 * and as the user types it asks HospitalRepository for matches, narrowed by an optional insurance
 * filter. Both paths end in createRvList, which builds header-grouped holders, replaces mRvList
 * and listResult, hands them to the flexible adapter and switches the MultiStateView between
 * content and empty. Every holder carries the callback, so a callback must exist before any list
 * is built; onCreate installs a no-op when setOnClickListener was not called first.
 */
package kt.ui.fragment.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R
import co.torsaria.medical.hide
import co.torsaria.medical.show
import co.torsaria.medical.views.MyFlexibleAdapter
import co.torsaria.medical.views.rdv.adapters.HistoryRdvHeader
import co.torsaria.medical.views.rdv.adapters.HistoryRdvHeaderHolder

import com.google.gson.Gson
import com.kennyc.view.MultiStateView

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

import kt.data.model.Doctor
import kt.data.model.Hospital
import kt.data.model.Insurance
import kt.data.network.model.DoctorHospitalSpeciality
import kt.data.repository.DoctorRepository
import kt.data.repository.HospitalRepository
import kt.data.repository.InsuranceRepository
import kt.framework.BaseFragment
import kt.framework.getuser
import kt.ui.adapters.DoctorHospitalSpecialityHolder
import kt.ui.fragment.hospital.InsuranceHopitalFragment
import kt.ui.fragment.insurance.InsuranceBottomSheetFragment

class SearchResultFragment : BaseFragment(), View.OnClickListener {
    companion object {
        @JvmStatic fun newInstance(): SearchResultFragment {
            return SearchResultFragment().apply {
                arguments = Bundle()
            }

        }
    }

    /**
     * Created by initializeRecyclerView in onViewCreated; createRvList dereferences it with !!, so
     * no list may be built before the view exists.
     */
    private var mAdapter: MyFlexibleAdapter? = null
    /**
     * The adapter's items. createRvList swaps in a new list each time and passes it to
     * updateDataSet.
     */
    private var mRvList: ArrayList<AbstractFlexibleItem<*>> = arrayListOf()
    /**
     * Handed to every DoctorHospitalSpecialityHolder and to InsuranceHopitalFragment; reading this
     * lateinit before it is set throws, hence the default installed in onCreate.
     */
    private lateinit var callback : ((Any) -> Unit)
    private val repository = HospitalRepository()
    private val doctorRepository = DoctorRepository()
    private val insuranceRepository = InsuranceRepository()
    /**
     * The raw Doctor and Hospital objects, in the same order as the holders in mRvList.
     */
    private var listResult: ArrayList<Any> = arrayListOf()
    private var toolbarTitle: TextView? = null
    /**
     * Not reassigned in this class, so the insurance filter label is shown.
     */
    private var isSearchByInsuranceActive = true
    /**
     * The insurance chosen in the filter: the search keeps the doctors and hospitals it covers.
     */
    private var insurance: Insurance? = null
    private var chatButton: ConstraintLayout? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }

        // Keeps a callback given through setOnClickListener before creation; otherwise a no-op is
        // set so holders can still be built.
        if (!this::callback.isInitialized) {
            setOnClickListener {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar title belongs to the host activity's layout, not to this fragment's.
        toolbarTitle = requireActivity().findViewById(R.id.toolbar_title)
        toolbarTitle?.text = getString(R.string.search_frag)

        val multiStateView =
            view.findViewById<MultiStateView>(R.id.multiStateView)
        multiStateView?.viewState = MultiStateView.VIEW_STATE_LOADING
        // Also taken from the activity; onStart and onStop toggle it again for doctor accounts.
        chatButton = requireActivity().findViewById(R.id.chat_layout)

        if (getuser().currentAccount.contentEquals("DOCTOR")) {
            chatButton?.hide()
        }
        view.findViewById<MultiStateView>(R.id.multiStateView)?.viewState =
            MultiStateView.VIEW_STATE_LOADING
        // Must run before either load below, because createRvList uses mAdapter.
        initializeRecyclerView()
        val inputSearch =
            view.findViewById<EditText>(R.id.list_edit_search)
        inputSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Example of the even-length rule below: typing "card" searches at "ca" and "card" but
            // not at "c" or "car".
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                val rsrch: String = sequence.toString().trim() // remove whitespace
                Log.e("data", " wor "+rsrch)
                // Input is trimmed first, so whitespace-only text counts as empty and brings back
                // the saved doctor list, or under an insurance filter all that it covers (the field's
                // text is set again when the view comes back from the back stack).
                if (rsrch.isEmpty()) {
                    Log.e("empty", "keyword field is empty")

                    if (insurance == null) loadSavedListDoctor() else loadListSearchResult(rsrch)
                }  else if (rsrch.isNotEmpty() && rsrch.length % 2 == 0) {
                    // search only when the keyword has an even length
                    loadListSearchResult(rsrch)

                }
            }

            override fun afterTextChanged(editable: Editable?) {
                // ignored
            }
        })
        view.findViewById<TextView>(R.id.search_insurance_filter).apply {
            visibility = if (isSearchByInsuranceActive) View.VISIBLE else View.GONE
            // Shows the chosen insurer's name, or the default label when no filter is set.
            text = insurance?.name ?: getString(R.string.search_insurance_filter)
            setOnClickListener { chooseInsurance() }
        }
        // First fill: without a filter, the saved doctors; with one (the field outlives the view),
        // an empty-keyword search limited to that insurer.
        if (insurance == null) loadSavedListDoctor() else loadListSearchResult("")

    }

    private fun initializeRecyclerView() {
        mAdapter = MyFlexibleAdapter(mRvList)

        val layoutManager = SmoothScrollLinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvListResult)
            .layoutManager = layoutManager
        // The !! assumes the inflated layout contains rvListResult.
        requireView().findViewById<RecyclerView>(R.id.rvListResult)!!.let {
            it.adapter = mAdapter
            it.setHasFixedSize(true)
            it.itemAnimator = DefaultItemAnimator()
            // Headers appear from the start and stick to the top; only the first display animates,
            // starting after 500 ms with 70 ms between items.
            mAdapter!!.setDisplayHeadersAtStartUp(true)
                .setStickyHeaders(true)
                .setOnlyEntryAnimation(true)
                .setAnimationInterpolator(DecelerateInterpolator())
                .setAnimationInitialDelay(500L)
                .setAnimationDelay(70L)
        }
    }



    private fun loadSavedListDoctor() {

        // findAll is observed as LiveData, tied to the view's lifecycle.
        val listSave = doctorRepository.findAll()
        listSave.observe(viewLifecycleOwner, Observer { result ->
            result?.let {
                // A null emission leaves the current list untouched.
                createRvList(null, it)
            }
            // Dropping the observers after the first emission makes this a one-shot read, so later
            // changes in the saved doctors do not refresh the list.
            listSave.removeObservers(viewLifecycleOwner)

        })
    }



    /**
     * Returns this so it can be chained after newInstance; only holders built afterwards get the
     * new callback.
     */
    fun setOnClickListener(cb: (Any) -> Unit) : SearchResultFragment {
        callback = cb
        return this
    }


    private fun loadListSearchResult(sequence: String) {

        // Shown for each request and hidden when the answer arrives, whether or not it carries a
        // result.
        requireView().findViewById<ProgressBar>(R.id.search_progress)
            ?.setVisibility(View.VISIBLE)
        // An empty id is sent when no insurance is chosen. The answer can come after the view is
        // destroyed, so it is dropped in that case.
        repository.fetchHospitalDoctorSpeciality(sequence, insurance?.id ?: "") { result ->
            if (view == null) return@fetchHospitalDoctorSpeciality

            // A null result keeps the previous list on screen.
            result?.let {
                createRvList(it)
            }

            view?.findViewById<ProgressBar>(R.id.search_progress)
                ?.setVisibility(View.GONE)

        }
    }

    /**
     * With a search result, mRvList and listResult are replaced by new lists. Without one,
     * mRvList and listResult are replaced by lists holding the listDoctor items. Returns mRvList
     * as it stands after the adapter update.
     */
    private fun createRvList(result: DoctorHospitalSpeciality?, listDoctor: List<Doctor>? = null): List<AbstractFlexibleItem<*>> {
        // When a result is given, the listDoctor argument is ignored.
        if(result != null) {
            Log.e("MESSAGE_RESEARCH", "DOCTORS: "+Gson().toJson(result?.listDoctors?.size))
            Log.e("MESSAGE_RESEARCH", "HOSPITALS: "+Gson().toJson(result?.hospital?.size))



            // bookmarkItem becomes mRvList and tempList becomes listResult once both loops finish.
            val bookmarkItem : ArrayList<AbstractFlexibleItem<*>> = arrayListOf()
            var tempList: ArrayList<Any> = arrayListOf()


            // Only elements that are Doctor are kept; any other element is skipped.
            if (!result.listDoctors.isNullOrEmpty()) {
                result.listDoctors?.forEach { item ->
                    if (item is Doctor) {
                        // Each item gets its own header object; they share the title, so the items
                        // group under one "Résultat" section.
                        val header =
                            HistoryRdvHeader( "Résultat")
                        val headerHolder =
                            HistoryRdvHeaderHolder(header)
                        bookmarkItem.add(DoctorHospitalSpecialityHolder(item, headerHolder, callback))
                        tempList.add(item)
                    }
                }
            }


            if (!result.hospital.isNullOrEmpty()) {
                result.hospital?.forEach { item ->
                    if (item is Hospital) {
                        val header =
                            HistoryRdvHeader( "Hôpitaux")
                        val headerHolder =
                            HistoryRdvHeaderHolder(header)
                        bookmarkItem.add(DoctorHospitalSpecialityHolder(item, headerHolder, callback))
                        tempList.add(item)
                        listResult.add(item)
                    }
                }
            }

            // Doctors come first, then hospitals, in the order received: 2 doctors and 1 hospital
            // give three holders, two under "Résultat" and one under "Hôpitaux".
            mRvList = bookmarkItem
            listResult = tempList
        }
        else {
            // If both arguments are null, the lists keep their previous contents and are sent to
            // the adapter again.
            listDoctor?.let {
                mRvList = arrayListOf()
                listResult = arrayListOf()
                // Rebuilds both lists from the saved doctors through addItemToList.
                addSearchResult(it)
            }

        }


        val l1 = result?.listDoctors
        val l2 = result?.hospital

        Log.e("rvlist", "result list doctor size $l1 result list hosp $l2 list doc $listDoctor" + "mRvlist size ${mRvList.size}" )

        // Replaces the adapter's items with the new list, animating the change.
        mAdapter!!.updateDataSet(mRvList, true)

        if (mRvList.isNotEmpty() )
        {
            // Any exception raised while switching to content is swallowed.
            try {
                view?.findViewById<MultiStateView>(R.id.multiStateView)?.viewState = MultiStateView.VIEW_STATE_CONTENT

            }
            catch (e: Exception) {

            }
        }
        else if (isVisible)  {
            // The empty state is set only while the fragment is visible; otherwise the previous
            // state, such as loading, stays.
            try {
                // Sets the empty layout's title text before switching to that layout.
                view?.findViewById<MultiStateView>(R.id.multiStateView)?.getView(MultiStateView.VIEW_STATE_EMPTY)
                    ?.findViewById<TextView>(R.id.error_title)?.setText(getString(R.string.layout_empty_search_result))
                view?.findViewById<MultiStateView>(R.id.multiStateView)?.viewState = MultiStateView.VIEW_STATE_EMPTY
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        return mRvList
    }

    /**
     * Elements that are neither Doctor nor Hospital are dropped; the rest are appended in input
     * order.
     */
    private fun addSearchResult(listData: List<Any>) {

        listData.forEach { item ->
            when (item) {
                is Doctor -> {
                    addItemToList(item, "Résultat")
                }
                is Hospital -> {

                    addItemToList(item, "Hôpitaux")
                }
                else -> {

                }
            }
        }
    }

    /**
     * Appends to mRvList and listResult, so the caller must reset both first, as createRvList
     * does.
     */
    private fun addItemToList(
        item: Any,
        header: String
    ) {
        val mainHeader =
            HistoryRdvHeader(header)
        val headerHolder = HistoryRdvHeaderHolder(mainHeader)
        val holder =  DoctorHospitalSpecialityHolder(item, headerHolder, callback)
        mRvList.add(holder)
        listResult.add(item)
    }

    /**
     * The filter's bottom sheet (the patient's insurers, then the others): the insurance chosen
     * narrows the search and opens the list of the hospitals that take it, where a hospital goes
     * to the callback; closing the sheet drops the filter and searches again without it.
     */
    private fun chooseInsurance() {
        // Two chained requests, all insurers and then the patient's own; the first one's second
        // value is ignored, a null list becomes empty, and a missing patient sends an empty id.
        insuranceRepository.getAllInsurance { all, _ ->
            insuranceRepository.listPatientInsurance(getuser().patient?.id ?: "") { mine ->
                if (view == null) return@listPatientInsurance
                // The current filter goes to the sheet along with copies of both lists.
                val sheet = InsuranceBottomSheetFragment.newInstance(insurance, ArrayList(all ?: emptyList()), ArrayList(mine ?: emptyList()))
                sheet.setOnCLickListen { chosen ->
                    sheet.dismiss()
                    // The choice is kept in the field, so when this view is recreated
                    // onViewCreated shows its name and searches with it.
                    insurance = chosen
                    if (chosen != null) {
                        switchFragment(InsuranceHopitalFragment.newInstance(chosen.name, ArrayList(chosen.listHospital), callback))
                    } else {
                        requireView().findViewById<TextView>(R.id.search_insurance_filter).setText(R.string.search_insurance_filter)
                        // Searches again with the field's trimmed text, even when it is empty or
                        // of odd length.
                        loadListSearchResult(requireView().findViewById<EditText>(R.id.list_edit_search).text.toString().trim())
                    }
                }
                sheet.show(childFragmentManager, "insurance_filter")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // For doctor accounts the chat button is hidden while this fragment is started and shown
        // again in onStop.
        if (getuser().currentAccount == "DOCTOR") {
            chatButton?.hide()
        }
    }

    override fun onStop() {
        super.onStop()
        if (getuser().currentAccount == "DOCTOR") {
            chatButton?.show()
        }
    }

    /**
     * Does nothing; no view in this class registers the fragment as its listener.
     */
    override fun onClick(v: View?) {

    }


}
