package kt.ui.fragment.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import co.torsaria.medical.R

import kt.framework.BaseFragment
import kt.framework.getuser

/**
 * The doctor's calendar, where a doctor's booking flow ends.
 */
class DoctorCalendarFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_doctor_calendar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title).text = getString(R.string.doctor_calendar_frag)
        view.findViewById<TextView>(R.id.greeting).text = getString(R.string.doctor_calendar_greeting, getuser().lastName)
    }
}
