/*
 * Shows the list of new features for an app update along with three buttons. The init block copies
 * the constructor arguments into fields, and onClickListener has to set callback before either
 * postpone button is tapped, because callback is lateinit. The start button opens the app's store
 * page and then ends the process. Both postpone buttons call callback(true), then run diskIO to
 * save an UpdateReminder dated seven days ahead for code, and they differ only in shouldRemind.
 */
package kt.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.torsaria.medical.R
import co.torsaria.medical.hide
import java.util.Calendar
import kt.data.model.UpdateReminder
import kt.data.repository.UpdateRepository
import kt.framework.BaseFragment
import kt.framework.diskIO
import kt.ui.adapters.UpdatesFeaturesAdapter

class UpdateFeaturesFragment(force: Boolean = false, code: Int = 0, features: List<String> = emptyList()) : BaseFragment() {
    /**
     * Starts as false and is overwritten by the init block; when true, both postpone buttons are
     * hidden so only the update button remains.
     */
    private var force = false
    val code: Int
    private val features: List<String>
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_update_features, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    private fun initUi() {
        val layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.new_features_recycler).setLayoutManager(layoutManager)
        requireView().findViewById<RecyclerView>(R.id.new_features_recycler).adapter = UpdatesFeaturesAdapter(features, requireContext())
        if (force) {
            try {
                requireView().findViewById<Button>(R.id.after_update).hide()
                requireView().findViewById<Button>(R.id.never_update).hide()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        requireView().findViewById<Button>(R.id.start_update).setOnClickListener({ openPlaystore() })
        requireView().findViewById<Button>(R.id.never_update)
                .setOnClickListener({
                    callback.invoke(true)
                    val updateRepository = UpdateRepository()
                    diskIO {
                        val updateReminder = UpdateReminder()
                        val cal = Calendar.getInstance()
                        // Adds calendar days to the current moment, so a prompt dismissed on the
                        // 28th of a 30-day month gets a reminderDate on the 5th of the next month
                        // at the same time of day.
                        cal.add(Calendar.DATE, 7)
                        updateReminder.reminderDate = cal.time
                        updateReminder.versionCode = code
                        // Saved as false here and as true for the later button; this is the only
                        // field in which the two saved reminders differ.
                        updateReminder.shouldRemind = false
                        updateRepository.addUpdateReminder(updateReminder) {

                        }
                    }
                })
        requireView().findViewById<Button>(R.id.after_update).setOnClickListener {
            callback.invoke(true)
            val updateRepository = UpdateRepository()
            diskIO {
                val updateReminder = UpdateReminder()
                val cal = Calendar.getInstance()
                cal.add(Calendar.DATE, 7)
                updateReminder.reminderDate = cal.time
                updateReminder.versionCode = code
                updateReminder.shouldRemind = true
                updateRepository.addUpdateReminder(updateReminder) {

                }
            }
        }
    }

    /**
     * Returns this so it can be chained after construction, e.g. UpdateFeaturesFragment(true, 42,
     * list).onClickListener { ... }.
     */
    fun onClickListener(c: (Boolean) -> Unit): UpdateFeaturesFragment {
        callback = c
        return this
    }

    private lateinit var callback: (Boolean) -> Unit
    private fun openPlaystore() {
        val appPackageName = requireActivity().packageName // getPackageName() from Context or Activity object
        var marketUrl = ""
        try {
            // getPackageInfo throws when that package is not installed, so the catch switches to
            // the web address of the same listing.
            requireActivity().packageManager.getPackageInfo("com.android.vending", 0)
            marketUrl = "market://details?id=$appPackageName"
        } catch (e: Exception) {
            marketUrl = "https://play.google.com/store/apps/details?id=$appPackageName"
        }
        val intent = Intent(Intent.ACTION_VIEW,
                Uri.parse(marketUrl))
        // Requests that the store page open as a new task and document, separate from this app's
        // back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        startActivity(intent)
        // Ends the whole process right after the store intent is sent.
        System.exit(0)
    }

    /**
     * Runs after the field initializers, so the false assigned to force is replaced by the
     * constructor argument.
     */
    init {
        this.force = force
        this.code = code
        this.features = features
    }
}
