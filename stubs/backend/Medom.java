/*
 * Stand-in for the MEDOM (home care) endpoints of the app's REST backend (the real server can't be
 * had here): a patient's requests for a doctor at home or at the office, which the MEDOM doctors
 * see while pending and accept or decline; the patient cancels a pending one or says how an
 * accepted one is paid, which closes it.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubs.backend.Backend.HttpError;
import stubs.backend.Backend.Request;
import stubs.backend.Backend.Response;
import stubs.backend.Store.Doctor;
import stubs.backend.Store.MedomRequest;
import stubs.backend.Store.Person;
import stubs.backend.Store.Transact;

import static stubs.backend.Backend.field;
import static stubs.backend.Backend.log;
import static stubs.backend.Backend.required;
import static stubs.backend.Backend.requiredInt;

final class Medom {

    private static final String PENDING = "PENDING";
    private static final String ACCEPTED = "ACCEPTED";
    private static final String CLOSED = "CLOSED";

    private Medom() {
    }

    /**
     * POST medom/rdvRequests {recipient, healthInfos, location, cost, startTimeRdv,
     * placeOfConsultation}: the user's new pending request. Without a recipient the request is for
     * the patient, whose account gives the recipient (type ME). 403 for a user who isn't a patient.
     */
    static Response create(Store s, Request r) {
        Person user = r.user(s);
        if (user.patientId == null) throw new HttpError(403, "only a patient asks for home care");
        JsonObject body = r.json();
        MedomRequest m = new MedomRequest();
        m.id = s.newId();
        m.patient = user;
        m.startTime = required(body, "startTimeRdv");
        try {
            Store.APP_DATE.parse(m.startTime);
        } catch (DateTimeParseException e) {
            throw new HttpError(400, "startTimeRdv must be yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        }
        m.placeOfConsultation = required(body, "placeOfConsultation");
        m.cost = requiredInt(body, "cost", "cost must be a number");
        if (m.cost <= 0) throw new HttpError(400, "cost must be above 0");
        m.healthInfos = object(body, "healthInfos");
        m.location = object(body, "location");
        m.recipient = body.has("recipient") && body.get("recipient").isJsonObject()
                ? body.getAsJsonObject("recipient").deepCopy() : recipientOf(user);
        m.status = PENDING;
        s.medomRequests.put(m.id, m);
        log("MEDOM request " + m.id + " of +" + user.countryCode + " " + user.phone);
        return Response.json(json(s, m));
    }

    /** GET medom/rdvRequests/{idPatient}: the user's requests, newest first; 403 for another patient's id. */
    static Response patientRequests(Store s, Request r) {
        Person user = r.user(s);
        if (!r.param("idPatient").equals(user.patientId)) throw new HttpError(403, "not the user's requests");
        List<MedomRequest> list = new ArrayList<>();
        for (MedomRequest m : s.medomRequests.values()) {
            if (m.patient == user) list.add(0, m);
        }
        return Response.json(array(s, list));
    }

    /** DELETE medom/rdvRequests/{id}: withdraws the user's request while it is pending (409 after). */
    static Response cancel(Store s, Request r) {
        MedomRequest m = own(s, r.user(s), r.param("id"));
        if (!PENDING.equals(m.status)) throw new HttpError(409, "only a pending request can be cancelled");
        s.medomRequests.remove(m.id);
        m.status = "CANCELLED";
        log("MEDOM request " + m.id + " cancelled");
        return Response.json(json(s, m));
    }

    /** GET medom/rdvRequests/{idDoctor}/pending: the pending requests the doctor hasn't declined, soonest first. */
    static Response pending(Store s, Request r) {
        Doctor d = medomDoctor(s, r.param("idDoctor"));
        List<MedomRequest> list = new ArrayList<>();
        for (MedomRequest m : s.medomRequests.values()) {
            if (PENDING.equals(m.status) && !m.declinedBy.contains(d)) list.add(m);
        }
        list.sort(Comparator.comparing(m -> m.startTime));
        return Response.json(array(s, list));
    }

    /** GET medom/rdvRequests/{idDoctor}/acceptedAndClosed: the requests the doctor accepted, paid or not, soonest first. */
    static Response acceptedAndClosed(Store s, Request r) {
        Doctor d = medomDoctor(s, r.param("idDoctor"));
        List<MedomRequest> list = new ArrayList<>();
        for (MedomRequest m : s.medomRequests.values()) {
            if (m.doctor == d) list.add(m);
        }
        list.sort(Comparator.comparing(m -> m.startTime));
        return Response.json(array(s, list));
    }

    /** PUT medom/rdvRequests/{id}/accept {doctorId}: the user's doctor takes a pending request (409 once taken). */
    static Response accept(Store s, Request r) {
        Doctor d = actingDoctor(s, r);
        MedomRequest m = pendingRequest(s, r.param("id"));
        m.doctor = d;
        m.status = ACCEPTED;
        log("MEDOM request " + m.id + " accepted by " + d.id);
        return Response.json(json(s, m));
    }

    /** PUT medom/rdvRequests/{id}/add-note {note, ...}: the patient's rating of his visit, kept on the request. */
    static Response addNote(Store s, Request r) {
        MedomRequest m = own(s, r.user(s), r.param("id"));
        m.note = r.json().deepCopy();
        log("MEDOM request " + m.id + " rated: " + m.note);
        return Response.json(json(s, m));
    }

    /** PUT medom/rdvRequests/{id}/decline {doctorId}: the request leaves the doctor's pending list. */
    static Response decline(Store s, Request r) {
        Doctor d = actingDoctor(s, r);
        MedomRequest m = pendingRequest(s, r.param("id"));
        if (!m.declinedBy.contains(d)) m.declinedBy.add(d);
        log("MEDOM request " + m.id + " declined by " + d.id);
        return Response.json(json(s, m));
    }

    /**
     * POST medom/payments/payLater {rdvId, payment {paymentType, paymentMode, transactionId}}: how
     * the user pays an accepted request, which closes it. CASH is paid to the doctor at the end of
     * the visit; WALLET needs the id of a debit of the user's wallet of at least the cost. Other
     * means can't be checked here and are refused (402).
     */
    static Response payLater(Store s, Request r) {
        Person user = r.user(s);
        JsonObject body = r.json();
        MedomRequest m = own(s, user, required(body, "rdvId"));
        if (!ACCEPTED.equals(m.status)) throw new HttpError(409, "only an accepted request is paid");
        JsonObject payment = object(body, "payment");
        String type = required(payment, "paymentType");
        if ("WALLET".equals(type)) {
            String id = required(payment, "transactionId");
            boolean paid = false;
            for (Transact t : s.transacts) {
                if (t.owner == user && "DEBIT".equals(t.type) && id.equals(t.id) && t.amount >= m.cost) paid = true;
            }
            if (!paid) throw new HttpError(402, "no such wallet debit of the user");
        } else if (!"CASH".equals(type)) {
            throw new HttpError(402, type + " payments can't be checked");
        }
        m.payment = payment.deepCopy();
        m.status = CLOSED;
        log("MEDOM request " + m.id + " closed, paid by " + type);
        return Response.json(json(s, m));
    }

    // ---------------------------------------------------------------- lookups

    private static MedomRequest request(Store s, String id) {
        MedomRequest m = s.medomRequests.get(id);
        if (m == null) throw new HttpError(404, "no such MEDOM request");
        return m;
    }

    private static MedomRequest own(Store s, Person user, String id) {
        MedomRequest m = request(s, id);
        if (m.patient != user) throw new HttpError(403, "not the user's request");
        return m;
    }

    private static MedomRequest pendingRequest(Store s, String id) {
        MedomRequest m = request(s, id);
        if (!PENDING.equals(m.status)) throw new HttpError(409, "the request is no longer pending");
        return m;
    }

    private static Doctor medomDoctor(Store s, String id) {
        Doctor d = s.doctors.get(id);
        if (d == null) throw new HttpError(404, "no such doctor");
        if (!d.doctorIs.contains("MEDOM")) throw new HttpError(403, "not a MEDOM doctor");
        return d;
    }

    /** The MEDOM doctor named by the body's doctorId, who must be the user. */
    private static Doctor actingDoctor(Store s, Request r) {
        Person user = r.user(s);
        Doctor d = medomDoctor(s, required(r.json(), "doctorId"));
        if (d.person != user) throw new HttpError(403, "the doctor is not the user");
        return d;
    }

    private static JsonObject object(JsonObject body, String key) {
        JsonElement e = body.get(key);
        if (e == null || e.isJsonNull()) return new JsonObject();
        if (!e.isJsonObject()) throw new HttpError(400, key + " must be an object");
        return e.getAsJsonObject().deepCopy();
    }

    // ---------------------------------------------------------------- JSON forms

    /**
     * The patient as the recipient of a request for himself; his age in whole years from his
     * birthday, as registration takes it (dd/MM/yyyy) or as the reference data hold it
     * (yyyy-MM-dd); 0 without one.
     */
    private static JsonObject recipientOf(Person p) {
        JsonObject o = new JsonObject();
        o.addProperty("firstName", p.firstName);
        o.addProperty("lastName", p.lastName);
        o.addProperty("gender", p.gender);
        int age = 0;
        for (String pattern : new String[]{"dd/MM/yyyy", "yyyy-MM-dd"}) {
            try {
                age = Period.between(LocalDate.parse(p.birthDay, DateTimeFormatter.ofPattern(pattern)), LocalDate.now(Backend.clock())).getYears();
            } catch (DateTimeParseException e) {
                // not in this form
            }
        }
        o.addProperty("age", age);
        o.addProperty("countryCode", p.countryCode);
        o.addProperty("phone", p.phone);
        o.addProperty("profession", p.profession);
        o.addProperty("type", "ME");
        return o;
    }

    static JsonObject json(Store s, MedomRequest m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("requestStatus", m.status);
        o.addProperty("dateRdv", m.startTime);
        o.addProperty("startTimeRdv", m.startTime);
        o.addProperty("cost", m.cost);
        o.addProperty("placeOfConsultation", m.placeOfConsultation);
        o.addProperty("countryCode", Integer.parseInt(m.patient.countryCode));
        o.addProperty("phone", m.patient.phone);
        o.add("recipient", m.recipient.deepCopy());
        o.add("healthInfos", m.healthInfos.deepCopy());
        o.add("location", m.location.deepCopy());
        if (m.doctor != null) o.add("f_doctor", s.doctorJson(m.doctor));
        if (m.payment != null) {
            JsonObject consultation = new JsonObject();
            consultation.add("payment", m.payment.deepCopy());
            o.add("f_rdvConsultation", consultation);
        }
        return o;
    }

    private static JsonArray array(Store s, List<MedomRequest> list) {
        JsonArray out = new JsonArray();
        for (MedomRequest m : list) out.add(json(s, m));
        return out;
    }
}
