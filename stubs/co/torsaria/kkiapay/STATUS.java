/*
 * Stand-in for the payment SDK's status (co.torsaria.kkiapay, the maker's mobile-money payment
 * library, which can't be had here): the outcomes a payment request reports to its listener.
 */
package co.torsaria.kkiapay;

public enum STATUS {
    SUCCESS, INSUFFICIENT_FUND, INVALID_PHONE_NUMBER, FAILED
}
