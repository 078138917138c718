package kt.ui.fragment.wallet

/**
 * The periods the wallet history can be shown for, in the order of R.array.wallet_filter.
 */
enum class WalletFilter {
    All, LastThree, LastSeven, LastMonth, Custom
}
