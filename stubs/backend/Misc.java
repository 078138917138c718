/*
 * Stand-in for the app's REST backend (the real server can't be had here): the terms of use page
 * the app shows, the receipts of the admin notifications pushed to the app, and what a doctor
 * sees and sets of his patients and places of consultation.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubs.backend.Backend.HttpError;
import stubs.backend.Backend.Request;
import stubs.backend.Backend.Response;
import stubs.backend.Store.Agenda;
import stubs.backend.Store.Doctor;
import stubs.backend.Store.Person;
import stubs.backend.Store.Rdv;

import static stubs.backend.Backend.required;

import static stubs.backend.Backend.log;

final class Misc {

    private Misc() {
    }

    /** GET cgu: the terms of use, as a web page. */
    static Response terms(Store s, Request r) {
        return Response.html("<!DOCTYPE html><html lang=\"fr\"><head><meta charset=\"utf-8\">"
                + "<title>Conditions générales d'utilisation</title></head><body>"
                + "<h1>Conditions générales d'utilisation</h1>"
                + "<p>L'application met en relation patients, médecins et établissements de santé : "
                + "prise de rendez-vous, téléconsultation et paiement.</p>"
                + "<p>Chaque utilisateur est responsable des informations de son compte. Les paiements "
                + "sont faits par mobile money, carte ou portefeuille.</p>"
                + "<p>Les données personnelles et médicales ne sont partagées qu'avec les professionnels "
                + "de santé que l'utilisateur choisit.</p></body></html>");
    }

    /** PUT notification/{id}/received: notes that the user's app got the notification. */
    static Response notificationReceived(Store s, Request r) {
        Person user = r.user(s);
        List<Person> receipts = s.notificationReceipts.computeIfAbsent(r.param("id"), k -> new ArrayList<>());
        if (!receipts.contains(user)) receipts.add(user);
        log("notification " + r.param("id") + " received by +" + user.countryCode + " " + user.phone);
        return Response.empty();
    }

    private static Doctor doctorOf(Store s, Request r) {
        Doctor d = r.user(s).doctor;
        if (d == null) throw new HttpError(403, "the user is not a doctor");
        return d;
    }

    /**
     * GET doctor/patient/{patient}/rdv: the past appointments (latest first) of the patient whose
     * number (country code and phone) is given, for a doctor who has had one with them (403
     * otherwise).
     */
    static Response patientConsultations(Store s, Request r) {
        Doctor doctor = doctorOf(s, r);
        Person patient = s.persons.get(Accounts.number(r.param("patient"), "patient"));
        List<Rdv> list = new ArrayList<>();
        boolean seen = false;
        LocalDateTime now = LocalDateTime.now(Backend.clock());
        for (Rdv rdv : s.rdvs.values()) {
            if (patient == null || rdv.owner != patient || "CANCELLED".equals(rdv.status)) continue;
            if (rdv.agenda.doctor == doctor) seen = true;
            if (rdv.end.isBefore(now)) list.add(rdv);
        }
        if (!seen) throw new HttpError(403, "this patient has no appointment with the doctor");
        list.sort(Comparator.comparing((Rdv rdv) -> rdv.start).reversed());
        JsonArray out = new JsonArray();
        for (Rdv rdv : list) out.add(s.rdvJson(rdv));
        return Response.json(out);
    }

    /**
     * POST doctor/secretary {hospitalName, secretary: {phone, name, firstName} or none}: who
     * answers for the doctor in that hospital (404 when he consults in none of that name).
     */
    static Response secretary(Store s, Request r) {
        Doctor doctor = doctorOf(s, r);
        JsonObject body = r.json();
        String hospital = required(body, "hospitalName");
        JsonElement secretary = body.get("secretary");
        boolean found = false;
        for (Agenda a : doctor.agendas) {
            if (!hospital.equalsIgnoreCase(Store.str(a.hospital, "ll"))) continue;
            a.secretary = secretary != null && secretary.isJsonObject() ? secretary.getAsJsonObject() : null;
            found = true;
        }
        if (!found) throw new HttpError(404, "the doctor consults in no hospital of this name");
        return Response.json(body);
    }

    /**
     * GET doctors/available-date?atDate=yyyy-MM-dd[&speciality=id]: the agendas (each with its
     * doctor as "f_doctor") that have free hours on that day, for every speciality when none or a
     * blank one is given.
     */
    static Response availableOnDate(Store s, Request r) {
        java.time.LocalDate date;
        try {
            date = java.time.LocalDate.parse(r.query("atDate"));
        } catch (java.time.format.DateTimeParseException e) {
            throw new HttpError(400, "atDate must be yyyy-MM-dd");
        }
        String speciality = r.query.get("speciality");
        JsonArray out = new JsonArray();
        for (Doctor d : s.doctors.values()) {
            if (!d.active) continue;
            for (Agenda a : d.agendas) {
                if (speciality != null && !speciality.trim().isEmpty() && !speciality.trim().equals(Store.str(a.speciality, "id"))) continue;
                if (s.freeTimes(a, date, null).isEmpty()) continue;
                JsonObject o = s.agendaJson(a);
                o.add("f_doctor", s.doctorJson(d));
                out.add(o);
            }
        }
        return Response.json(out);
    }
}
