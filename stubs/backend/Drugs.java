/*
 * Stand-in for the drug-reminder endpoint of the app's REST backend (the real server can't be had
 * here): keeps each user's drug reminders as the app sends them.
 */
package stubs.backend;

import com.google.gson.JsonObject;

import stubs.backend.Backend.HttpError;
import stubs.backend.Backend.Request;
import stubs.backend.Backend.Response;
import stubs.backend.Store.Drug;
import stubs.backend.Store.Person;

import static stubs.backend.Backend.field;
import static stubs.backend.Backend.log;
import static stubs.backend.Backend.required;

final class Drugs {

    private Drugs() {
    }

    /**
     * POST patient/drug {id, drugName, kindDrug, kindTakeFrequency, ...}: keeps the reminder for
     * the user, in place of the one with the same id (403 when that id is another user's);
     * answers the reminder as kept.
     */
    static Response saveReminder(Store s, Request r) {
        Person user = r.user(s);
        JsonObject body = r.json();
        String id = required(body, "id");
        String drugName = required(body, "drugName");
        Drug drug = s.drugs.get(id);
        if (drug != null && drug.owner != user) throw new HttpError(403, "this reminder is not the user's");
        if (drug == null) {
            drug = new Drug();
            drug.id = id;
            drug.owner = user;
            s.drugs.put(id, drug);
        }
        drug.reminder = body.deepCopy();
        log("drug reminder " + id + " of +" + user.countryCode + " " + user.phone + ": " + drugName + ", "
                + field(body, "kindTakeFrequency"));
        return Response.json(drug.reminder);
    }
}
