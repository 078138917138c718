/*
 * stand-in: card billing can't be had; token requests fail. Stands in for Stripe's token model;
 * since no token request succeeds, none is ever issued.
 */
package com.stripe.android.model;

public class Token {
    private String id;

    public String getId() {
        return id;
    }
}
