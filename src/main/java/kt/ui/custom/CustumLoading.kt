/*
 * Shows a non-cancelable dialog with a message from the loading layout and hides it again; the
 * class extends AlertDialog but never shows itself, and instead keeps a separately built dialog in
 * mProgressDialog.
 */
package kt.ui.custom

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import co.torsaria.medical.R

class CustumLoading(context: Context) : AlertDialog(context) {

    private  var mProgressDialog: AlertDialog? = null
    private val mContext: Context = context


    public fun showLoading(text: String) {
        // Cancels any dialog still showing, so repeated calls leave only one on screen.
        hideLoading()
        val dialogView = LayoutInflater.from(mContext).inflate(R.layout.loading, null)
        val textview = dialogView.findViewById<TextView>(co.torsaria.kkiapay.R.id.message)
        textview!!.text = text
        mProgressDialog = AlertDialog.Builder(mContext)
            .setView(dialogView)
            .setCancelable(false)
            .show()
    }

    public fun hideLoading() {
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog!!.cancel()
        }
    }
}
