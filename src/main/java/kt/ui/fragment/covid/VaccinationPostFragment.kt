/*
 * Loads all vaccination posts once, builds a department picker from them, and lists the posts of
 * the department picked. The fetch callback stores the list in posts, which show filters on each
 * pick. show replaces the adapter rather than updating it.
 */
package kt.ui.fragment.covid

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import kt.data.model.VaccinePost
import kt.data.repository.VaccinationRepository
import kt.framework.BaseFragment

/**
 * The COVID vaccination posts of a department ("Tous" for all of them): one is shown on a map or
 * called.
 */
class VaccinationPostFragment : BaseFragment() {
    /**
     * Filled by the fetch callback; a null answer becomes empty.
     */
    private var posts: List<VaccinePost> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vaccination_post, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.center_header_title).text = getString(R.string.vaccination_title)
        view.findViewById<RecyclerView>(R.id.rvDepartements).layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        view.findViewById<RecyclerView>(R.id.rvPosts).layoutManager = LinearLayoutManager(requireContext())
        VaccinationRepository().fetchVaccinationPosts { list ->
            if (this.view == null) return@fetchVaccinationPosts
            posts = list ?: emptyList()
            // The "all" label comes first, then the departments, without duplicates and sorted.
            // For example, posts in Littoral, Atlantique and Littoral give [all, Atlantique,
            // Littoral].
            val departements = listOf(getString(R.string.all_departements)) + posts.map { it.departement }.distinct().sorted()
            requireView().findViewById<RecyclerView>(R.id.rvDepartements).adapter =
                DepartementAdapter(0, departements, { show(if (it == 0) null else departements[it]) }, requireContext())
            // The first listing shows every post.
            show(null)
        }
    }

    private fun show(departement: String?) {
        // A null department keeps every post. The "map" action opens the post's location; any
        // other action dials its trimmed contact number.
        requireView().findViewById<RecyclerView>(R.id.rvPosts).adapter =
            VaccinationPostAdapter(posts.filter { departement == null || it.departement == departement }) { post, action ->
                if (action == "map") switchFragment(PostLocationFragment.newInstance(post))
                else startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + post.contact.trim())))
            }
    }
}
