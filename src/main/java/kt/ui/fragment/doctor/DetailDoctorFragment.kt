/*
 * Shows one doctor's name, speciality and photo, then loads his agendas into a list. A doctor
 * given to newInstance travels as JSON and replaces RdvViewModel.selectedDoctor. Without
 * arguments, the ViewModel must already hold a doctor. Clicking an agenda stores it, with
 * TypeOperation.CREATE, in the shared ViewModel and then switches to ChooseDateHourFragment. A
 * MultiStateView shows loading until the fetch answers, then error, empty or content.
 */
package kt.ui.fragment.doctor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import com.google.gson.Gson
import com.kennyc.view.MultiStateView

import kt.data.model.AgendaDoctor
import kt.data.model.Doctor
import kt.data.repository.DoctorRepository
import kt.framework.BaseFragment
import kt.ui.adapters.DoctorHospitalAdapter
import kt.ui.fragment.rdv.ChooseDateHourFragment
import kt.util.Utils
import kt.viewModel.RdvViewModel
import kt.viewModel.TypeOperation

/**
 * A doctor and the hospitals where he consults (one agenda each); choosing one books a slot there.
 * The doctor is RdvViewModel.selectedDoctor, or the one given to newInstance.
 */
class DetailDoctorFragment : BaseFragment() {

    private lateinit var rdvVM: RdvViewModel
    private lateinit var doctor: Doctor
    /**
     * The adapter holds this same list. The fetch callback empties and refills it, then notifies
     * the adapter.
     */
    private val doctorHospitalList = mutableListOf<AgendaDoctor>()
    private val repository = DoctorRepository()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_detail_doctor, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rdvVM = getViewModel()
        // When the fragment has arguments, the JSON doctor overwrites any doctor the ViewModel
        // held.
        arguments?.getString(ARG_DOCTOR)?.let { rdvVM.selectedDoctor = Gson().fromJson(it, Doctor::class.java) }
        // Throws when neither the arguments nor the ViewModel supplied a doctor.
        doctor = rdvVM.selectedDoctor!!

        view.findViewById<TextView>(R.id.title).text = getString(R.string.detail_doctor_frag)
        view.findViewById<TextView>(R.id.doctorName).text =
            if (doctor.isKineOrMidWife()) "${doctor.name}" else "Dr ${doctor.name}"
        view.findViewById<TextView>(R.id.doctorSpeciality).text = doctor.speciality?.name
        Utils.glide(doctor.imageUrl, view.findViewById<ImageView>(R.id.doctorPhoto), R.drawable.medecin, true)

        val adapter = DoctorHospitalAdapter(requireActivity() as AppCompatActivity, doctorHospitalList,
            object : DoctorHospitalAdapter.AdapterClickListener {
                override fun onItemClicked(agendaDoctor: AgendaDoctor) {
                    rdvVM.selectedAgendaDoctor = agendaDoctor
                    rdvVM.typeOperation = TypeOperation.CREATE
                    switchFragment(ChooseDateHourFragment())
                }

                // Returning false leaves long presses unconsumed; they do nothing here.
                override fun onItemLongClicked(position: Int): Boolean {
                    return false
                }
            })
        val recycler = view.findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter

        val multiStateView = view.findViewById<MultiStateView>(R.id.multiStateView)
        // The loading state stays until the fetch callback sets another state.
        multiStateView.viewState = MultiStateView.VIEW_STATE_LOADING
        repository.fetchHospitalOfDotor(doctor.id, false) { hospitalList, error ->
            doctorHospitalList.clear()
            hospitalList?.let { doctorHospitalList.addAll(it) }
            adapter.notifyDataSetChanged()
            // An error wins over any list that may also have come back. Otherwise an empty list
            // shows the empty state.
            multiStateView.viewState = when {
                error != null -> MultiStateView.VIEW_STATE_ERROR
                doctorHospitalList.isEmpty() -> MultiStateView.VIEW_STATE_EMPTY
                else -> MultiStateView.VIEW_STATE_CONTENT
            }
        }
    }

    companion object {
        private const val ARG_DOCTOR = "doctor"

        @JvmStatic
        fun newInstance(doctor: Doctor): DetailDoctorFragment {
            return DetailDoctorFragment().apply {
                // The doctor is stored as JSON, which onViewCreated parses back into a Doctor.
                arguments = Bundle().apply { putString(ARG_DOCTOR, Gson().toJson(doctor)) }
            }
        }
    }
}
