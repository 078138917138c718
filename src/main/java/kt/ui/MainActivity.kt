package kt.ui

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.BuildConfig
import co.torsaria.medical.R
import co.torsaria.medical.views.doctor.DoctorProfilFragment
import co.torsaria.medical.views.doctor.adapters.DoctorHolder

import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson

import eu.davidea.flexibleadapter.FlexibleAdapter

import java.util.Date

import kt.data.model.RdvConsultation
import kt.data.model.User
import kt.data.model.chat.ChatUser
import kt.data.model.medom.MedomRDV
import kt.data.repository.DrugRemindRepository
import kt.data.repository.MedomRepository
import kt.data.repository.RdvRepository
import kt.framework.BaseActivity
import kt.framework.BaseDialogFragment
import kt.framework.BaseFragment
import kt.framework.diskIO
import kt.framework.getuser
import kt.helpers.initNotificationListiner
import kt.ui.custom.EmailFragment
import kt.ui.fragment.AvdSetterFragment
import kt.ui.fragment.EmailUpdaterFragment
import kt.ui.fragment.ServicesPlusFragment
import kt.ui.fragment.about.AboutFragment
import kt.ui.fragment.calendar.DoctorCalendarFragment
import kt.ui.fragment.chat.ChatFragment
import kt.ui.fragment.chat.ChatListFragment
import kt.ui.fragment.covid.VaccinationPostFragment
import kt.ui.fragment.custum.CustumDialogFragment
import kt.ui.fragment.drugsReminder.ListReminderFragment
import kt.ui.fragment.home.HomeFragment
import kt.ui.fragment.home.HomeMenu
import kt.ui.fragment.ica.IcaRequestListFragment
import kt.ui.fragment.insurance.InsuranceHomeFragment
import kt.ui.fragment.medicalFolder.MedicalFolderFragment
import kt.ui.fragment.pharmacy.PharmacyFragment
import kt.ui.fragment.search.SearchResultFragment
import kt.ui.fragment.wallet.WalletFragment
import kt.ui.fragment.webview.WebViewFragment
import kt.util.alarm.IgnitAlarm
import kt.util.preferencesHelper

/**
 * The logged-in user's screens, switched in R.id.container from the drawer. Opened by an
 * appointment's reminder (isRdvNotification, extra idRdv) it shows the appointments, and for the
 * "2hourAfter" one asks the user to rate that appointment. Opened by a push it shows the push's
 * screen: a BLOG page, a chat, or the appointments.
 * Lists that take this activity as their listener (the doctor directory) hand it their taps.
 * Opened by a drug reminder's alarm (extra idReminder) it rings and shows the reminder.
 */
class MainActivity : BaseActivity(), FlexibleAdapter.OnItemClickListener {

    val rdvRepository = RdvRepository()
    val drugRepository = DrugRemindRepository()
    lateinit var mUser: User

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        mUser = getuser()

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        val toggle = ActionBarDrawerToggle(this, drawer, findViewById<Toolbar>(R.id.toolbar), R.string.open, R.string.close)
        drawer.addDrawerListener(toggle)
        toggle.syncState()
        val navView = findViewById<NavigationView>(R.id.nav_view)
        navView.menu.findItem(R.id.nav_avd_invite).isVisible = mUser.referrerCode.isNullOrEmpty()
        navView.menu.findItem(R.id.nav_doctor_calendar).isVisible = mUser.isDoctor()
        navView.menu.findItem(R.id.nav_medical_folder).isVisible = mUser.isPatient()
        navView.menu.findItem(R.id.nav_ica).isVisible = mUser.isPatient()
        navView.menu.findItem(R.id.nav_medom).isVisible = BuildConfig.IS_MEDOM_MODE
        navView.menu.findItem(R.id.nav_profile).isVisible = mUser.isDoctor()
        navView.setNavigationItemSelectedListener { item ->
            drawer.closeDrawer(GravityCompat.START)
            when (item.itemId) {
                R.id.nav_dashboard -> switchFragment(HomeMenu())
                R.id.nav_home -> switchFragment(HomeFragment())
                R.id.nav_search -> switchFragment(SearchResultFragment.newInstance().setOnClickListener(HospitalOrDoctorSelectedHandler(this)))
                R.id.nav_doctor_calendar -> switchFragment(DoctorCalendarFragment())
                R.id.nav_medical_folder -> switchFragment(MedicalFolderFragment())
                R.id.nav_ica -> switchFragment(IcaRequestListFragment())
                R.id.nav_drug_reminder -> switchFragment(ListReminderFragment())
                R.id.nav_insurance -> switchFragment(InsuranceHomeFragment())
                R.id.nav_services_plus -> switchFragment(ServicesPlusFragment())
                R.id.nav_pharmacy -> switchFragment(PharmacyFragment())
                R.id.nav_vaccination -> switchFragment(VaccinationPostFragment())
                R.id.nav_medom -> startActivity(Intent(this, MedomActivity::class.java))
                R.id.nav_wallet -> switchFragment(WalletFragment())
                R.id.nav_chat -> switchFragment(ChatListFragment())
                R.id.nav_email -> showInDialog(EmailUpdaterFragment()) { updater, dialog -> updater.onClickListener(DocSetEmailCallback(dialog, this)) }
                R.id.nav_avd_invite -> showInDialog(AvdSetterFragment()) { setter, dialog -> setter.onClickListener(ReferrerCodeDialogHandler(dialog, this)) }
                R.id.nav_about -> switchFragment(AboutFragment())
                R.id.nav_profile -> switchFragment(DoctorProfilFragment())
                R.id.nav_logout -> logout()
            }
            true
        }

