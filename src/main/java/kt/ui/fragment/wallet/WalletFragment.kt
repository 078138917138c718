/*
 * Shows the wallet balance and a filterable history of wallet transactions, and tops up the wallet
 * through the Kkiapay payment SDK. When the view is created it loads the balance and the
 * transaction list from the wallet service. The list sits in a LiveData whose observer re-applies
 * the current filter, and the filter's observer rebuilds the history table through updateTable. A
 * top-up stores the amount in requestedAmount, shows the loading dialog and starts a Kkiapay
 * payment; the SDK listener set in onCreate then posts a credit transaction to the wallet service
 * and, if the server accepts it, reloads the balance and the history.
 */
package kt.ui.fragment.wallet

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.MutableLiveData
import co.torsaria.kkiapay.STATUS
import co.torsaria.kkiapay.uikit.Kkiapay
import co.torsaria.medical.R
import co.torsaria.medical.hide
import co.torsaria.medical.show
import co.torsaria.paymentwallet.PaymentModule
import co.torsaria.paymentwallet.Wallet
import co.torsaria.paymentwallet.WalletTransact
import com.google.gson.Gson
import com.leinardi.android.speeddial.SpeedDialActionItem
import com.leinardi.android.speeddial.SpeedDialView
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kt.data.model.User
import kt.framework.BaseFragment
import kt.framework.getuser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.slybeaver.slycalendarview.SlyCalendarDialog

class WalletFragment: BaseFragment() {
    /**
     * Created in onCreate, which runs before onViewCreated, so it already exists when the top-up
     * button or the payment listener uses it.
     */
    private lateinit var  dialog :WalletDialog
    var user: User? = null
    /**
     * Starts true so the history spinner shows until the first history request ends; updateTable
     * reads it to hold back the empty message during that first load.
     */
    private val isLoading = MutableLiveData(true)
    /**
     * Holds the full unfiltered list from the server; filters never replace it and only pass
     * subsets of it to updateTable.
     */
    private val transactions = MutableLiveData<List<WalletTransact>>(emptyList())
    /**
     * A null value falls into the same branch as All in the filter observer.
     */
    private val filter = MutableLiveData<WalletFilter?>(WalletFilter.All)

    /**
     * Last balance reported by the wallet service, updated on each successful balance response.
     */
    var amount = 0

    /**
     * Written just before a payment is requested and read later by the SUCCESS branch of the
     * Kkiapay listener; if a second request starts before the first one completes, the later
     * amount is the one that gets credited.
     */
    private var requestedAmount = 0

