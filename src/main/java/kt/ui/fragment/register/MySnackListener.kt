/*
 * Click listener whose onClick does nothing when the view is clicked.
 */
package kt.ui.fragment.register

import android.view.View

class MySnackListener : View.OnClickListener {
    override fun onClick(v: View) {

    }
}
