package kt.ui.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import co.torsaria.medical.R

import kt.framework.BaseFragment
import kt.framework.getuser
import kt.ui.fragment.rdv.ChooseType

/**
 * The patient's home, where a booking flow ends: on to the appointments, or to a new one.
 */
class HomeMenu : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title).text = getString(R.string.home_menu_frag)
        view.findViewById<TextView>(R.id.greeting).text = getString(R.string.home_menu_greeting, getuser().fullName)
        view.findViewById<View>(R.id.my_rdv).setOnClickListener { switchFragment(HomeFragment()) }
        view.findViewById<View>(R.id.new_rdv).setOnClickListener { switchFragment(ChooseType()) }
    }
}
