package kt.ui

/**
 * How a MEDOM request is paid: mobile money, bank card or the wallet.
 */
enum class choices {
    mobile, cb, wallet
}
