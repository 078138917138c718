/*
 * stand-in: card billing can't be had; token requests fail. Stands in for Stripe's token callback.
 */
package com.stripe.android;

import com.stripe.android.model.Token;

public interface TokenCallback {
    void onSuccess(Token token);

    void onError(Exception error);
}
