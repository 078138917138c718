package kt.util

import androidx.fragment.app.FragmentManager


/**
 * Request code of the location permission asked for a MEDOM request's map.
 */
const val PERMISSIONS_REQUEST_ACCESS_LOCATION = 1001

/**
 * Hands the answer to a permission request made for the activity (ActivityCompat.requestPermissions,
 * as BaseFragment.requestPermission does) to every fragment shown, children included: only the
 * activity receives it. A request interrupted before the user answered (empty arrays, as when
 * another one is still open) is no answer and goes to no fragment.
 */
fun FragmentManager.dispatchPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    if (grantResults.isEmpty()) return
    for (fragment in fragments) {
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        fragment.childFragmentManager.dispatchPermissionsResult(requestCode, permissions, grantResults)
    }
}
