/*
 * Gives the app's activities a portrait-only layout, a hidden keyboard at start and, during
 * onCreate, a check of a remote config value that may open an update screen in a dialog. One
 * loading dialog lives in mProgressDialog: showLoading replaces it, and hideLoading and onPause
 * dismiss it. BaseFragment forwards its own loading calls here. switchFragment swaps the fragment
 * in R.id.container, keeps it in currentFragment and reports it to Analytics.
 */
package kt.framework

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

import co.torsaria.medical.R

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import kt.ui.RegisterOrLoginActivity
import kt.ui.custom.LoadingDialog
import kt.ui.fragment.UpdateFeaturesFragment

abstract class BaseActivity : AppCompatActivity() {
    protected val STATE_ACTIVE_FRAGMENT = "state_active_frag"
    /**
     * Last fragment passed to switchFragment, set on both the normal and the fallback commit path.
     */
    var currentFragment: Fragment? = null
    /**
     * Evaluated once when the activity is constructed, so later changes to token are not reflected
     * here.
     */
    protected var isLoggedIn = token.isNotEmpty()

    private var mProgressDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Gives hideLoading and onPause a dialog to dismiss before showLoading has ever run.
        mProgressDialog = LoadingDialog(this)
        checkUpdate()
    }

    /**
     * Scoped to this activity, so repeated calls for one class return the same instance for the
     * activity's lifetime, including across configuration changes.
     */
    inline fun <reified T : ViewModel> getViewModel() : T{
        return ViewModelProviders.of(this).get(T::class.java)
    }

    // Remote config "versionCode" is "<latest version code>;<cancelable>[;<new feature>...]"
    private fun checkUpdate() {
        val info = FirebaseRemoteConfig.getInstance().getString("versionCode")
        // Values without ";" are ignored. Example: "140;true;Feature" splits into ["140", "true",
        // "Feature"]; 140 > 136 shows the update screen with its features, and "true" makes it
        // cancelable. Any second part other than "true" (case-insensitive) makes it forced: not
        // cancelable, without "later" and "never".
        if (info.isNotEmpty() && info.contains(";")) {
            // Trailing empty pieces are dropped: "140;" becomes ["140"], so the cancelable flag
            // below falls back to "" and the update is forced.
            val parts = info.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val versionCode = Integer.parseInt(parts[0])
            if (versionCode > 136) {
                val cancelable = parts.getOrElse(1) { "" }.toBoolean()
                // The first argument is the inverse of cancelable, and the parts after the second,
                // possibly none, are the feature list.
                val update = UpdateFeaturesFragment(!cancelable, versionCode, parts.drop(2))
                val dialog = BaseDialogFragment.instance(update)
                dialog.isCancelable = cancelable
                update.onClickListener { dialog.dismiss() }
                dialog.show(supportFragmentManager, "update_features")
            }
        }
    }

    private fun openPlaystore() {
        var url = packageName
        url = try {
            // Throws when the Play Store package is not installed, so the web link is used instead
            // of the market scheme.
            packageManager.getPackageInfo("com.android.vending", 0)
            "market://details?id=$url"
        } catch (e: Exception) {
            "https://play.google.com/store/apps/details?id=$url"
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        startActivity(intent)
        // Ends the process right after the store is launched in its own task.
        System.exit(0)
    }

    fun showLoading(text: String) {
        hideLoading()
        val view = LayoutInflater.from(this).inflate(R.layout.loading,null)
        val message  = view.findViewById<TextView>(co.torsaria.kkiapay.R.id.message)
        message.text = text
        try {
            // The held dialog is replaced only if show() succeeds; a failure is swallowed and
            // leaves the previous, already dismissed, dialog in place.
            mProgressDialog = AlertDialog.Builder(this)
                .setView(view)
                .setCancelable(false)
                .show()

        }catch (e: Exception){

        }
    }

    fun hideLoading() {
        try {
            mProgressDialog!!.dismiss()
        }catch (e: Exception){

        }
    }

    fun showToast(text: String, gravity: Int) {
        val toast = Toast.makeText(this, text, Toast.LENGTH_LONG)
        toast.setGravity(gravity, 0, 0)
        toast.show()
    }

    fun getFragmentContainerId() : Int{
        return R.id.container
    }

    fun switchFragment(fragment: Fragment, addToBackStack: Boolean = true, backStackString: String = fragment.javaClass.name) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // commit throws once the activity's state is saved; the catch then commits with
        // commitAllowingStateLoss, without a back-stack entry, and records the exception.
        try {
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.container, fragment)
            if(addToBackStack) {
                fragmentTransaction.addToBackStack(backStackString)
            }
            fragmentTransaction.commit()
            currentFragment = fragment
        }catch (e: Exception){
            transaction.replace(getFragmentContainerId(), fragment)
            transaction.commitAllowingStateLoss()
            currentFragment = fragment
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // The screen name is the simple class name, so "kt.ui.HomeFragment" gives "HomeFragment",
        // and the full name is passed as the class.
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this,fragment.javaClass.name.split(".").last(),fragment.javaClass.name)
    }



    private fun showLoginDialog() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setMessage("Vous devez être connecté pour utiliser cette fonctionnalité.\nVoulez vous vous connecter?")
            .setPositiveButton("Oui") { dialog, which ->
                dialog.dismiss()
                finish()
                // This activity is finished before the login screen is started, so it is not left
                // beneath it.
                startActivity(Intent(this, RegisterOrLoginActivity::class.java))
            }
            .setNegativeButton("Non") { dialog, which ->
                dialog.dismiss()
            }

        alertDialogBuilder.create()
        alertDialogBuilder.show()
    }

    override fun onPause() {
        super.onPause()
        mProgressDialog!!.dismiss()
    }
}
