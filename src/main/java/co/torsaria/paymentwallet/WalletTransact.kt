package co.torsaria.paymentwallet

/**
 * One credit to or debit from the user's wallet. type holds a TYPE name; createdAt is the epoch
 * in milliseconds, as text, and is set by the backend. walletAccount, when set, names another
 * user's wallet (country code followed by the phone number): a credit goes to it instead, and a
 * debit is handed on to it.
 */
class WalletTransact {
    var amount: Int = 0
    var type: String = ""
    var transactWith: String? = null
    var transactFrom: String? = null
    var transactId: String? = null
    var notif: String? = null
    var createdAt: String? = null
    var walletAccount: String? = null

    enum class TYPE { CREDIT, DEBIT }
}
