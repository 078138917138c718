/*
 * Shows the doctors returned by ListDoctorPresenter in a FlexibleAdapter list, optionally limited
 * to one speciality and narrowed by a name search. A Speciality passed to newInstance travels as
 * JSON in the arguments and is decoded in onViewCreated. onViewCreated then builds the
 * RecyclerView and asks the presenter for doctors. The presenter answers through onGotDoctors or
 * onErrorDoctorList. Every change of the search field rebuilds the rows from the stored full list
 * through filterList, updateList and createRvList. The MultiStateView switches between loading,
 * empty, content and error views, and its retry button asks the presenter again.
 */
package kt.ui.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import co.torsaria.medical.R
import co.torsaria.medical.presenters.doctor.ListDoctorPresenter
import co.torsaria.medical.unaccent
import co.torsaria.medical.views.FragmentBase
import co.torsaria.medical.views.doctor.DoctorsAdapter
import co.torsaria.medical.views.doctor.ListDoctorView
import co.torsaria.medical.views.doctor.adapters.DoctorHolder
import co.torsaria.medical.views.rdv.adapters.HistoryRdvHeader
import co.torsaria.medical.views.rdv.adapters.HistoryRdvHeaderHolder
import com.google.gson.Gson
import com.kennyc.view.MultiStateView
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import java.util.Locale
import kt.data.model.Doctor
import kt.data.model.Speciality

class AllDoctorFragment : FragmentBase<ListDoctorPresenter>(), ListDoctorView {
    /**
     * Decoded from ARG_SPEC. It is null when no arguments were given, and then no speciality
     * filter applies.
     */
    private var mSpec: Speciality? = null
    private var mListener: OnFragmentInteractionListener? = null

    /**
     * Full, unfiltered result of the last successful load. Search and speciality filtering always
     * start from this list.
     */
    private val doctorList = mutableListOf<Doctor>()

