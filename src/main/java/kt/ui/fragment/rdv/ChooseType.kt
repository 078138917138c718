/*
 * Offers two ways to pick a doctor. One is a name search, opened as a full fragment. The other is
 * a speciality list, shown in a dialog that closes on a pick and opens that speciality's doctors.
 */
package kt.ui.fragment.rdv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.torsaria.medical.R

import kt.framework.BaseDialogFragment
import kt.framework.BaseFragment
import kt.ui.HospitalOrDoctorSelectedHandler
import kt.ui.MainActivity
import kt.ui.fragment.AllDoctorFragment
import kt.ui.fragment.search.SearchResultFragment
import kt.ui.fragment.speciality.ListSpeciality

/**
 * How to find the doctor of a new appointment: by name (doctor or hospital), or by speciality.
 */
class ChooseType : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_choose_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.choose_by_name).setOnClickListener {
            // The handler is given the host cast to MainActivity, so the cast throws under any
            // other activity.
            switchFragment(SearchResultFragment.newInstance().setOnClickListener(HospitalOrDoctorSelectedHandler(activity as MainActivity)))
        }
        view.findViewById<View>(R.id.choose_by_speciality).setOnClickListener {
            val list = ListSpeciality()
            val dialog = BaseDialogFragment.instance(list)
            // The dialog is dismissed before the switch, so it is gone when the host swaps
            // fragments.
            list.setSpecialitySelectedListener {
                dialog.dismiss()
                mActivity?.switchFragment(AllDoctorFragment.newInstance(it))
            }
            // Shown in the child fragment manager, so the dialog is tied to this fragment's
            // lifecycle.
            dialog.show(childFragmentManager, "speciality")
        }
    }
}
