package co.torsaria.paymentwallet

/**
 * The user's wallet as the backend answers it: its balance in FCFA.
 */
class Wallet {
    var amount: Int? = null
}
