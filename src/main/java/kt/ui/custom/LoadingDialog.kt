/*
 * An AlertDialog whose content is the loading layout, inflated and set as its view during
 * construction. theview holds that inflated view.
 */
package kt.ui.custom

import android.content.Context
import android.view.View

import androidx.appcompat.app.AlertDialog

import co.torsaria.medical.R

class LoadingDialog(context: Context) : AlertDialog(context) {

    lateinit var theview: View

    init {
        loadView()
    }

    private fun loadView() {
        theview = View.inflate(context, R.layout.loading, null)
        setView(theview)
    }
}
