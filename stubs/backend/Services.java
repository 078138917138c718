/*
 * Stand-in for the app's REST backend (see Backend): every hospital, the insurances a patient
 * declares, the pharmacies, the ambulances and emergency numbers, the COVID vaccination posts and
 * the page of drug alerts, computed from data.json and what patients sent.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;

import stubs.backend.Backend.HttpError;
import stubs.backend.Backend.Request;
import stubs.backend.Backend.Response;
import stubs.backend.Store.Person;

final class Services {

    private Services() {
    }

    /**
     * GET patient/{idPatient}/assurances: the patient's insurances, each as GET assurance gives it
     * plus startedAt and expiredAt; only the patient himself may read them (403).
     */
    static Response patientInsurances(Store s, Request r) {
        Person p = r.user(s);
        if (!r.param("idPatient").equals(p.patientId)) throw new HttpError(403, "not this patient's insurances");
        JsonArray out = new JsonArray();
        for (JsonObject mine : p.insurances) {
            JsonObject o = s.insuranceJson(s.insurances.get(Store.str(mine, "assurance")));
            o.addProperty("startedAt", Store.str(mine, "startedAt"));
            o.addProperty("expiredAt", Store.str(mine, "expiredAt"));
            out.add(o);
        }
        return Response.json(out);
    }

    /**
     * PUT patient/assurances {assurances: [{assurance, startedAt, expiredAt}]}: the user's
     * insurances become these (an unknown insurance, a missing or unreadable date, or an end
     * before the start is a 400); answers their ids.
     */
    static Response setPatientInsurances(Store s, Request r) {
        Person p = r.user(s);
        JsonElement list = r.json().get("assurances");
        if (list == null || !list.isJsonArray()) throw new HttpError(400, "assurances is missing");
        JsonArray ids = new JsonArray();
        java.util.List<JsonObject> insurances = new java.util.ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            if (!e.isJsonObject()) throw new HttpError(400, "each insurance must be an object");
            JsonObject in = e.getAsJsonObject();
            String id = Backend.required(in, "assurance");
            if (!s.insurances.containsKey(id)) throw new HttpError(400, "no such insurance: " + id);
            LocalDateTime start = date(Backend.required(in, "startedAt"));
            LocalDateTime end = date(Backend.required(in, "expiredAt"));
            if (end.isBefore(start)) throw new HttpError(400, "the insurance ends before it starts");
            JsonObject mine = new JsonObject();
            mine.addProperty("assurance", id);
            mine.addProperty("startedAt", Store.APP_DATE.format(start));
            mine.addProperty("expiredAt", Store.APP_DATE.format(end));
            insurances.add(mine);
            ids.add(id);
        }
        p.insurances.clear();
        p.insurances.addAll(insurances);
        Backend.log("+" + p.countryCode + " " + p.phone + " has " + ids.size() + " insurance(s)");
        return Response.json(ids);
    }

    private static LocalDateTime date(String text) {
        try {
            return LocalDateTime.parse(text, Store.APP_DATE);
        } catch (DateTimeParseException e) {
            throw new HttpError(400, "unreadable date: " + text);
        }
    }

    /** GET pharmacy: the pharmacies, each with the insurances it accepts (listInsurance). */
    static Response pharmacies(Store s, Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.reference.getAsJsonArray("pharmacies")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            JsonArray accepted = new JsonArray();
            for (JsonElement id : o.remove("insurances").getAsJsonArray()) {
                accepted.add(s.insuranceJson(s.insurances.get(id.getAsString())));
            }
            o.add("listInsurance", accepted);
            out.add(o);
        }
        return Response.json(out);
    }

    /** GET ambulance. */
    static Response ambulances(Store s, Request r) {
        return Response.json(s.reference.getAsJsonArray("ambulances").deepCopy());
    }

    /** GET emergency-numbers. */
    static Response emergencyNumbers(Store s, Request r) {
        return Response.json(s.reference.getAsJsonArray("emergencyNumbers").deepCopy());
    }

    /** GET vaccination-post. */
    static Response vaccinationPosts(Store s, Request r) {
        return Response.json(s.reference.getAsJsonArray("vaccinationPosts").deepCopy());
    }

    /** GET drug-alerts: a page listing the drug alerts, newest first as data.json has them. */
    static Response drugAlerts(Store s, Request r) {
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>Alertes médicaments</title></head><body>");
        for (JsonElement e : s.reference.getAsJsonArray("drugAlerts")) {
            page.append("<h3>").append(escape(Store.str(e, "title"))).append("</h3><p><i>")
                    .append(escape(Store.str(e, "date"))).append("</i></p><p>")
                    .append(escape(Store.str(e, "text"))).append("</p>");
        }
        return Response.html(page.append("</body></html>").toString());
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