    /**
     * Set only by the custom date picker and null until then; while either one is null, Custom
     * mode shows the whole list.
     */
    private var startCalendar: Calendar? = null
    private var endCalendar: Calendar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is set on the shared Kkiapay instance each time onCreate runs, and it
        // routes every payment outcome to listeningKkiapayEvents on this fragment.
        Kkiapay.get().setListener { status, transactionId ->
            listeningKkiapayEvents(status, transactionId)
        }
        dialog = WalletDialog(this.requireContext())
    }

    /**
     * Only STATUS.SUCCESS leads to a server call; that call records the paid amount as a CREDIT
     * transaction carrying the SDK's transaction id.
     */
    private fun listeningKkiapayEvents(status: STATUS, transactionId: String?) {
        when (status) {
            STATUS.SUCCESS -> {
                val transact = WalletTransact().apply {
                    amount = requestedAmount
                    type = WalletTransact.TYPE.CREDIT.name
                    transactWith = "MTN"
                    // Strips the plus sign, so "+123" becomes "123"; if user or its phone number
                    // is null, Kotlin's toString on null gives the text "null".
                    transactFrom = user?.fullPhoneNumber?.replace("+","").toString()
                    this.transactId = transactionId
                    notif = "{}"
                }

                dialog.changeLoadingText("Validation du paiement en cours...")
                Log.e("WALLET_LOG", "Success paiement : preparing transact: ${Gson().toJson(transact)}")

                // If getWalletService returns null, the safe calls skip the request and nothing is
                // sent.
                PaymentModule.getWalletService()?.transactWithWallet(transact)?.enqueue(object :
                    Callback<Map<String,String>> {
                    override fun onFailure(call: Call<Map<String, String>>, t: Throwable) {
                        Log.e("WALLET_LOG", "update wallet failed")
                        dialog.hide()
                        dialog.showError(
                            null,
                            "Une erreur est survenue lors de la validation de votre paiement.\nVotre paiement sera prise en compte plus tard"
                        )
                    }

                    override fun onResponse(
                        call: Call<Map<String, String>>,
                        response: Response<Map<String, String>>
                    ) {
                        // The loading dialog is hidden first in both branches, so the success or
                        // error dialog replaces it.
                        dialog.hide()
                        if (response.isSuccessful){
                            Log.e("WALLET_LOG", "update wallet successful")
                            // The amount field is cleared only after the server accepts the
                            // credit, so a rejected validation keeps the typed amount.
                            requireView().findViewById<EditText>(R.id.walletAmountEdit).setText("")
                            dialog.showSuccess()

                            // Both reloads run in parallel; the balance and the history each
                            // refresh independently.
                            updateWalletinfo()
                            getAllTransactions()
                        }else{
                            Log.e("WALLET_LOG", "update wallet not succesful")
                            dialog.showError(
                                null,
                                "Une erreur est survenue lors de la validation de votre paiement.\nVotre paiement sera prise en compte plus tard"
                            )
                        }
                    }

                })
            }
            else -> {
                // Every status other than SUCCESS shows the same STATUS.FAILED error, whatever the
                // actual status was.
                dialog.showError(STATUS.FAILED, null)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_wallet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The user is read before initUI, so the top-up handler can use its phone number.
        user = getuser()
        initDialView()
        initUI()

        updateWalletinfo()
        getAllTransactions()
    }

    fun initUI() {
        // The section title lives in the host activity's layout, not in this fragment's view.
        requireActivity().findViewById<TextView>(R.id.section).text = getString(R.string.nav_wallet)

        requireView().findViewById<AppCompatButton>(R.id.walletSupply).setOnClickListener {
            // Blank input becomes "0", so it fails the check below and shows the toast. For
            // example, " 500 " becomes 500, and "abc" gives a null toIntOrNull, treated as 0.
            val text = requireView().findViewById<EditText>(R.id.walletAmountEdit).text.trim().toString()
                .ifEmpty { "0" }
            if (text.isNotEmpty() && (text.toIntOrNull() ?: 0) > 0){
                val _amount: Int = text.toInt()
                val phone = user?.fullPhoneNumber
                    ?.replace("+","")
                val firstname = user?.phone.toString()
                // For a phone "+123" this builds {"phone": "123", "reason": "WALLET"}; it is
                // passed as the last argument of requestPayment.
                val _data = "{\"phone\": \"$phone\", \"reason\": \"WALLET\"}"

                // Must be set before requestPayment, because the listener reads it when the
                // payment completes.
                requestedAmount = _amount

                //Open dialog to show the loading
                dialog.showLoading()
                // The outcome arrives through the listener registered in onCreate, with the
                // activity result forwarded in onActivityResult.
                Kkiapay.get().requestPayment(
                    this.requireActivity() as AppCompatActivity, _amount,
                    "WALLET",
                    "",
                    null,
                    null,
                    null,
                    null,
                    "",
                    null,
                    _data
                )
            }else{
                showToast("Veuillez entrer un montant à approvisionner.", Gravity.BOTTOM)
            }
        }

        // True hides the empty message and shows the spinner; false only hides the spinner and
        // leaves the table and empty message to updateTable.
        isLoading.observe(viewLifecycleOwner){
            if (it){
                requireView().findViewById<TextView>(R.id.walletHistoryEmpty).hide()
                requireView().findViewById<ProgressBar>(R.id.walletHistoryProgress).show()
            }else{
                requireView().findViewById<ProgressBar>(R.id.walletHistoryProgress).hide()
            }
        }

        // Runs for every new list posted by getAllTransactions.
        transactions.observe(viewLifecycleOwner){ list ->
            val start = startCalendar
            val end = endCalendar
            if (filter.value != WalletFilter.Custom) {
                // Re-applies the selected filter to the reloaded list.
                filter.value = filter.value
            } else if (start != null && end != null) {
                // The bounds are strict after and before checks, so a transaction stamped exactly
                // at a bound instant is left out.
                updateTable(list.filter {
                    it.createdAt!!.convertToDate().after(start.time) &&
                            it.createdAt!!.convertToDate().before(end.time)
                })
            } else {
                // In Custom mode with no dates picked yet, the whole list is shown.
                updateTable(list)
            }
        }

        // The label is looked up by the value's position in WalletFilter.values(), so the
        // wallet_filter string array must list its labels in the same order as the enum.
        filter.observe(viewLifecycleOwner){
            requireView().findViewById<TextView>(R.id.walletFilter).text =
                resources.getStringArray(R.array.wallet_filter)[WalletFilter.values().indexOf(filter.value)]
            when(filter.value){
                WalletFilter.LastThree -> {
                    // The window is recomputed on each emission and ends now. For example, at noon
                    // on the 10th it starts at noon on the 7th.
                    val start = Calendar.getInstance()
                    val end = Calendar.getInstance()
                    start.add(Calendar.DATE, -3)
                    transactions.value?.let { tran ->
                        updateTable(
                            tran.filter {
                                it.createdAt!!.convertToDate().after(start.time) &&
                                        it.createdAt!!.convertToDate().before(end.time)
                            }
                        )
                    }
                }
                // Same as LastThree with a seven-day window.
                WalletFilter.LastSeven -> {
                    val start = Calendar.getInstance()
                    val end = Calendar.getInstance()
                    start.add(Calendar.DATE, -7)
                    transactions.value?.let { tran ->
                        updateTable(
                            tran.filter {
                                it.createdAt!!.convertToDate().after(start.time) &&
                                        it.createdAt!!.convertToDate().before(end.time)
                            }
                        )
                    }
                }
                // Uses a fixed 31 days rather than the calendar month.
                WalletFilter.LastMonth -> {
                    val start = Calendar.getInstance()
                    val end = Calendar.getInstance()
                    start.add(Calendar.DATE, -31)
                    transactions.value?.let { tran ->
                        updateTable(
                            tran.filter {
                                it.createdAt!!.convertToDate().after(start.time) &&
                                        it.createdAt!!.convertToDate().before(end.time)
                            }
                        )
                    }
                }
                // Each time the filter is set to Custom, the date picker opens; the table only
                // changes once a range is chosen.
                WalletFilter.Custom -> {
                    // setting callback
                    val callback = object : SlyCalendarDialog.Callback {
                        // Cancelling keeps the earlier bounds and leaves the table as it is.
                        override fun onCancelled() {
                        }

                        override fun onDataSelected(
                            firstDate: Calendar?,
                            secondDate: Calendar?,
                            hours: Int,
                            minutes: Int
                        ) {
                            // If only the 5th is picked, the end becomes the 6th at the same time;
                            // the end is built from a clone of the first date, so adding a day
                            // does not move startCalendar.
                            startCalendar = firstDate
                            // If only one date is picked, the end bound is one day after it.
                            endCalendar = secondDate ?: (firstDate?.clone() as Calendar?)?.apply { add(Calendar.DATE, 1) }
                            // If no first date came back, the table is left unchanged.
                            val start = startCalendar ?: return
                            val end = endCalendar ?: return
                            transactions.value?.let { tran ->
                                updateTable(
                                    tran.filter {
                                        it.createdAt!!.convertToDate().after(start.time) &&
                                                it.createdAt!!.convertToDate().before(end.time)
                                    }
                                )
                            }
                        }
                    }
                    // setSingle(false) lets the user pick a range, not a single day.
                    SlyCalendarDialog()
                        .setSingle(false)
                        .setCallback(callback)
                        .setFirstMonday(true)
                        .show(requireFragmentManager(), "TAG_SLYCALENDAR")
                }
                // Shows the unfiltered list, if one has been loaded.
                WalletFilter.All, null -> {
                    transactions.value?.let { tran ->
                        updateTable(
                            tran
                        )
                    }
                }
            }
        }

        requireView().findViewById<TextView>(R.id.walletFilter).setOnClickListener {
            showFilterDialog()
        }
    }

    /**
     * createdAt is read as epoch milliseconds in text; toLong throws NumberFormatException on text
     * that is not a number.
     */
    private fun String.convertToDate(): Date {
        val timestamp: Long = this.toLong()
        return Date(timestamp)
    }

    private fun showFilterDialog() {
        // The list preselects the current filter by its enum index; picking an item sets filter,
        // whose observer rebuilds the table, and picking Custom again reopens the date picker.
        val statues = WalletFilter.values()
        val labels = resources.getStringArray(R.array.wallet_filter)
        val dialog = AlertDialog.Builder(requireContext())
            .also {
                it.setIcon(R.drawable.logo_green)
                it.setTitle("Filtrer les transactions")
                it.setSingleChoiceItems(
                    labels, statues.indexOf(filter.value)
                ) { d, position ->
                    filter.value = statues[position]
                    d.dismiss()
                }
                it.setNegativeButton("Annuler"){ d, _ ->
                    d.dismiss()
                }
            }
            .create()

        dialog.show()
    }

    /**
     * Hides the old balance and shows a spinner while the request runs; each callback returns
     * early if the fragment's view is already gone.
     */
    private fun updateWalletinfo() {
        requireView().findViewById<ProgressBar>(R.id.walletProgress).show()
        requireView().findViewById<TextView>(R.id.walletAmount).hide()
        PaymentModule.getWalletService()?.getWallet()?.enqueue(object : Callback<Wallet> {
            override fun onFailure(call: Call<Wallet>, t: Throwable) {
                if (view == null) return
                showMessage("Une erreur s'est produite lors de la mise à jour de votre solde.")
                requireView().findViewById<ProgressBar>(R.id.walletProgress).hide()
            }

            override fun onResponse(call: Call<Wallet>, response: Response<Wallet>) {
                if (view == null) return
                requireView().findViewById<ProgressBar>(R.id.walletProgress).hide()
                if (response.isSuccessful) {
                    requireView().findViewById<TextView>(R.id.walletAmount).show()
                    // A balance of 1500 is shown as "1500 Fcfa".
                    amount = response.body()?.amount!!
                    requireView().findViewById<TextView>(R.id.walletAmount).text = "${amount} Fcfa"
                } else {
                    showMessage("Veuillez vous reconnecter avant l'utilisation de votre portefeuille")
                }
            }

        })
    }

    /**
     * Loads the full history; setting transactions on success triggers its observer, which applies
     * the active filter.
     */
    private fun getAllTransactions() {
        PaymentModule.getWalletService()?.allTransaction()?.enqueue(object : Callback<List<WalletTransact>> {
            override fun onFailure(call: Call<List<WalletTransact>>, t: Throwable) {
                showMessage("Une erreur s'est produite lors de la mise à jour de votre historique de recharge")
                t.message?.let { Log.e("Wakket error 1", it) }
                // Loading ends even on failure, so the spinner stops and the empty message can
                // appear.
                isLoading.value = false
            }

            override fun onResponse(
                call: Call<List<WalletTransact>>,
                response: Response<List<WalletTransact>>
            ) {
                if (view == null) return
                // This also hides the history spinner and shows the history table; updateTable
                // then decides whether the table stays visible.
                requireView().findViewById<ProgressBar>(R.id.walletHistoryProgress).hide()
                isLoading.value = false
                if (response.isSuccessful) {
                    requireView().findViewById<TableLayout>(R.id.walletHistory).show()
                    // Posting the list triggers the transactions observer, which filters it and
                    // redraws the table.
                    transactions.value = response.body()!!
                } else {
                    showMessage("Veuillez vous reconnecter avant l'utilisation de votre portefeuille.")
                }
            }
        })
    }

    /**
     * An empty list hides the table and shows the empty message only once loading has finished;
     * otherwise the rows after the header are rebuilt from the list.
     */
    private fun updateTable(list: List<WalletTransact>) {
        val transactions = ArrayList(list)
        if (transactions.isNullOrEmpty()){
            requireView().findViewById<TableLayout>(R.id.walletHistory).hide()
            if (!isLoading.value!!) requireView().findViewById<TextView>(R.id.walletHistoryEmpty).show()
        }else{
            // Child 0 of the table is the header row; every other row is replaced on each call.
            val table = requireView().findViewById<TableLayout>(R.id.walletHistory)
            // keep the header row
            table.removeViews(1, table.childCount -1)
            for (t in transactions){
                val date = TextView(requireContext())
                val cost = TextView(requireContext())

                date.setPadding(10,15,10,15)
                cost.setPadding(0,15,10,15)

                val dateParams =  TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.MATCH_PARENT, 1F)
                date.layoutParams = dateParams
                date.background = date.context.resources
                    .getDrawable(R.drawable.bottom_border)

                val costParams =  TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.MATCH_PARENT, 1F)
                cost.layoutParams = costParams
                cost.gravity = Gravity.LEFT
                cost.background = cost.context.resources
                    .getDrawable(R.drawable.bottom_border)

                // Uses the default locale: two-digit day, full month name, year, the word "à",
                // then 24-hour time.
                date.text = SimpleDateFormat("dd MMMM yyyy à HH:mm")
                    .format(
                        t.createdAt?.toLong()?.let { Timestamp(it) }
                    )
                // DEBIT rows get a leading minus, so a DEBIT of 200 shows "- 200 Fcfa" and a
                // CREDIT of 200 shows "200 Fcfa".
                cost.text = "${if (t.type.contentEquals("DEBIT")) "- " else ""}${t.amount} Fcfa"
                val row = TableRow(requireContext())
                row.addView(date)
                row.addView(cost)
                table.addView(row)
            }
            requireView().findViewById<TableLayout>(R.id.walletHistory).show()
            requireView().findViewById<TextView>(R.id.walletHistoryEmpty).hide()
        }
    }

    /**
     * Adds one action to the speed dial in the host activity; selecting it switches to
     * WalletPaymentFragment.
     */
    private fun initDialView() {
        val speeding = requireActivity().findViewById<SpeedDialView>(R.id.helpWallet)
        speeding.addActionItem(
            SpeedDialActionItem.Builder(R.id.provision, R.drawable.ic_favorite_black_24dp)
                .setLabel("Soutenir un proche")
                .setLabelColor(resources.getColor(R.color.red_dark))
                .setFabBackgroundColor(resources.getColor(R.color.red_dark))
                .create()
        )
        // The listener returns false for every item, including provision.
        speeding.setOnActionSelectedListener(SpeedDialView.OnActionSelectedListener {
                speedDialActionItem ->
            when (speedDialActionItem.id) {
                R.id.provision -> {
                    switchFragment(WalletPaymentFragment())
                    return@OnActionSelectedListener false
                }
                else -> {}
            }
            false
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results carrying this request code are handed to the Kkiapay SDK, which then
        // reports the outcome through the listener set in onCreate.
        if (requestCode == 2748){
            Kkiapay.get().handleActivityResult(requestCode, resultCode, data)
        }
    }
}
