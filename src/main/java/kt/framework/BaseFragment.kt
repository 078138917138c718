/*
 * Gives the app's fragments shared behaviour that leans on a hosting BaseActivity. onAttach keeps
 * that activity in mActivity, and showLoading, hideLoading and showToast only forward to it, doing
 * nothing under any other host. switchFragment passes to the activity's container.
 * switchChildFragment puts nested fragments in R.id.fragmentContainer and remembers the latest in
 * currentChildFragment, which onSaveInstanceState stores under STATE_ACTIVE_FRAGMENT. Each resume
 * reports the fragment to Analytics as the current screen.
 */
package kt.framework

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

import co.torsaria.medical.R

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics

abstract class BaseFragment : Fragment() {

    protected val STATE_ACTIVE_FRAGMENT = "state_active_frag"

    protected var mActivity: BaseActivity? = null

    var currentChildFragment: BaseFragment? = null

    inline fun <reified T : ViewModel> getViewModel() : T{
        // Scoped to the host activity, so fragments of the same activity share one instance per
        // class.
        return ViewModelProviders.of(requireActivity()).get(T::class.java)
    }

    /**
     * Only addBackStack is forwarded; the back-stack name falls to the activity's default, the
     * fragment's class name.
     */
    fun switchFragment(fragment: BaseFragment, addBackStack: Boolean = true, notify: Boolean = true) {
        if(activity is BaseActivity) {
            activity?.let {
                (it as BaseActivity).switchFragment(fragment, addBackStack)
            }
        }
    }

    fun setFragTitle(name: String) {
        val title = activity?.findViewById<TextView>(R.id.fragTitle)
        title?.text = name
    }

    fun getFragmentContainerId() = R.id.fragmentContainer

    override fun onSaveInstanceState(outState: Bundle) {
        try {
            if (currentChildFragment != null) {
                // putFragment requires the child to be currently held by childFragmentManager.
                childFragmentManager.putFragment(outState, STATE_ACTIVE_FRAGMENT, currentChildFragment!!)
            }
            super.onSaveInstanceState(outState)
        }catch (ignored: Exception){

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity){
            mActivity = context
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            FirebaseAnalytics.getInstance(requireContext()).setCurrentScreen(requireActivity(),javaClass.name.split(".").last(),javaClass.name)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun showLoading(text: String) {
        mActivity?.showLoading(text)
    }

    fun hideLoading() {
        mActivity?.hideLoading()
    }

    fun showToast(text: String, gravity: Int) {
        mActivity?.showToast(text, gravity)
    }



    fun switchChildFragment(fragment: BaseFragment, addToBackStack: Boolean = true, backStackString: String = fragment.javaClass.name) {
        try {
            // Set before the transaction is built, so it names the requested child even if a later
            // step throws.
            currentChildFragment = fragment
            val transaction = childFragmentManager.beginTransaction();
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                // The first child is added to an empty container; later ones replace what is
                // there.
                if (childFragmentManager.findFragmentById(getFragmentContainerId()) == null) {
                    transaction.add(getFragmentContainerId(), fragment);
                } else {
                    transaction.replace(getFragmentContainerId(), fragment);
                }
            } else {
                transaction.replace(getFragmentContainerId(), fragment);
            }
            if(addToBackStack) {
                transaction.addToBackStack(backStackString)
            }
            transaction.commit();

        }catch (e: Exception){

        }
    }

    fun requestPermission(permissions: Array<String>, code: Int) {
        // Only the first permission is checked; if it is granted, nothing is requested, even for
        // the others in the array.
        val permissionCheck = ActivityCompat.checkSelfPermission(requireActivity(), permissions[0])
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(requireActivity(), permissions, code)
        }
    }

    fun showMessage(msg: String) {
        // Snackbar needs a view to attach to, so nothing is shown before onCreateView or after the
        // view is destroyed.
        if (view != null)
            Snackbar.make(requireView(), msg, Snackbar.LENGTH_LONG).show()
    }

}
