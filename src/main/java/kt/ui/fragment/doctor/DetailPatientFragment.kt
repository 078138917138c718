/*
 * Shows the person an appointment is being booked for, and lists the agenda entries of the doctor
 * selected in the activity-scoped RdvViewModel. When the activity is created, the fragment reads
 * that doctor, builds the adapter and recycler, starts the repository fetch and then fills in the
 * patient fields. The fetch callback refills the shared list in place, notifies the adapter and
 * switches the state view to content or empty. Tapping an entry records it in the view model as a
 * create operation and opens the date and hour screen.
 */
package kt.ui.fragment.doctor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.torsaria.medical.R
import com.kennyc.view.MultiStateView
import kt.data.model.AgendaDoctor
import kt.data.model.Doctor
import kt.data.repository.DoctorRepository
import kt.framework.BaseFragment
import kt.ui.adapters.DoctorHospitalAdapter
import kt.ui.fragment.rdv.ChooseDateHourFragment
import kt.viewModel.RdvViewModel
import kt.viewModel.TypeOperation

class DetailPatientFragment : BaseFragment() {

    private lateinit var doctor: Doctor
    /**
     * This same list instance is handed to the adapter, so it must only be cleared and refilled,
     * never reassigned.
     */
    private var doctorHospitalList = mutableListOf<AgendaDoctor>()
    private var mAdapter: DoctorHospitalAdapter? = null
    private val repository = DoctorRepository()
    private lateinit var rdvVM: RdvViewModel


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_detail, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity so that selections made by earlier screens are visible here;
        // selectedDoctor must already be set or the !! throws.
        rdvVM = ViewModelProviders.of(requireActivity()).get(RdvViewModel::class.java)
        doctor = rdvVM.selectedDoctor!!
        // Must run before the fetch starts, because the fetch callback dereferences mAdapter with
        // !!.
        setHospitalList()
        retieveHospitalList()
        init()
        requireActivity().findViewById<TextView>(R.id.activityTitle).text = getString(R.string.rdvPatient_frag)
    }

    private fun init() {

        view?.findViewById<TextView>(R.id.fullName)?.text = rdvVM.takeRdvFor?.fullName ?: ""
        view?.findViewById<TextView>(R.id.phoneNumber)?.text = rdvVM.takeRdvFor?.phoneNumber


        view?.findViewById<ImageView>(R.id.edit)?.setOnClickListener {
            // The edit action simply returns to the previous back-stack entry.
            fragmentManager?.popBackStack()
        }
    }

    private fun retieveHospitalList() {

        // The false argument is passed through unchanged; a null list, for example on error,
        // leaves the list empty.
        repository.fetchHospitalOfDotor(doctor.id, false) { hospitalList, error ->
            doctorHospitalList.clear()
            if (hospitalList != null) {
                for (rdv in hospitalList)
                    doctorHospitalList.add(rdv)
            }
            mAdapter!!.notifyDataSetChanged()
            // If the view is gone when the callback arrives, the !! lookups in
            // refreshMultiStateView throw; the exception is caught and printed here.
            try {
                refreshMultiStateView()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // View states: 0 content, 2 empty, 3 loading
    private fun refreshMultiStateView() {
        if (doctorHospitalList.isEmpty()) {
            view?.findViewById<MultiStateView>(R.id.multiStateView)!!.viewState = 2
            // With showInfo set, the empty-state layout also shows the doctor's phone, for example
            // "Tel: " followed by the number.
            if (doctor.showInfo) {
                view?.findViewById<MultiStateView>(R.id.multiStateView)!!.getView(2)
                        ?.findViewById<TextView>(R.id.error_title2)?.apply {
                            visibility = View.VISIBLE
                            text = "Tel: ${doctor.phoneNumber}"
                        }
            }
        } else
            view?.findViewById<MultiStateView>(R.id.multiStateView)?.viewState = 0
    }

    private fun setHospitalList() {

        mAdapter = DoctorHospitalAdapter(requireActivity() as AppCompatActivity, doctorHospitalList,
                object : DoctorHospitalAdapter.AdapterClickListener {
                    override fun onItemClicked(agendaDoctor: AgendaDoctor) {
                        rdvVM.selectedAgendaDoctor = agendaDoctor
                        rdvVM.typeOperation = TypeOperation.CREATE
                        if (rdvVM.selectedAgendaDoctor != null)
                            switchFragment(ChooseDateHourFragment())
                    }

                    // Returning true consumes long clicks without doing anything.
                    override fun onItemLongClicked(position: Int): Boolean {
                        return true
                    }
                })


        val mLayoutManager = LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.recycler)!!.layoutManager = mLayoutManager
        view?.findViewById<RecyclerView>(R.id.recycler)!!.adapter = mAdapter

        // Stays in the loading state until the fetch callback calls refreshMultiStateView.
        view?.findViewById<MultiStateView>(R.id.multiStateView)!!.viewState = 3
    }


}
