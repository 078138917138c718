/*
 * stand-in: card billing can't be had; token requests fail. Stands in for Stripe's client: a token
 * request for a card is answered with an error, on the main thread, after the call returns.
 */
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.Card;

public class Stripe {

    public Stripe(Context context) {
    }

    public void createToken(Card card, TokenCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onError(new Exception("Le paiement par carte est indisponible : aucune carte n'a été débitée.")));
    }
}