    /**
     * This is the same list instance handed to the adapter at construction; createRvList clears
     * and refills it on each update.
     */
    private val mRvList: MutableList<AbstractFlexibleItem<*>> = ArrayList()
    private var mAdapter: DoctorsAdapter? = null
    private var mRecyclerView: RecyclerView? = null
    private var mMultiStateView: MultiStateView? = null


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_all_doctor, container, false)

        // The presenter is created here, so it already exists when onViewCreated calls
        // callDoctorList.
        presenter = ListDoctorPresenter(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mSpec = arguments?.getString(ARG_SPEC)?.let { Gson().fromJson(it, Speciality::class.java) }
        // initializeRecyclerView dereferences mRecyclerView with !!, so findViews must already
        // have set it by this point.
        initializeRecyclerView()
        presenter.callDoctorList()
        // A view keeps only one click listener, so this listener and the one set in actionsViews
        // replace each other. Only the actionsViews version also switches back to the loading
        // state before retrying.
        mMultiStateView!!.getView(MultiStateView.VIEW_STATE_ERROR)!!.findViewById<View>(R.id.tap_to_retry)
                .setOnClickListener { presenter.callDoctorList() }
        // Each edit rebuilds the rows from doctorList, so deleting characters widens the results
        // again.
        view.findViewById<EditText>(R.id.editSearchDoctor).doAfterTextChanged { setSearchQueryListener(it.toString()) }

    }

    override fun findViews(view: View) {
        mRecyclerView = view.findViewById(R.id.recyclerView)
        mMultiStateView = view.findViewById(R.id.multiStateView)
    }

    override fun actionsViews() {
        mMultiStateView?.getView(MultiStateView.VIEW_STATE_ERROR)!!.findViewById<View>(R.id.tap_to_retry).setOnClickListener {
            mMultiStateView?.viewState = MultiStateView.VIEW_STATE_LOADING
            presenter.callDoctorList()
        }
    }

    private fun initializeRecyclerView() {

        mAdapter = DoctorsAdapter(mRvList, activity)
        mRecyclerView!!.layoutManager = createNewLinearLayoutManager()
        mRecyclerView!!.adapter = mAdapter
        mRecyclerView!!.setHasFixedSize(true)
        mRecyclerView!!.itemAnimator = DefaultItemAnimator()

        // Animations run on entry only, starting 500 ms after setup and spaced 70 ms apart between
        // rows. Headers are shown from the start and stick to the top while scrolling.
        mAdapter!!.setDisplayHeadersAtStartUp(true)
                .setStickyHeaders(true)
                .setOnlyEntryAnimation(true)
                .setAnimationInterpolator(DecelerateInterpolator())
                .setAnimationInitialDelay(500L)
                .setAnimationDelay(70L)

        mRecyclerView!!.addItemDecoration(
                FlexibleItemDecoration(activity!!).withDivider(R.drawable.divider)
                        .withDrawOver(true)
        )
    }

    override fun onGotDoctors(doctorList: List<Doctor>) {
        this.doctorList.clear()
        this.doctorList.addAll(doctorList)
        // The state is set to empty first because updateList leaves a loading state untouched when
        // there are no rows. This way an empty result ends the loading view, while a non-empty one
        // is switched to content anyway. The current search text is not reapplied here.
        mMultiStateView!!.viewState = MultiStateView.VIEW_STATE_EMPTY
        updateList()
    }

    /**
     * A null list means the full doctorList; either way createRvList still applies the speciality
     * filter. For example, 0 rows while loading keep the loading view, 0 rows otherwise show the
     * empty view, and 3 rows show the content.
     */
    private fun updateList(list: List<Doctor>? = null) {
        createRvList(list)
        if (mRvList.size == 0) {
            if (mMultiStateView!!.viewState != MultiStateView.VIEW_STATE_LOADING)
                mMultiStateView!!.viewState = MultiStateView.VIEW_STATE_EMPTY
        } else {
            mMultiStateView!!.viewState = MultiStateView.VIEW_STATE_CONTENT
        }
        mAdapter!!.updateDataSet(mRvList, true)
    }

    private fun createRvList(list: List<Doctor>? = null): List<AbstractFlexibleItem<*>> {
        val data = list ?: this.doctorList

        mRvList.clear()
        val mainList = ArrayList<Doctor>(data)
        // Doctors whose speciality id differs from the chosen one, ignoring case, are dropped. A
        // doctor without a speciality id stays only if the chosen speciality's id is also null.
        mSpec?.let { spec ->
            data.forEach {
                if (it.speciality?.id.equals(spec.id, true).not())
                    mainList.remove(it)
            }
        }

        // Every row gets its own header holder, and all of them carry the same title.
        mainList.forEach {
            mRvList.add(
                    DoctorHolder(
                            it,
                            context!!,
                            HistoryRdvHeaderHolder(HistoryRdvHeader("Les médecins"))
                    )
            )
        }
        return mRvList
    }

    /**
     * The message is not shown; only the error view with its retry button appears.
     */
    override fun onErrorDoctorList(s: String) {
        mMultiStateView!!.viewState = MultiStateView.VIEW_STATE_ERROR

    }

    /**
     * Does nothing when the host activity does not implement OnFragmentInteractionListener.
     */
    fun onButtonPressed(uri: Uri) {
        if (mListener != null) {
            mListener!!.onFragmentInteraction(uri)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            mListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    fun setSearchQueryListener(str: String) {
        updateList(filterList(str))
    }

    private fun filterList(filter: String): List<Doctor> {
        // A blank query, including one of only whitespace, returns doctorList itself rather than a
        // copy.
        if (filter.isBlank()) {
            return doctorList
        }
        return doctorList.filter {
            val q = filter.toLowerCase(Locale.getDefault()).unaccent()
            // The name and the query are both lowercased with the default locale before their
            // accents are removed.
            it.getFullName().toLowerCase(Locale.getDefault()).unaccent().contains(q)
        }
    }

    /**
     * Implemented by hosts that want to be notified of interactions
     * happening in this fragment.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        private const val ARG_SPEC = "spec"

        /**
         * Stores the speciality as JSON under ARG_SPEC, and onViewCreated decodes it with Gson
         * into mSpec.
         */
        fun newInstance(speciality: Speciality): AllDoctorFragment {
            val fragment = AllDoctorFragment()
            val args = Bundle()
            args.putString(ARG_SPEC, Gson().toJson(speciality))
            fragment.arguments = args
            return fragment
        }
    }
}
