package kt.util

import android.app.Activity

import com.stripe.android.Stripe

/**
 * Leading digits of the MTN mobile-money numbers of Benin (eight digits, after the country code
 * 229).
 */
private val MTN_PREFIXES = setOf("42", "46", "50", "51", "52", "53", "54", "56", "57", "59", "61", "62", "66", "67", "69", "90", "91", "96", "97")

/**
 * True for an MTN number, written with or without the country code: "97000001", "+229 97 00 00 01"
 * and "22997000001" are; "95000001" (another network) and "9700" are not.
 */
fun String.isMTNPhoneNumber(): Boolean {
    val digits = filter { it.isDigit() }.let { if (it.length == 11 && it.startsWith("229")) it.substring(3) else it }
    return digits.length == 8 && digits.substring(0, 2) in MTN_PREFIXES
}

/**
 * The card-payment client, for this activity.
 */
fun Activity.getStripe(): Stripe = Stripe(this)