        if (savedInstanceState == null) switchFragment(HomeFragment(), false)
        if (mUser.isDoctor()) {
            // The doctor shows as connected while the app is in front, and hears of new appointments.
            lifecycle.addObserver(kt.Listener())
            initNotificationListiner(this, mUser)
        }
        // A doctor's e-mail is mandatory: asked until given.
        if (mUser.isDoctor() && mUser.email.isEmpty()) {
            showInDialog(EmailFragment()) { ask, dialog -> ask.setOnClickListener(AskEmailCallback(dialog)) }.isCancelable = false
        }
        if (savedInstanceState == null) handle(intent)
    }

    /** Shows the fragment in a BaseDialogFragment, once [bind] has given it its callback. */
    private fun <F : BaseFragment> showInDialog(fragment: F, bind: (F, BaseDialogFragment) -> Unit): BaseDialogFragment {
        val dialog = BaseDialogFragment.instance(fragment)
        bind(fragment, dialog)
        dialog.show(supportFragmentManager, fragment.javaClass.simpleName)
        return dialog
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handle(intent)
    }

    override fun onItemClick(view: View, position: Int): Boolean {
        val item = ((view.parent as? RecyclerView)?.adapter as? FlexibleAdapter<*>)?.getItem(position)
        if (item is DoctorHolder) DoctorSelectedNavHandler(this).invoke(item.model)
        return false
    }

    private fun handle(intent: Intent) {
        // A drug reminder's alarm: the slot of the day it rings for is the reminder's timeCurrentDay.
        val idReminder = intent.getStringExtra("idReminder")
        if (idReminder != null) diskIO {
            val timeDay = drugRepository.findOneReminder(idReminder, mUser.id)?.timeCurrentDay ?: -1
            runOnUiThread { CheckDrugAlertTimer(idReminder, this, Date(), IgnitAlarm(), timeDay).start() }
        }
        // The pushes' screens (kt.service.MyFirebaseMessagingService)
        if (intent.getBooleanExtra("isAdminNotification", false) && intent.getStringExtra("where") == "BLOG") {
            intent.getStringExtra("url")?.let { switchFragment(WebViewFragment.newInstance(it)) }
        }
        if (intent.getBooleanExtra("isChatNotification", false)) {
            val receiver = ChatUser(intent.getStringExtra("receiverID") ?: "", intent.getStringExtra("receiverIMG") ?: "", null,
                intent.getStringExtra("receiverNAME") ?: "", intent.getStringExtra("receiverSPEC") ?: "", arrayListOf())
            switchFragment(ChatFragment.newInstance(receiver))
        }
        // The rating asked after a home-care visit (kt.util.alarm.AlarmReceiver).
        val medomRdv = intent.getStringExtra("medomRdv")
        if (intent.getBooleanExtra("isMedomRdvNotation", false) && medomRdv != null) {
            val visit = Gson().fromJson(intent.getStringExtra("rdvStringified"), MedomRDV::class.java)
            AlertDialog.Builder(this)
                .setTitle("Veuillez noter le rendez-vous MEDOM")
                .setItems(arrayOf("Pas satisfait", "Moyen", "Satisfait")) { _, which ->
                    MedomRepository().addNote(medomRdv, hashMapOf("note" to which + 1, "doctor" to (visit?.f_doctor?.get("id") ?: ""))) { kept ->
                        if (!kept) showToast("Echec de l'envoi de votre avis.", Gravity.BOTTOM)
                    }
                }
                .show()
        }
        val idRdv = intent.getStringExtra("idRdv")
        if (intent.getBooleanExtra("isRdvNotification", false) && intent.action == null && mUser.isDoctor()) {
            // A doctor's new-appointment notification opens his calendar.
            switchFragment(DoctorCalendarFragment())
        } else if ((intent.getBooleanExtra("isShortcutNotification", false) || intent.getBooleanExtra("isRdvNotification", false)) &&
            currentFragment !is HomeFragment) {
            switchFragment(HomeFragment())
        }
        if (intent.getBooleanExtra("isRdvNotification", false) && intent.action == "2hourAfter" && idRdv != null) {
            val pastRdv = rdvRepository.findAllPrev()
            pastRdv.observe(this, object : Observer<List<RdvConsultation>> {
                override fun onChanged(list: List<RdvConsultation>) {
                    val rdv = list.firstOrNull { it.id == idRdv } ?: return
                    pastRdv.removeObserver(this)
                    askFeedback(rdv)
                }
            })
        }
    }

    private fun askFeedback(rdv: RdvConsultation) {
        val mapData = hashMapOf<String, Any>("rdv" to rdv, "btnYes" to "Oui", "btnNo" to "Non")
        val rdvFeedBackData = hashMapOf<String, Any>("rdv" to rdv.id)
        val feedback = CustumDialogFragment.newInstance(CustumDialogFragment.TYPEDIALOG.FEEDBACK, mapData)
        val dialog = BaseDialogFragment.instance(feedback)
        dialog.isCancelable = false
        feedback.setOnClickListener(RateRdvFeedbackHandler(dialog, rdvFeedBackData, mapData, this))
        dialog.show(supportFragmentManager, "custum_dialog_feedback")
    }

    private fun logout() {
        preferencesHelper.deleteUser()
        val intent = Intent(this, RegisterOrLoginActivity::class.java)
        intent.putExtra("logoutMsg", "Vous êtes déconnecté.")
        startActivity(intent)
        finish()
    }
}
