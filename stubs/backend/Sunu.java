/*
 * Stand-in for the insurance module's backend (co.torsaria.medical.sunu.data.network.ApiService;
 * the insurer's server can't be had here): its contact details and partner hospitals from
 * data.json, and the user's subscription requests and insureds, kept in memory. A request creates
 * its insured; nothing pays a premium here, so the histories of premiums, indemnities and claims
 * of an insured are empty until the insurer records some, which this stand-in never does.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import stubs.backend.Backend.HttpError;
import stubs.backend.Backend.Request;
import stubs.backend.Backend.Response;
import stubs.backend.Store.Insured;
import stubs.backend.Store.Person;
import stubs.backend.Store.Submission;

final class Sunu {

    /** The module's date format (Global.kt): local time, no zone. */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** The fields of a request that the user fills in; anything else sent is left out. */
    private static final String[] FIELDS = {"firstName", "lastName", "birthday", "birthplace", "cniNumber", "height",
            "weight", "beneficiary", "practisesSport", "sportFrequency", "sports"};

    private Sunu() {
    }

    static Response config(Store s, Request r) {
        return Response.json(s.reference.getAsJsonObject("sunu").getAsJsonObject("config").deepCopy());
    }

    static Response hospitals(Store s, Request r) {
        return Response.json(s.reference.getAsJsonObject("sunu").getAsJsonArray("hospitals").deepCopy());
    }

    /** GET sunu/insured: the user's insureds. */
    static Response insureds(Store s, Request r) {
        Person p = r.user(s);
        JsonArray out = new JsonArray();
        for (Insured i : s.insureds.values()) {
            if (i.owner == p) out.add(json(i));
        }
        return Response.json(out);
    }

    static Response insured(Store s, Request r) {
        return Response.json(json(mine(s, r)));
    }

    /** GET sunu/insured/{id}/premiums?paid=true|false: the insured's premiums; none is recorded here. */
    static Response premiums(Store s, Request r) {
        mine(s, r);
        return Response.json(new JsonArray());
    }

    static Response indemnities(Store s, Request r) {
        mine(s, r);
        return Response.json(new JsonArray());
    }

    static Response claims(Store s, Request r) {
        mine(s, r);
        return Response.json(new JsonArray());
    }

    /** GET sunu/submissions: the user's requests, newest first. */
    static Response submissions(Store s, Request r) {
        Person p = r.user(s);
        JsonArray out = new JsonArray();
        for (Submission sub : s.submissions.values()) {
            if (sub.owner == p) out.add(sub.data.deepCopy());
        }
        JsonArray newest = new JsonArray();
        for (int i = out.size() - 1; i >= 0; i--) newest.add(out.get(i));
        return Response.json(newest);
    }

    static Response submission(Store s, Request r) {
        return Response.json(mySubmission(s, r).data.deepCopy());
    }

    /**
     * POST sunu/submissions: a request (firstName and lastName required, 400) for a new insured;
     * answers it with its id, the insured's id and status PENDING.
     */
    static Response createSubmission(Store s, Request r) {
        Person p = r.user(s);
        JsonObject body = r.json();
        Submission sub = new Submission();
        sub.owner = p;
        sub.data = fields(body);
        String now = DATE.format(LocalDateTime.now());
        Insured insured = new Insured();
        insured.id = s.newId();
        insured.owner = p;
        sub.data.addProperty("id", s.newId());
        sub.data.addProperty("insured", insured.id);
        sub.data.addProperty("status", "PENDING");
        sub.data.addProperty("rejectReason", "");
        sub.data.addProperty("createdAt", now);
        sub.data.addProperty("updatedAt", now);
        insured.submissionId = Store.str(sub.data, "id");
        s.submissions.put(insured.submissionId, sub);
        s.insureds.put(insured.id, insured);
        sync(insured, sub);
        Backend.log("subscription " + insured.submissionId + " of +" + p.countryCode + " " + p.phone + " for "
                + insured.firstName + " " + insured.lastName + ": PENDING, fees unpaid");
        return Response.json(sub.data.deepCopy());
    }

    /** PUT sunu/submissions/{id}: the request with these fields, pending again. */
    static Response updateSubmission(Store s, Request r) {
        Submission sub = mySubmission(s, r);
        JsonObject data = fields(r.json());
        for (String k : new String[]{"id", "insured", "createdAt"}) data.add(k, sub.data.get(k));
        data.addProperty("status", "PENDING");
        data.addProperty("rejectReason", "");
        data.addProperty("updatedAt", DATE.format(LocalDateTime.now()));
        sub.data = data;
        sync(s.insureds.get(Store.str(data, "insured")), sub);
        return Response.json(data.deepCopy());
    }

    private static JsonObject fields(JsonObject body) {
        JsonObject data = new JsonObject();
        for (String k : FIELDS) {
            if (body.has(k)) data.add(k, body.get(k).deepCopy());
        }
        Backend.required(data, "firstName");
        Backend.required(data, "lastName");
        return data;
    }

    private static void sync(Insured insured, Submission sub) {
        insured.firstName = Store.str(sub.data, "firstName");
        insured.lastName = Store.str(sub.data, "lastName");
        insured.status = Store.str(sub.data, "status");
    }

    private static Insured mine(Store s, Request r) {
        Person p = r.user(s);
        Insured i = s.insureds.get(r.param("id"));
        if (i == null || i.owner != p) throw new HttpError(404, "no such insured");
        return i;
    }

    private static Submission mySubmission(Store s, Request r) {
        Person p = r.user(s);
        Submission sub = s.submissions.get(r.param("id"));
        if (sub == null || sub.owner != p) throw new HttpError(404, "no such subscription");
        return sub;
    }

    private static JsonObject json(Insured i) {
        JsonObject o = new JsonObject();
        o.addProperty("id", i.id);
        o.addProperty("path", "insured/" + i.id);
        o.addProperty("firstName", i.firstName);
        o.addProperty("lastName", i.lastName);
        // the insurer gives the matricule and the policy once the request is validated and paid
        o.addProperty("matricule", "");
        o.addProperty("policyNumber", "");
        o.addProperty("status", i.status);
        o.addProperty("submission", i.submissionId);
        return o;
    }
}
