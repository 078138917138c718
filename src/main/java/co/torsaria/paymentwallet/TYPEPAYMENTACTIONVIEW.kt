package co.torsaria.paymentwallet

/**
 * What a PaymentFragment pays for: a credit of the user's own wallet, or of another user's.
 */
enum class TYPEPAYMENTACTIONVIEW {
    CREDIT_WALLET, CREDIT_ANOTHER_WALLET
}
