/*
 * Stand-in for the appointment endpoints of the app's REST backend (the real server can't be had
 * here): search, doctors, hospitals, insurances, free times from the agendas, and booking,
 * moving, cancelling and rating appointments; the payment page of one paid by a relative.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.backend.Backend.HttpError;
import stubs.backend.Backend.Request;
import stubs.backend.Backend.Response;
import stubs.backend.Store.Agenda;
import stubs.backend.Store.Doctor;
import stubs.backend.Store.Person;
import stubs.backend.Store.Rdv;

import static stubs.backend.Backend.field;
import static stubs.backend.Backend.log;
import static stubs.backend.Backend.required;
import static stubs.backend.Store.fold;
import static stubs.backend.Store.str;

final class Appointments {

    /** How the app sends an appointment's start and end. */
    private static final DateTimeFormatter RDV_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private static final String CANCELLED = "CANCELLED";

    private Appointments() {
    }

    // ---------------------------------------------------------------- doctors, hospitals, insurances

    /**
     * GET search?search=..[&assurances=id,id]: {doctors, hospital, speciality} whose names (or the
     * doctor's speciality, or the hospital's address) contain the text, ignoring case and accents.
     * Insurance ids keep the hospitals they cover and the doctors who consult there.
     */
    static Response search(Store s, Request r) {
        String q = fold(r.query.getOrDefault("search", "").trim());
        Set<String> covered = null;
        String assurances = r.query.get("assurances");
        if (assurances != null && !assurances.trim().isEmpty()) {
            covered = new HashSet<>();
            for (String id : assurances.split(",")) {
                JsonObject ins = s.insurances.get(id.trim());
                if (ins == null) continue;
                for (JsonElement h : ins.getAsJsonArray("hospitals")) covered.add(h.getAsString());
            }
        }
        JsonArray doctors = new JsonArray();
        for (Doctor d : s.doctors.values()) {
            if (!d.active) continue;
            String text = fold(d.person.firstName + " " + d.person.lastName + " " + d.person.firstName
                    + " " + str(d.speciality, "label"));
            if (!text.contains(q)) continue;
            if (covered != null && !consultsIn(d, covered)) continue;
            doctors.add(s.doctorJson(d));
        }
        JsonArray hospitals = new JsonArray();
        for (JsonObject h : s.hospitals.values()) {
            if (!fold(str(h, "ll") + " " + str(h, "address")).contains(q)) continue;
            if (covered != null && !covered.contains(str(h, "id"))) continue;
            hospitals.add(h.deepCopy());
        }
        JsonArray specialities = new JsonArray();
        for (JsonObject sp : s.specialities.values()) {
            if (fold(str(sp, "label")).contains(q)) specialities.add(sp.deepCopy());
        }
        JsonObject o = new JsonObject();
        o.add("doctors", doctors);
        o.add("hospital", hospitals);
        o.add("speciality", specialities);
        return Response.json(o);
    }

    private static boolean consultsIn(Doctor d, Set<String> hospitalIds) {
        for (Agenda a : d.agendas) {
            if (hospitalIds.contains(str(a.hospital, "id"))) return true;
        }
        return false;
    }

    /** GET doctor/available: active doctors that have an agenda, by last name. */
    static Response availableDoctors(Store s, Request r) {
        List<Doctor> list = new ArrayList<>();
        for (Doctor d : s.doctors.values()) {
            if (d.active && !d.agendas.isEmpty()) list.add(d);
        }
        list.sort(Comparator.comparing((Doctor d) -> fold(d.person.lastName)).thenComparing(d -> fold(d.person.firstName)));
        JsonArray out = new JsonArray();
        for (Doctor d : list) out.add(s.doctorJson(d));
        return Response.json(out);
    }

    /** GET doctors/byCode/{code}: the doctor who shared the code; 404 for an unknown one. */
    static Response doctorByCode(Store s, Request r) {
        Doctor d = s.doctorByCode(r.param("code"));
        if (d == null) throw new HttpError(404, "no doctor with this code");
        return Response.json(s.doctorJson(d));
    }

    /** GET doctor/{doctor}/hospitals: the doctor's agendas (one per hospital and speciality). */
    static Response doctorHospitals(Store s, Request r) {
        Doctor d = doctor(s, r.param("doctor"));
        JsonArray out = new JsonArray();
        for (Agenda a : d.agendas) out.add(s.agendaJson(a));
        return Response.json(out);
    }

    /** GET hospital/{id}: the hospital with its services ("specialities") and its doctors. */
    static Response hospital(Store s, Request r) {
        JsonObject h = s.hospitals.get(r.param("hospitalId"));
        if (h == null) throw new HttpError(404, "no such hospital");
        JsonObject o = h.deepCopy();
        JsonArray doctors = new JsonArray();
        for (Doctor d : s.doctors.values()) {
            if (!d.active) continue;
            boolean there = false;
            for (Agenda a : d.agendas) {
                if (a.hospital == h) there = true;
            }
            if (there) doctors.add(s.doctorJson(d));
        }
        o.add("specialities", Medical.servicesJson(s, str(h, "id")));
        o.add("doctors", doctors);
        return Response.json(o);
    }

    /** GET assurance: every insurance with the hospitals it covers ("f_establishments"). */
    static Response insurances(Store s, Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject ins : s.insurances.values()) out.add(s.insuranceJson(ins));
        return Response.json(out);
    }

    /**
     * GET patient/search?search=digits: patients whose number (country code and phone) ends with
     * the digits, as {id, phone, countryCode, phone_countryCode, f_individu{firstName, lastName}}.
     */
    static Response findPatient(Store s, Request r) {
        r.user(s);
        String digits = r.query("search").replaceAll("[^0-9]", "");
        JsonArray out = new JsonArray();
        if (!digits.isEmpty()) {
            for (Person p : s.persons.values()) {
                if (p.patientId == null || !p.key().endsWith(digits)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", p.id);
                o.addProperty("phone", p.phone);
                o.addProperty("countryCode", p.countryCode);
                o.addProperty("phone_countryCode", p.key());
                JsonObject ind = new JsonObject();
                ind.addProperty("firstName", p.firstName);
                ind.addProperty("lastName", p.lastName);
                o.add("f_individu", ind);
                out.add(o);
            }
        }
        return Response.json(out);
    }

    private static Doctor doctor(Store s, String id) {
        Doctor d = s.doctors.get(id);
        if (d == null) throw new HttpError(404, "no such doctor");
        return d;
    }

    private static Agenda agenda(Store s, String doctorId, String hospitalId, String specialityId) {
        Agenda a = s.agenda(doctor(s, doctorId), hospitalId, specialityId);
        if (a == null) throw new HttpError(404, "the doctor has no agenda for this hospital and speciality");
        return a;
    }

    // ---------------------------------------------------------------- appointments

    /**
     * GET doctor/agenda?doctorID&hospitalID&specialityID&atDate=yyyy-MM-dd: {date, slot, cost,
     * availableTimes: ["HH:mm", ...]}, the agenda's slots that day that are free and not yet begun.
     */
    static Response freeTimes(Store s, Request r) {
        Agenda a = agenda(s, r.query("doctorID"), r.query("hospitalID"), r.query("specialityID"));
        String atDate = r.query("atDate");
        LocalDate date;
        try {
            date = LocalDate.parse(atDate.length() > 10 ? atDate.substring(0, 10) : atDate);
        } catch (DateTimeParseException e) {
            throw new HttpError(400, "atDate must be yyyy-MM-dd");
        }
        JsonArray times = new JsonArray();
        for (String t : s.freeTimes(a, date, null)) times.add(t);
        JsonObject o = new JsonObject();
        o.addProperty("date", date.toString());
        o.addProperty("slot", a.slot);
        o.addProperty("cost", a.cost);
        o.add("availableTimes", times);
        return Response.json(o);
    }

    private static LocalDateTime rdvTime(String value, String name) {
        try {
            return LocalDateTime.parse(value, RDV_TIME);
        } catch (DateTimeParseException e) {
            throw new HttpError(400, name + " must be yyyy-MM-dd HH:mm");
        }
    }

    /**
     * POST patient/createRdv (RdvHolder: doctorID, hospitalID, specialityID, startTime, rdvActor,
     * rdvType, medicalactID, payment, recipient, ...): books the slot for the user; 409 when the
     * start is not a free slot of the agenda. Cost and end come from the agenda. Nothing is paid
     * to this server, so the appointment stays payStatus PENDING. One booked PAY_BY_REFERENT gets
     * the link of its payment page, for the relative who pays it.
     */
    static Response createRdv(Store s, Request r) {
        Person user = r.user(s);
        JsonObject body = r.json();
        Agenda a = agenda(s, required(body, "doctorID"), required(body, "hospitalID"), required(body, "specialityID"));
        LocalDateTime start = rdvTime(required(body, "startTime"), "startTime");
        if (!s.freeTimes(a, start.toLocalDate(), null).contains(start.toLocalTime().toString())) {
            throw new HttpError(409, "this time is not free in the doctor's agenda");
        }
        Rdv rdv = new Rdv();
        rdv.id = s.newId();
        rdv.owner = user;
        rdv.agenda = a;
        rdv.start = start;
        rdv.end = start.plusMinutes(a.slot);
        String actor = field(body, "rdvActor");
        rdv.rdvActor = actor == null || actor.isEmpty() ? "PATIENT" : actor;
        String type = field(body, "rdvType");
        rdv.rdvType = type == null || type.isEmpty() ? "consultation" : type;
        rdv.medicalactID = field(body, "medicalactID");
        rdv.payment = present(body.get("payment"));
        rdv.recipient = present(body.get("recipient"));
        if (rdv.payment != null && rdv.payment.isJsonObject()
                && "PAY_BY_REFERENT".equals(field(rdv.payment.getAsJsonObject(), "paymentMode"))) {
            rdv.paymentURL = "http://" + r.host + "/rdv/" + rdv.id + "/pay";
        }
        rdv.status = "CONFIRMED";
        rdv.payStatus = "PENDING";
        rdv.validationCode = s.digits(6);
        rdv.createdAt = LocalDateTime.now(Backend.clock());
        rdv.updatedAt = rdv.createdAt;
        s.rdvs.put(rdv.id, rdv);
        Medical.notifyDoctor(s, rdv);
        log("rdv " + rdv.id + " booked by +" + user.countryCode + " " + user.phone + " with Dr "
                + a.doctor.person.lastName + " at " + str(a.hospital, "ll") + " on " + RDV_TIME.format(start));
        return Response.json(s.rdvJson(rdv));
    }

    private static JsonElement present(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e;
    }

    /**
     * GET rdv/{idRdv}/pay: the payment page of an appointment booked PAY_BY_REFERENT (its
     * paymentURL), as the relative opens it: the amount due; no payment can be taken here.
     */
    static Response paymentPage(Store s, Request r) {
        Rdv rdv = s.rdvs.get(r.param("idRdv"));
        if (rdv == null || rdv.paymentURL == null) throw new HttpError(404, "no appointment to pay by this link");
        return Response.html("<!DOCTYPE html><html lang=\"fr\"><head><meta charset=\"utf-8\">"
                + "<title>Paiement d'un rendez-vous</title></head><body><h1>Paiement d'un rendez-vous</h1>"
                + "<p>Rendez-vous du " + RDV_TIME.format(rdv.start) + " à " + str(rdv.agenda.hospital, "ll") + "</p>"
                + "<p>Montant à payer : " + rdv.agenda.cost + " FCFA</p>"
                + "<p>Aucun paiement ne peut être effectué sur cette page.</p></body></html>");
    }

    /**
     * GET rdv/next: the user's live appointments not yet over, soonest first; the user's are those
     * he booked and those booked for him (a recipient with his number, as a doctor books them).
     */
    static Response nextRdv(Store s, Request r) {
        return rdvList(s, r.user(s), true);
    }

    /** GET rdv/prev: the user's live appointments already over, latest first. */
    static Response prevRdv(Store s, Request r) {
        return rdvList(s, r.user(s), false);
    }

    private static Response rdvList(Store s, Person user, boolean next) {
        LocalDateTime now = LocalDateTime.now(Backend.clock());
        List<Rdv> list = new ArrayList<>();
        for (Rdv rdv : s.rdvs.values()) {
            if ((rdv.owner != user && !isRecipient(rdv, user)) || CANCELLED.equals(rdv.status)) continue;
            if (rdv.end.isAfter(now) == next) list.add(rdv);
        }
        Comparator<Rdv> byStart = Comparator.comparing(rdv -> rdv.start);
        list.sort(next ? byStart : byStart.reversed());
        JsonArray out = new JsonArray();
        for (Rdv rdv : list) out.add(s.rdvJson(rdv));
        return Response.json(out);
    }

    private static boolean isRecipient(Rdv rdv, Person user) {
        return user.key().equals(recipientKey(rdv));
    }

    /** The key (country code and phone) of the number the appointment was booked for, or null. */
    static String recipientKey(Rdv rdv) {
        if (rdv.recipient == null || !rdv.recipient.isJsonObject()) return null;
        String phone = field(rdv.recipient.getAsJsonObject(), "phoneNumber");
        return phone == null ? null : phone.replaceAll("[^0-9]", "");
    }

    /** A live appointment that the user booked or that is with the user as doctor. */
    private static Rdv ownRdv(Store s, Person user, String id) {
        Rdv rdv = s.rdvs.get(id);
        if (rdv == null) throw new HttpError(404, "no such appointment");
        if (rdv.owner != user && rdv.agenda.doctor.person != user) {
            throw new HttpError(403, "this appointment is not the user's");
        }
        if (CANCELLED.equals(rdv.status)) throw new HttpError(409, "this appointment was cancelled");
        return rdv;
    }

    /**
     * DELETE rdv/{idRdv} with {phoneNumber, countryCode}: cancels the appointment (its slot is free
     * again) and answers the text "CANCELLED". The number, when sent, must be the user's.
     */
    static Response cancelRdv(Store s, Request r) {
        Person user = r.user(s);
        JsonObject body = r.json();
        String phone = field(body, "phoneNumber");
        String countryCode = field(body, "countryCode");
        if (phone != null && countryCode != null
                && !user.key().equals(Accounts.number(countryCode, "countryCode") + Accounts.number(phone, "phoneNumber"))) {
            throw new HttpError(403, "the number sent is not the user's");
        }
        Rdv rdv = ownRdv(s, user, r.param("idRdv"));
        rdv.status = CANCELLED;
        rdv.updatedAt = LocalDateTime.now(Backend.clock());
        log("rdv " + rdv.id + " cancelled");
        return Response.text(rdv.status);
    }

    /**
     * POST rdv/report {rdv, date, startTime, endTime}: moves the appointment to the start given
     * (yyyy-MM-dd HH:mm), which must be a free slot of its agenda (409 otherwise); answers the
     * appointment as it now stands.
     */
    static Response reportRdv(Store s, Request r) {
        Person user = r.user(s);
        JsonObject body = r.json();
        Rdv rdv = ownRdv(s, user, required(body, "rdv"));
        LocalDateTime start = rdvTime(required(body, "startTime"), "startTime");
        if (!s.freeTimes(rdv.agenda, start.toLocalDate(), rdv).contains(start.toLocalTime().toString())) {
            throw new HttpError(409, "this time is not free in the doctor's agenda");
        }
        rdv.start = start;
        rdv.end = start.plusMinutes(rdv.agenda.slot);
        rdv.updatedAt = LocalDateTime.now(Backend.clock());
        log("rdv " + rdv.id + " moved to " + RDV_TIME.format(start));
        return Response.json(s.rdvJson(rdv));
    }

    /**
     * POST rdv/update {code, transactionId, payment}: puts the payment on the user's live
     * appointment whose validation code is the one sent (404 when none is); answers the
     * appointment as it now stands. Nothing is paid to this server, so payStatus stays as it was.
     */
    static Response updateRdv(Store s, Request r) {
        Person user = r.user(s);
        JsonObject body = r.json();
        String code = required(body, "code");
        Rdv rdv = null;
        for (Rdv each : s.rdvs.values()) {
            if (each.owner == user && !CANCELLED.equals(each.status) && code.equals(each.validationCode)) rdv = each;
        }
        if (rdv == null) throw new HttpError(404, "no appointment of the user has this code");
        JsonElement payment = present(body.get("payment"));
        if (payment != null) rdv.payment = payment;
        rdv.updatedAt = LocalDateTime.now(Backend.clock());
        log("rdv " + rdv.id + " updated, transaction " + field(body, "transactionId"));
        return Response.json(s.rdvJson(rdv));
    }

    /**
     * POST rdv/feedback {rdv, serviceDone, serviceStar, recommanded, ...}: keeps the patient's
     * feedback on the appointment and answers it with the appointment id.
     */
    static Response feedback(Store s, Request r) {
        Person user = r.user(s);
        JsonObject body = r.json();
        Rdv rdv = s.rdvs.get(required(body, "rdv"));
        if (rdv == null) throw new HttpError(404, "no such appointment");
        if (rdv.owner != user) throw new HttpError(403, "this appointment is not the user's");
        JsonObject feedback = new JsonObject();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getKey().equals("rdv")) feedback.add(e.getKey(), e.getValue().deepCopy());
        }
        rdv.feedback = feedback;
        log("feedback on rdv " + rdv.id + ": " + feedback);
        JsonObject o = feedback.deepCopy();
        o.addProperty("rdv", rdv.id);
        return Response.json(o);
    }
}
