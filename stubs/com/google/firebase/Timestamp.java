/* Stand-in for Firebase's Timestamp (Google's servers can't be had here): an instant in time. */
package com.google.firebase;

import java.util.Date;

public class Timestamp {
    private final Date date;

    public Timestamp(Date date) {
        this.date = new Date(date.getTime());
    }

    public static Timestamp now() {
        return new Timestamp(new Date());
    }

    public Date toDate() {
        return new Date(date.getTime());
    }
}
