/*
 * Lists the user's ICA requests. onViewCreated sets the title and wires the "new" button to the
 * form, then fetches the requests. The callback builds an IcaRequestAdapter whose taps open
 * IcaRequestDetailsFragment. It also shows the "no ICA" text when the list is empty.
 */
package kt.ui.fragment.ica

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import kt.data.repository.send
import kt.framework.BaseFragment
import kt.ui.adapters.IcaRequestAdapter
import kt.util.apiService

/**
 * The user's ICA appointment requests, latest first; a tap shows one, and "new" opens the form.
 */
class IcaRequestListFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ica_requests, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFragTitle(getString(R.string.ica_list_frag))
        view.findViewById<View>(R.id.btnNewIca).setOnClickListener { switchFragment(IcaFormFragment()) }
        val recycler = view.findViewById<RecyclerView>(R.id.rvIca)
        recycler.layoutManager = LinearLayoutManager(context)
        // The error is ignored: a failed call leaves the response null, so it shows as an empty
        // list with the "no ICA" text.
        apiService.getICARequests().send { response, _ ->
            val v = getView() ?: return@send
            val requests = response?.body() ?: emptyList()
            // The adapter is only set here, so the recycler has no adapter until the answer
            // arrives.
            recycler.adapter = IcaRequestAdapter(requests) { switchFragment(IcaRequestDetailsFragment.newInstance(it)) }
            v.findViewById<View>(R.id.textNoIca).visibility = if (requests.isEmpty()) View.VISIBLE else View.GONE
        }
    }
}
