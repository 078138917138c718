/*
 * Stand-in for the app's REST backend (the real server can't be had here): the data it holds in
 * memory (accounts, doctors and their agendas, appointments) and the JSON forms the app reads.
 * Reference data (specialities, hospitals, insurances, doctors) comes from backend/data.json.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Store {

    static final String[] DAYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};

    /** The app's Gson date format: local wall-clock time with a literal 'Z'. */
    static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    /** How the app sends an unavailability's bounds. */
    static final DateTimeFormatter BREAK_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static final class Person {
        String id, phone, countryCode, firstName, lastName, email = "", address = "", civility = "",
                gender = "", birthDay = "", profession = "", referrerCode, passwordHash;
        String patientId;
        Doctor doctor;
        /** The patient's measurements (weight, size, glucose, hematology, electrophorese, imc). */
        final JsonObject constants = new JsonObject();
        /** The pages of the patient's health book: stored file ids, in the order added. */
        final List<String> healthBook = new ArrayList<>();
        final List<String> allergy = new ArrayList<>();
        String helpNumber = "", helpNumber1 = "";
        /** The patient's insurances: {assurance (id), startedAt, expiredAt}, dates in APP_DATE. */
        final List<JsonObject> insurances = new ArrayList<>();

        String key() {
            return countryCode + phone;
        }
    }

    static final class Doctor {
        String id, code, orderNumber, ifu = "", accountType = "LITE", avatar = "";
        boolean active, showInfo, independant;
        JsonObject speciality;
        List<String> doctorIs = new ArrayList<>();
        Person person;
        final List<Agenda> agendas = new ArrayList<>();
    }

    static final class Agenda {
        String id;
        Doctor doctor;
        JsonObject hospital, speciality;
        int cost, slot;
        /** Who answers for the doctor there: {phone, name, firstName}, or null. */
        JsonObject secretary;
        /** Index 0 = Monday; each entry holds {startAt, endAt} as "HH:mm", and for a saved agenda the range's {id, weekDay} as the app sent them. */
        final List<List<String[]>> days = new ArrayList<>();
        /** The first day it takes appointments (null: any). */
        LocalDate fromDate;
        /** The doctor's unavailability on this agenda (none when start is null). */
        LocalDateTime breakStart, breakEnd;
        String breakReason;
    }

    /** A file sent to the server (health book page, attachment, ICA document). */
    static final class StoredFile {
        String id, name, contentType;
        byte[] bytes;
    }

    /** A document a patient attached to an appointment's medical folder. */
    static final class Attachment {
        String id, fileId, filename, caption;
        Rdv rdv;
    }

    /** A medical folder (an appointment's) that its patient lets a doctor read until expiredAt. */
    static final class Share {
        Rdv folder;
        Doctor doctor;
        LocalDateTime sharedAt, expiredAt;
    }

    static final class Rdv {
        String id, rdvActor, rdvType, medicalactID, status, payStatus, validationCode, paymentURL;
        Person owner;
        Agenda agenda;
        LocalDateTime start, end, createdAt, updatedAt;
        JsonElement payment, recipient;
        JsonObject feedback;
    }

    /** A MEDOM (home care) request: a patient asks for a doctor at a place and time. */
    static final class MedomRequest {
        String id, status, startTime, placeOfConsultation;
        Person patient;
        Doctor doctor;
        int cost;
        JsonObject recipient, healthInfos, location, payment, note;
        /** Doctors who declined the request; it stays pending for the others. */
        final List<Doctor> declinedBy = new ArrayList<>();
    }

    /** A wallet credit or debit. */
    static final class Transact {
        String id, type, transactWith, transactFrom, transactId, notif;
        Person owner;
        int amount;
        long createdAt;
    }

    /** A patient's drug reminder, as the app last sent it. */
    static final class Drug {
        String id;
        Person owner;
        JsonObject reminder;
    }

    final Map<String, JsonObject> specialities = new LinkedHashMap<>();
    final Map<String, JsonObject> hospitals = new LinkedHashMap<>();
    final Map<String, JsonObject> insurances = new LinkedHashMap<>();
    /** Keyed by country code followed by the phone number, e.g. "22997000001". */
    final Map<String, Person> persons = new LinkedHashMap<>();
    final Map<String, Doctor> doctors = new LinkedHashMap<>();
    final Map<String, Person> tokens = new HashMap<>();
    /** Phone key to the time until which a sent code allows a password reset. */
    final Map<String, LocalDateTime> sentCodes = new HashMap<>();
    final Map<String, Rdv> rdvs = new LinkedHashMap<>();
    /** MEDOM requests, oldest first. */
    final Map<String, MedomRequest> medomRequests = new LinkedHashMap<>();
    /** Every wallet transaction, oldest first. */
    final List<Transact> transacts = new ArrayList<>();
    /** Hospital id to the services it offers (speciality, hours, price), as agendas without a doctor. */
    final Map<String, List<Agenda>> services = new LinkedHashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    final Map<String, Attachment> attachments = new LinkedHashMap<>();
    final List<Share> shares = new ArrayList<>();
    /** ICA appointment requests, each with "owner" (the person's id). */
    final List<JsonObject> icaRequests = new ArrayList<>();
    final List<JsonObject> hospitalProposals = new ArrayList<>();
    /** Doctor id to the ids of the new-appointment notifications written for him. */
    final Map<String, List<String>> notified = new HashMap<>();
    final Map<String, Drug> drugs = new LinkedHashMap<>();
    /** The reference data of data.json that only its own endpoints read (pharmacies, posts, ...). */
    final JsonObject reference;

    /** A subscription request of the insurance module, with the person who sent it. */
    static final class Submission {
        Person owner;
        JsonObject data;
    }

    /** A person covered by the insurance module, created with the subscription request. */
    static final class Insured {
        String id, submissionId, firstName, lastName, status;
        Person owner;
    }

    final Map<String, Submission> submissions = new LinkedHashMap<>();
    final Map<String, Insured> insureds = new LinkedHashMap<>();
    /** Admin notification id to the persons whose app reported receiving it. */
    final Map<String, List<Person>> notificationReceipts = new HashMap<>();

    private final SecureRandom random = new SecureRandom();

    Store() {
        JsonObject data;
        try (InputStream in = Store.class.getResourceAsStream("/backend/data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("backend/data.json is missing or broken", e);
        }
        reference = data;
        for (JsonElement e : data.getAsJsonArray("specialities")) {
            specialities.put(str(e, "id"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("hospitals")) {
            hospitals.put(str(e, "id"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("insurances")) {
            insurances.put(str(e, "id"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("doctors")) {
            JsonObject o = e.getAsJsonObject();
            Person p = new Person();
            p.id = newId();
            p.phone = str(o, "phone");
            p.countryCode = str(o, "countryCode");
            p.firstName = str(o, "firstName");
            p.lastName = str(o, "lastName");
            p.email = str(o, "email");
            p.civility = str(o, "civility");
            p.gender = str(o, "gender");
            p.birthDay = str(o, "birthDay");
            Doctor d = new Doctor();
            d.id = str(o, "id");
            d.code = str(o, "code");
            d.orderNumber = str(o, "orderNmuber");
            d.accountType = str(o, "accountType");
            d.active = true;
            d.showInfo = o.get("showInfo").getAsBoolean();
            d.independant = o.get("independant").getAsBoolean();
            d.speciality = specialities.get(str(o, "speciality"));
            for (JsonElement r : o.getAsJsonArray("doctorIs")) d.doctorIs.add(r.getAsString());
            d.person = p;
            p.doctor = d;
            for (JsonElement ae : o.getAsJsonArray("agendas")) {
                JsonObject ao = ae.getAsJsonObject();
                Agenda a = new Agenda();
                a.id = str(ao, "id");
                a.doctor = d;
                a.hospital = hospitals.get(str(ao, "hospital"));
                a.speciality = specialities.get(str(ao, "speciality"));
                a.cost = ao.get("cost").getAsInt();
                a.slot = ao.get("slot").getAsInt();
                for (String day : DAYS) {
                    List<String[]> ranges = new ArrayList<>();
                    if (ao.has(day)) {
                        for (JsonElement re : ao.getAsJsonArray(day)) {
                            ranges.add(new String[]{str(re, "startAt"), str(re, "endAt")});
                        }
                    }
                    a.days.add(ranges);
                }
                d.agendas.add(a);
            }
            persons.put(p.key(), p);
            doctors.put(d.id, d);
        }
        if (data.has("services")) {
            for (JsonElement e : data.getAsJsonArray("services")) {
                JsonObject o = e.getAsJsonObject();
                Agenda a = new Agenda();
                a.hospital = hospitals.get(str(o, "hospital"));
                a.speciality = specialities.get(str(o, "speciality"));
                a.cost = o.get("cost").getAsInt();
                for (String day : DAYS) {
                    List<String[]> ranges = new ArrayList<>();
                    if (o.has(day)) {
                        for (JsonElement re : o.getAsJsonArray(day)) {
                            ranges.add(new String[]{str(re, "startAt"), str(re, "endAt")});
                        }
                    }
                    a.days.add(ranges);
                }
                services.computeIfAbsent(str(o, "hospital"), k -> new ArrayList<>()).add(a);
            }
        }
    }

    static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    String newId() {
        byte[] b = new byte[12];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    String newToken(Person p) {
        String token = newId() + newId();
        tokens.put(token, p);
        return token;
    }

    /** A share code made of the first letters of the last name and four digits, unique. */
    String newDoctorCode(String lastName) {
        String letters = fold(lastName).replaceAll("[^a-z]", "").toUpperCase(Locale.ROOT);
        letters = (letters + "XXXX").substring(0, 4);
        String code;
        do {
            code = letters + digits(4);
        } while (doctorByCode(code) != null);
        return code;
    }

    Doctor doctorByCode(String code) {
        for (Doctor d : doctors.values()) {
            if (d.code.equalsIgnoreCase(code)) return d;
        }
        return null;
    }

    JsonObject specialityByCode(String code) {
        for (JsonObject s : specialities.values()) {
            if (code.equalsIgnoreCase(str(s, "code"))) return s;
        }
        return null;
    }

    /** Lower case without accents, for searching. */
    static String fold(String s) {
        if (s == null) return "";
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    /** The person's wallet: 0 plus the credits less the debits. */
    int balance(Person p) {
        int balance = 0;
        for (Transact t : transacts) {
            if (t.owner == p) balance += "CREDIT".equals(t.type) ? t.amount : -t.amount;
        }
        return balance;
    }

    // ---------------------------------------------------------------- free times

    /**
     * Start times ("HH:mm") of the agenda's slots on the date that no live appointment of the
     * doctor overlaps (in any hospital), leaving out the rdv being moved and slots already begun.
     */
    List<String> freeTimes(Agenda a, LocalDate date, Rdv moving) {
        List<String> free = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now(Backend.clock());
        if (a.fromDate != null && date.isBefore(a.fromDate)) return free;
        for (String[] range : a.days.get(date.getDayOfWeek().getValue() - 1)) {
            LocalDateTime t = date.atTime(LocalTime.parse(range[0]));
            LocalDateTime end = date.atTime(LocalTime.parse(range[1]));
            for (; !t.plusMinutes(a.slot).isAfter(end); t = t.plusMinutes(a.slot)) {
                if (!t.isAfter(now)) continue;
                if (a.breakStart != null && t.isBefore(a.breakEnd) && a.breakStart.isBefore(t.plusMinutes(a.slot))) continue;
                if (!booked(a.doctor, t, t.plusMinutes(a.slot), moving)) {
                    free.add(t.toLocalTime().toString());
                }
            }
        }
        return free;
    }

    private boolean booked(Doctor d, LocalDateTime start, LocalDateTime end, Rdv moving) {
        for (Rdv r : rdvs.values()) {
            if (r == moving || r.agenda.doctor != d || "CANCELLED".equals(r.status)) continue;
            if (r.start.isBefore(end) && start.isBefore(r.end)) return true;
        }
        return false;
    }

    Agenda agenda(Doctor d, String hospitalId, String specialityId) {
        for (Agenda a : d.agendas) {
            if (str(a.hospital, "id").equals(hospitalId) && str(a.speciality, "id").equals(specialityId)) return a;
        }
        return null;
    }

    // ---------------------------------------------------------------- JSON forms

    JsonObject personJson(Person p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("phone", p.phone);
        o.addProperty("countryCode", p.countryCode);
        o.addProperty("phone_countryCode", p.key());
        o.addProperty("birthDay", p.birthDay);
        o.addProperty("gender", p.gender);
        o.addProperty("profession", p.profession);
        o.addProperty("PersonType", p.doctor != null ? "DOCTOR" : "PATIENT");
        if (p.referrerCode != null) o.addProperty("referrer_code", p.referrerCode);
        JsonObject ind = new JsonObject();
        ind.addProperty("firstName", p.firstName);
        ind.addProperty("lastName", p.lastName);
        ind.addProperty("email", p.email);
        ind.addProperty("address", p.address);
        ind.addProperty("civility", p.civility);
        o.add("f_individu", ind);
        return o;
    }

    /** The doctor part of a login or registration answer. */
    JsonObject doctorAccountJson(Doctor d) {
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        o.addProperty("orderNmuber", d.orderNumber);
        o.addProperty("code", d.code);
        o.addProperty("active", d.active);
        o.addProperty("ifu", d.ifu);
        o.addProperty("accountType", d.accountType);
        o.addProperty("avatar", d.avatar);
        o.addProperty("independant", d.independant);
        o.addProperty("showInfo", d.showInfo);
        JsonArray roles = new JsonArray();
        for (String r : d.doctorIs) roles.add(r);
        o.add("doctorIs", roles);
        o.add("f_speciality", d.speciality.deepCopy());
        return o;
    }

    /** A doctor as lists, searches and appointments show one. */
    JsonObject doctorJson(Doctor d) {
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        o.addProperty("firstName", d.person.firstName);
        o.addProperty("lastName", d.person.lastName);
        o.addProperty("avatar", d.avatar);
        o.addProperty("code", d.code);
        o.addProperty("orderNmuber", d.orderNumber);
        o.addProperty("active", d.active);
        o.addProperty("showInfo", d.showInfo);
        o.addProperty("independant", d.independant);
        o.addProperty("accountType", d.accountType);
        o.add("f_speciality", d.speciality.deepCopy());
        JsonObject person = new JsonObject();
        person.addProperty("id", d.person.id);
        person.addProperty("gender", d.person.gender);
        person.addProperty("phone_countryCode", d.person.key());
        JsonObject ind = new JsonObject();
        ind.addProperty("firstName", d.person.firstName);
        ind.addProperty("lastName", d.person.lastName);
        person.add("f_individu", ind);
        o.add("f_person", person);
        return o;
    }

    JsonObject agendaJson(Agenda a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("f_doctor", a.doctor.id);
        o.add("f_etablishment", a.hospital.deepCopy());
        o.add("f_speciality", a.speciality.deepCopy());
        o.addProperty("cost", a.cost);
        o.addProperty("slot", a.slot);
        for (int i = 0; i < DAYS.length; i++) {
            // A day without hours is left out: the app reads a present day as having a range.
            if (a.days.get(i).isEmpty()) continue;
            JsonArray ranges = new JsonArray();
            for (String[] r : a.days.get(i)) {
                JsonObject day = new JsonObject();
                day.addProperty("day", i + 1);
                day.addProperty("startAt", r[0]);
                day.addProperty("endAt", r[1]);
                // A range the doctor saved keeps the id and day name the app sent with it.
                if (r.length > 2 && r[2] != null) day.addProperty("id", r[2]);
                if (r.length > 3 && r[3] != null) day.addProperty("weekDay", r[3]);
                ranges.add(day);
            }
            o.add(DAYS[i], ranges);
        }
        if (a.breakStart != null) {
            o.addProperty("breakStartTime", BREAK_TIME.format(a.breakStart));
            o.addProperty("breakEndTime", BREAK_TIME.format(a.breakEnd));
            o.addProperty("breakReason", a.breakReason);
        }
        return o;
    }

    JsonObject insuranceJson(JsonObject ins) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(ins, "id"));
        o.addProperty("label", str(ins, "label"));
        o.addProperty("contact", str(ins, "contact"));
        o.addProperty("image", str(ins, "image"));
        JsonArray list = new JsonArray();
        for (JsonElement h : ins.getAsJsonArray("hospitals")) list.add(hospitals.get(h.getAsString()).deepCopy());
        o.add("f_establishments", list);
        return o;
    }

    JsonObject rdvJson(Rdv r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.addProperty("dateRdv", APP_DATE.format(r.start));
        o.addProperty("startTimeRdv", APP_DATE.format(r.start));
        o.addProperty("endTimeRdv", APP_DATE.format(r.end));
        o.addProperty("cost", r.agenda.cost);
        o.add("f_doctor", doctorJson(r.agenda.doctor));
        o.add("f_etablishment", r.agenda.hospital.deepCopy());
        o.add("f_speciality", r.agenda.speciality.deepCopy());
        // booked for a registered patient (a recipient with his number): named after him
        Person named = persons.getOrDefault(Appointments.recipientKey(r), r.owner);
        o.addProperty("firstName", named.firstName);
        o.addProperty("lastName", named.lastName);
        o.addProperty("countryCode", r.owner.countryCode);
        o.addProperty("phone", r.owner.phone);
        o.addProperty("rdvActor", r.rdvActor);
        o.addProperty("rdvType", r.rdvType);
        o.addProperty("medicalactID", r.medicalactID);
        if (r.payment != null) o.add("payment", r.payment.deepCopy());
        if (r.recipient != null) o.add("recipient", r.recipient.deepCopy());
        o.addProperty("payStatus", r.payStatus);
        if (r.paymentURL != null) o.addProperty("paymentURL", r.paymentURL);
        o.addProperty("status", r.status);
        o.addProperty("validationCode", r.validationCode);
        o.addProperty("createdAt", APP_DATE.format(r.createdAt));
        o.addProperty("updatedAt", APP_DATE.format(r.updatedAt));
        return o;
    }
}
