/*
 * Shows the specialities from a repository in a searchable list and passes the tapped one to a
 * callback. Two lists are shared: specialityList holds every speciality received so far, and
 * mRvList holds the adapter items built from it. Typing in the edit field rebuilds mRvList from
 * specialityList through a filter that ignores case. Repository emissions only append specialities
 * with new ids. initialize must set up the adapter before the repository observer starts, because
 * createList uses mAdapter.
 */
package kt.ui.fragment.speciality

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.EditText

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R
import co.torsaria.medical.unaccent
import co.torsaria.medical.views.rdv.adapters.SpecialityAdapter
import co.torsaria.medical.views.rdv.adapters.SpecialityHolder

import com.kennyc.view.MultiStateView

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

import java.util.Locale

import kt.data.model.Speciality
import kt.data.repository.SpecialityRepository
import kt.framework.BaseFragment

class ListSpeciality : BaseFragment() {

  /**
   * Filtering always reads from this list, never from mRvList. It grows across emissions and
   * nothing removes entries from it.
   */
  private var specialityList = arrayListOf<Speciality>()
  private val specialityRepository = SpecialityRepository()
  /**
   * Set through setSpecialitySelectedListener. It receives the model of the tapped item.
   */
  private lateinit var callback: (Speciality) -> Unit

  private val mRvList: ArrayList<AbstractFlexibleItem<*>> = ArrayList()
  private var mRecyclerView: RecyclerView? = null
  private var mAdapter: SpecialityAdapter? = null

  private var mMultiStateView: MultiStateView? = null
  private var materialEditText: EditText? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Keeps this instance across configuration changes, and with it specialityList and the
    // callback.
    retainInstance = true
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = inflater.inflate(R.layout.fragment_speciality, container, false)


  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    mRecyclerView = view.findViewById<View>(R.id.listviewspeciality) as RecyclerView

    mMultiStateView = view.findViewById(R.id.multiStateView)
    // View states: 0 content, 2 empty, 3 loading
    mMultiStateView?.viewState = 3

    materialEditText = view.findViewById(R.id.list_edit)
    val textFilter = requireView().findViewById<EditText>(R.id.list_edit)

    textFilter.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(editable: Editable) {
        val query = editable.toString().trim()
        // A blank query restores the whole specialityList instead of running the filter.
        if (query.isBlank()) {
          refreshAdapter(specialityList)
          return
        }
        refreshAdapter(filterList(query))
      }

      override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
      override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
    })

    initialize()
  }

  override fun onResume() {
    super.onResume()
    // Clearing the field fires afterTextChanged with an empty query, so the full list shows again
    // on return.
    requireView().findViewById<EditText>(R.id.list_edit).setText("")
  }

  fun initialize() {
    initializeRecyclerView()
    showListSpeciality()
  }

  /**
   * Returns the fragment itself so the call can be chained where the fragment is created.
   */
  fun setSpecialitySelectedListener(cb: (Speciality) -> Unit): ListSpeciality {
    callback = cb
    return this
  }

  private fun initializeRecyclerView() {

    mAdapter = SpecialityAdapter(mRvList, activity)
    mRecyclerView!!.run {
      layoutManager = SmoothScrollLinearLayoutManager(this@ListSpeciality.context)
      adapter = mAdapter
      setHasFixedSize(true)
      itemAnimator = DefaultItemAnimator()
    }
    mAdapter!!
      .setDisplayHeadersAtStartUp(true)
      .setStickyHeaders(true)
      .setOnlyEntryAnimation(true)
      .setAnimationInterpolator(DecelerateInterpolator())
      .setAnimationInitialDelay(500)
      .setAnimationDelay(50)

    mRecyclerView!!.addItemDecoration(
      FlexibleItemDecoration(requireActivity()).withDivider(R.drawable.divider).withDrawOver(true)
    )

    // pos indexes mRvList, which is the same list passed to updateDataSet.
    mAdapter!!.setOnFlexibleClickListener { pos ->
      try {
        val clickedSpec = (mRvList[pos] as SpecialityHolder).model as Speciality
        callback.invoke(clickedSpec)
      } catch (err: java.lang.Exception) {
      }
    }

    // After each update, a count of 0 shows the empty state unless the view is still loading. An
    // empty filter result before the first data arrives therefore keeps the spinner.
    mAdapter!!.addListener(FlexibleAdapter.OnUpdateListener {
      val selectedItems = mAdapter!!.itemCount
      if (selectedItems == 0) {
        if (!(mMultiStateView != null && mMultiStateView!!.viewState == 3)) {
          mMultiStateView?.viewState = 2
        }
      } else {
        mMultiStateView?.viewState = 0
      }
    })

  }

  /**
   * Clears and refills the shared mRvList in place. The click handler and createList read that
   * same list.
   */
  private fun refreshAdapter(specialityList: List<Speciality>) {
    mRvList.clear()

    specialityList.forEach { speciality ->
      mRvList.add(SpecialityHolder(speciality))
    }
    mAdapter!!.updateDataSet(mRvList, true)
  }

  private fun filterList(filter: String): List<Speciality> {
    if (filter.isEmpty()) return specialityList

    // Both sides are lowercased with the default locale and passed through unaccent. For example,
    // the name "Cardiologie" and the query "CARDIO" become "cardiologie" and "cardio", which is a
    // match.
    return kotlin.collections.arrayListOf<Speciality>().apply {
      specialityList.forEach {
        if (it.name?.lowercase(Locale.getDefault())?.unaccent()
            ?.contains(filter.lowercase(Locale.getDefault()).unaccent())!!)
          add(it)
      }
    }
  }

  private fun showListSpeciality() {
    // Each emission goes to createList. Observing with viewLifecycleOwner ends the observation
    // when the view is destroyed.
    specialityRepository.findAll()
      .observe(viewLifecycleOwner) { list ->
        createList(list)
      }
  }

  private fun createList(list: List<Speciality>) {
    // Reads the current query so that items arriving while a filter is typed appear only if they
    // match it.
    val query = materialEditText?.text?.toString()?.trim().orEmpty()

    list.forEach {
      // Deduplicates by id, so a repeated emission of the same list adds nothing.
      if (specialityList.none { sp -> sp.id == it.id }) {
        specialityList.add(it)
        // Runs the full filter over specialityList for every new item.
        if (query.isBlank() || filterList(query).contains(it)) mRvList.add(SpecialityHolder(it))
        mAdapter!!.updateDataSet(mRvList, true)
      }
    }


    // Checks the master list, not the visible items. Content shows even when the current filter
    // matches nothing, and loading stays while nothing has arrived.
    if (specialityList.isNotEmpty()) {
      mMultiStateView?.viewState = 0
    } else {
      mMultiStateView?.viewState = 3
    }
  }

}
