/*
 * Shows one hospital in two passes. First, showHospital fills the text fields from the Hospital
 * given to start. Then loadDetails asks the server for the full record, replaces hospital with it
 * and fills the fields again, along with its services and doctors. The doctors go into a
 * FlexibleAdapter list, each under the same header title, and a tap on one is passed to the
 * callback. The map button hands the current hospital's coordinates, name and the hospital itself
 * to HospitalLocationFragment.
 */
package kt.ui.fragment.hospital

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R
import co.torsaria.medical.views.MyFlexibleAdapter
import co.torsaria.medical.views.hospital.adapters.HospitalServicesAdapter
import co.torsaria.medical.views.rdv.adapters.HistoryRdvHeader
import co.torsaria.medical.views.rdv.adapters.HistoryRdvHeaderHolder

import com.google.gson.Gson
import com.kennyc.view.MultiStateView

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

import kt.data.model.Doctor
import kt.data.model.Hospital
import kt.data.repository.send
import kt.framework.BaseFragment
import kt.helpers.fromListDoctorToDoctorModel
import kt.ui.adapters.DoctorHospitalSpecialityHolder
import kt.util.apiService

/**
 * One hospital: its details, its place on the map, its services and the doctors who consult
 * there. A tapped doctor goes to the listener set with setDoctorSelectedListener.
 */
class DetailHospitalFragment : BaseFragment() {

    companion object {
        /**
         * The hospital is shown as given until the server's details arrive.
         */
        @JvmStatic
        fun start(h: Hospital, ctx: Context): DetailHospitalFragment {
            return DetailHospitalFragment().apply { hospital = h }
        }
    }

    private var hospital = Hospital()
    /**
     * Defaults to a no-op, so doctor taps do nothing until a listener is set.
     */
    private var callback: (Doctor) -> Unit = {}
    private val mRvList: ArrayList<AbstractFlexibleItem<*>> = arrayListOf()
    private var mAdapter: MyFlexibleAdapter? = null

    /**
     * Returns this so the call can be chained onto start.
     */
    fun setDoctorSelectedListener(cb: (Doctor) -> Unit): DetailHospitalFragment {
        callback = cb
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_detail_hospital, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // Rebuilt by the system without the hospital and listener its opener handed it.
            parentFragmentManager.popBackStack()
            // Returning here also skips loadDetails, so no request is made for the default
            // Hospital.
            return
        }
        showHospital()
        // mAdapter wraps mRvList. loadDetails refills that same list and hands it back through
        // updateDataSet.
        mAdapter = MyFlexibleAdapter(mRvList)
        view.findViewById<RecyclerView>(R.id.rvDoctors).let {
            it.layoutManager = SmoothScrollLinearLayoutManager(context)
            it.adapter = mAdapter
        }
        view.findViewById<MultiStateView>(R.id.multiStateView).viewState = MultiStateView.VIEW_STATE_LOADING
        view.findViewById<View>(R.id.btnHospitalMap).setOnClickListener {
            switchFragment(HospitalLocationFragment.newInstance(hospital.lat, hospital.longitude, hospital.name, arrayListOf(hospital)))
        }
        loadDetails()
    }

    private fun showHospital() {
        requireView().findViewById<TextView>(R.id.textName).text = hospital.name
        requireView().findViewById<TextView>(R.id.textType).text = hospital.type
        requireView().findViewById<TextView>(R.id.textAddress).text = hospital.address
        requireView().findViewById<TextView>(R.id.textPhone).text = hospital.phoneNumber
        requireView().findViewById<TextView>(R.id.textEmail).text = hospital.email
        requireView().findViewById<TextView>(R.id.textPresentation).text = hospital.presentation
    }

    /**
     * The server's answer holds the hospital with its services ("specialities") and, under
     * "doctors", the doctors who consult there.
     */
    private fun loadDetails() {
        apiService.getHospitalDetails(hospital.id).send { response, error ->
            val multiStateView = view?.findViewById<MultiStateView>(R.id.multiStateView) ?: return@send
            if (error != null) {
                multiStateView.viewState = MultiStateView.VIEW_STATE_ERROR
                return@send
            }
            val details = response!!.body()!!
            // Round-tripping through JSON turns the loose map into a Hospital, mapping its keys as
            // Gson would map the server's own JSON.
            hospital = Gson().fromJson(Gson().toJson(details), Hospital::class.java)
            showHospital()
            requireView().findViewById<RecyclerView>(R.id.rvServices).adapter = HospitalServicesAdapter(ArrayList(hospital.services))
            @Suppress("UNCHECKED_CAST")
            val doctors = fromListDoctorToDoctorModel(details["doctors"] as? List<Map<String, Any>> ?: emptyList())
            mRvList.clear()
            doctors.forEach {
                // Each doctor row gets its own header holder, all with the same title.
                mRvList.add(DoctorHospitalSpecialityHolder(it, HistoryRdvHeaderHolder(HistoryRdvHeader(getString(R.string.hospital_doctors)))) { doctor ->
                    callback(doctor as Doctor)
                })
            }
            // The second argument asks FlexibleAdapter to animate the change.
            mAdapter!!.updateDataSet(mRvList, true)
            multiStateView.viewState =
                if (doctors.isEmpty()) MultiStateView.VIEW_STATE_EMPTY else MultiStateView.VIEW_STATE_CONTENT
        }
    }
}
