/*
 * Stand-in for the doctor and medical-folder endpoints of the app's REST backend (the real server
 * can't be had here): a doctor's agendas in the hospitals' services, his unavailabilities and
 * appointments, the patient's constants and health book, the medical folders of his appointments
 * (attachments, sharing with a doctor), ICA appointment requests, and the files sent with them
 * (kept in memory, served under files/{id}). A booking also writes the doctor's new-appointment
 * notification to Firestore, as the real server does.
 */
package stubs.backend;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.backend.Backend.HttpError;
import stubs.backend.Backend.Request;
import stubs.backend.Backend.Response;
import stubs.backend.Multipart.Part;
import stubs.backend.Store.Agenda;
import stubs.backend.Store.Attachment;
import stubs.backend.Store.Doctor;
import stubs.backend.Store.Person;
import stubs.backend.Store.Rdv;
import stubs.backend.Store.Share;
import stubs.backend.Store.StoredFile;

import static stubs.backend.Backend.field;
import static stubs.backend.Backend.log;
import static stubs.backend.Backend.required;
import static stubs.backend.Backend.requiredInt;
import static stubs.backend.Store.APP_DATE;
import static stubs.backend.Store.BREAK_TIME;
import static stubs.backend.Store.DAYS;
import static stubs.backend.Store.str;

final class Medical {

    private static final String CANCELLED = "CANCELLED";
    private static final String[] CONSTANTS = {"size", "weight", "hematology", "electrophorese", "glucose", "imc"};

    private Medical() {
    }

    // ---------------------------------------------------------------- hospitals and their services

    /** The hospital's services: speciality, price and opening hours, in the agenda form. */
    static JsonArray servicesJson(Store s, String hospitalId) {
        JsonArray out = new JsonArray();
        for (Agenda a : s.services.getOrDefault(hospitalId, new ArrayList<>())) {
            JsonObject o = new JsonObject();
            o.add("f_etablishment", a.hospital.deepCopy());
            o.add("f_speciality", a.speciality.deepCopy());
            o.addProperty("cost", a.cost);
            for (int i = 0; i < DAYS.length; i++) {
                if (a.days.get(i).isEmpty()) continue;
                o.add(DAYS[i], rangesJson(a.days.get(i), i));
            }
            out.add(o);
        }
        return out;
    }

    private static JsonArray rangesJson(List<String[]> ranges, int day) {
        JsonArray out = new JsonArray();
        for (String[] r : ranges) {
            JsonObject o = new JsonObject();
            o.addProperty("day", day + 1);
            o.addProperty("startAt", r[0]);
            o.addProperty("endAt", r[1]);
            out.add(o);
        }
        return out;
    }

    /** GET hospital/all?withspec=: every hospital, with its services ("specialities") when withspec is true. */
    static Response hospitals(Store s, Request r) {
        boolean withServices = Boolean.parseBoolean(r.query.getOrDefault("withspec", "false"));
        JsonArray out = new JsonArray();
        for (JsonObject h : s.hospitals.values()) {
            JsonObject o = h.deepCopy();
            if (withServices) o.add("specialities", servicesJson(s, str(h, "id")));
            out.add(o);
        }
        return Response.json(out);
    }

    /** POST hospital/proposal {doctorID, ...}: keeps a doctor's proposal of a hospital and answers it. */
    static Response proposeHospital(Store s, Request r) {
        Person user = r.user(s);
        JsonObject proposal = r.json().deepCopy();
        proposal.addProperty("doctorID", user.id);
        s.hospitalProposals.add(proposal);
        log("hospital proposed by +" + user.countryCode + " " + user.phone + ": " + proposal);
        return Response.json(proposal);
    }

    // ---------------------------------------------------------------- the doctor's agendas

    private static Doctor doctorUser(Store s, Request r) {
        Person user = r.user(s);
        if (user.doctor == null) throw new HttpError(403, "the user is not a doctor");
        return user.doctor;
    }

    private static LocalTime time(String value) {
        try {
            return LocalTime.parse(value);
        } catch (DateTimeParseException | NullPointerException e) {
            throw new HttpError(400, "hours must be HH:mm");
        }
    }

    /**
     * POST doctor/agenda (AgendaRequest: doctor, hospital, speciality, slot, fromDate, monday ..
     * sunday as [{id, weekDay, startAt, endAt}], kept as sent): creates, or replaces the hours of, the doctor's agenda in this
     * hospital and speciality. The hospital must offer the speciality (409 otherwise) and the hours
     * must lie within its opening hours without overlapping (400); the price is the service's.
     * Answers the agenda.
     */
    static Response saveAgenda(Store s, Request r) {
        Doctor d = doctorUser(s, r);
        JsonObject body = r.json();
        if (!d.id.equals(required(body, "doctor"))) throw new HttpError(403, "an agenda can only be set by its doctor");
        String hospitalId = required(body, "hospital");
        if (!s.hospitals.containsKey(hospitalId)) throw new HttpError(404, "no such hospital");
        String specialityId = required(body, "speciality");
        if (!s.specialities.containsKey(specialityId)) throw new HttpError(400, "unknown speciality");
        Agenda service = null;
        for (Agenda a : s.services.getOrDefault(hospitalId, new ArrayList<>())) {
            if (str(a.speciality, "id").equals(specialityId)) service = a;
        }
        if (service == null) throw new HttpError(409, "the hospital has no service for this speciality");
        int slot = requiredInt(body, "slot", "slot must be a number of minutes");
        if (slot <= 0) throw new HttpError(400, "slot must be a number of minutes");
        LocalDate fromDate = null;
        String from = field(body, "fromDate");
        if (from != null && !from.isEmpty()) {
            try {
                fromDate = LocalDate.parse(from.length() > 10 ? from.substring(0, 10) : from);
            } catch (DateTimeParseException e) {
                throw new HttpError(400, "fromDate must be yyyy-MM-dd");
            }
        }
        List<List<String[]>> days = new ArrayList<>();
        int count = 0;
        for (int i = 0; i < DAYS.length; i++) {
            List<String[]> ranges = new ArrayList<>();
            JsonElement e = body.get(DAYS[i]);
            if (e != null && e.isJsonArray()) {
                for (JsonElement re : e.getAsJsonArray()) {
                    LocalTime start = time(str(re, "startAt"));
                    LocalTime end = time(str(re, "endAt"));
                    if (!start.isBefore(end)) throw new HttpError(400, "a range must end after it starts");
                    if (!withinService(service.days.get(i), start, end)) {
                        throw new HttpError(400, "the hours of " + DAYS[i] + " are outside the service's opening hours");
                    }
                    for (String[] other : ranges) {
                        if (start.isBefore(LocalTime.parse(other[1])) && LocalTime.parse(other[0]).isBefore(end)) {
                            throw new HttpError(400, "the hours of " + DAYS[i] + " overlap");
                        }
                    }
                    ranges.add(new String[]{start.toString(), end.toString(), str(re, "id"), str(re, "weekDay")});
                }
            }
            ranges.sort(Comparator.comparing(x -> x[0]));
            count += ranges.size();
            days.add(ranges);
        }
        if (count == 0) throw new HttpError(400, "an agenda needs consultation hours");
        Agenda a = s.agenda(d, hospitalId, specialityId);
        if (a == null) {
            a = new Agenda();
            a.id = s.newId();
            a.doctor = d;
            a.hospital = s.hospitals.get(hospitalId);
            a.speciality = s.specialities.get(specialityId);
            d.agendas.add(a);
        }
        a.cost = service.cost;
        a.slot = slot;
        a.fromDate = fromDate;
        a.days.clear();
        a.days.addAll(days);
        log("agenda " + a.id + " of Dr " + d.person.lastName + " at " + str(a.hospital, "ll") + " saved");
        return Response.json(s.agendaJson(a));
    }

    private static boolean withinService(List<String[]> opening, LocalTime start, LocalTime end) {
        for (String[] o : opening) {
            if (!start.isBefore(LocalTime.parse(o[0])) && !end.isAfter(LocalTime.parse(o[1]))) return true;
        }
        return false;
    }

    /**
     * PUT doctor/break {agenda, breakStartTime, breakEndTime, breakReason} (times yyyy-MM-dd
     * HH:mm): the doctor is unavailable on his agenda over that period, whose slots are no longer
     * free. Answers the agenda.
     */
    static Response setBreak(Store s, Request r) {
        Doctor d = doctorUser(s, r);
        JsonObject body = r.json();
        String id = required(body, "agenda");
        Agenda a = null;
        for (Agenda each : d.agendas) {
            if (each.id.equals(id)) a = each;
        }
        if (a == null) throw new HttpError(404, "the doctor has no such agenda");
        LocalDateTime start, end;
        try {
            start = LocalDateTime.parse(required(body, "breakStartTime"), BREAK_TIME);
            end = LocalDateTime.parse(required(body, "breakEndTime"), BREAK_TIME);
        } catch (DateTimeParseException e) {
            throw new HttpError(400, "the period's bounds must be yyyy-MM-dd HH:mm");
        }
        if (!end.isAfter(start)) throw new HttpError(400, "the period must end after it starts");
        a.breakStart = start;
        a.breakEnd = end;
        a.breakReason = field(body, "breakReason");
        log("Dr " + d.person.lastName + " unavailable at " + str(a.hospital, "ll") + " from "
                + BREAK_TIME.format(start) + " to " + BREAK_TIME.format(end));
        return Response.json(s.agendaJson(a));
    }

    private static LocalDate day(Request r, String name) {
        String v = r.query(name);
        try {
            return LocalDate.parse(v.length() > 10 ? v.substring(0, 10) : v);
        } catch (DateTimeParseException e) {
            throw new HttpError(400, name + " must be yyyy-MM-dd");
        }
    }

    /** GET doctor/rdv?fromDate&toDate (yyyy-MM-dd): the doctor's live appointments those days, soonest first. */
    static Response doctorRdv(Store s, Request r) {
        Doctor d = doctorUser(s, r);
        LocalDate from = day(r, "fromDate");
        LocalDate to = day(r, "toDate");
        List<Rdv> list = new ArrayList<>();
        for (Rdv rdv : s.rdvs.values()) {
            if (rdv.agenda.doctor != d || CANCELLED.equals(rdv.status)) continue;
            LocalDate date = rdv.start.toLocalDate();
            if (!date.isBefore(from) && !date.isAfter(to)) list.add(rdv);
        }
        list.sort(Comparator.comparing(rdv -> rdv.start));
        JsonArray out = new JsonArray();
        for (Rdv rdv : list) out.add(s.rdvJson(rdv));
        return Response.json(out);
    }

    /**
     * Writes the doctor's notification of a new appointment (Firestore notification/{doctor}/rdv:
     * {hospital, hour, id}); it replaces the ones written before.
     */
    static void notifyDoctor(Store s, Rdv rdv) {
        String doctorId = rdv.agenda.doctor.id;
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        List<String> written = s.notified.computeIfAbsent(doctorId, k -> new ArrayList<>());
        for (String id : written) {
            firestore.collection("notification").document(doctorId).collection("rdv").document(id).delete();
        }
        written.clear();
        Map<String, Object> data = new HashMap<>();
        data.put("hospital", str(rdv.agenda.hospital, "ll"));
        data.put("hour", APP_DATE.format(rdv.start));
        data.put("id", rdv.id);
        String key = s.newId();
        firestore.collection("notification").document(doctorId).collection("rdv").document(key).set(data);
        written.add(key);
    }

    // ---------------------------------------------------------------- files

    private static String link(Request r, String fileId) {
        return "http://" + r.host + "/files/" + fileId;
    }

    private static StoredFile keep(Store s, Part part) {
        StoredFile f = new StoredFile();
        f.id = s.newId();
        f.name = part.filename;
        f.contentType = part.contentType;
        f.bytes = part.bytes;
        s.files.put(f.id, f);
        log("file " + f.name + " (" + f.contentType + ", " + f.bytes.length + " bytes) received as files/" + f.id);
        return f;
    }

    /** GET files/{id}: a file sent to the server. */
    static Response file(Store s, Request r) {
        StoredFile f = s.files.get(r.param("id"));
        if (f == null) throw new HttpError(404, "no such file");
        return Response.bytes(f.contentType, f.bytes);
    }

    // ---------------------------------------------------------------- patient, constants, health book

    private static Person patientUser(Store s, Request r) {
        Person user = r.user(s);
        if (user.patientId == null) throw new HttpError(403, "the user is not a patient");
        return user;
    }

    static JsonObject patientJson(Request r, Person p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.patientId);
        o.addProperty("f_person", p.id);
        o.addProperty("firstName", p.firstName);
        o.addProperty("lastName", p.lastName);
        o.addProperty("helpNumber", p.helpNumber);
        o.addProperty("helpNumber1", p.helpNumber1);
        JsonObject constants = new JsonObject();
        for (String c : CONSTANTS) {
            constants.addProperty(c, p.constants.has(c) ? p.constants.get(c).getAsString() : "--");
        }
        o.add("constants", constants);
        JsonArray pages = new JsonArray();
        for (String id : p.healthBook) {
            JsonObject page = new JsonObject();
            page.addProperty("link", link(r, id));
            page.addProperty("filename", id);
            pages.add(page);
        }
        o.add("healthBookImages", pages);
        JsonArray allergy = new JsonArray();
        for (String a : p.allergy) allergy.add(a);
        o.add("allergy", allergy);
        return o;
    }

    /** GET patient: the user's patient file (constants, health book, allergies). */
    static Response patient(Store s, Request r) {
        return Response.json(patientJson(r, patientUser(s, r)));
    }

    /**
     * PUT patient (the Patient: constants, allergy, helpNumber, helpNumber1): keeps the values
     * sent; the BMI ("imc") is computed from the weight (kg) and the size (cm). Answers [patient].
     */
    static Response updatePatient(Store s, Request r) {
        Person p = patientUser(s, r);
        JsonObject body = r.json();
        JsonElement constants = body.get("constants");
        if (constants != null && constants.isJsonObject()) {
            for (String c : CONSTANTS) {
                String v = field(constants.getAsJsonObject(), c);
                if (v != null && !v.isEmpty() && !c.equals("imc")) p.constants.addProperty(c, v);
            }
        }
        p.constants.addProperty("imc", bmi(p.constants));
        JsonElement allergy = body.get("allergy");
        if (allergy != null && allergy.isJsonArray()) {
            p.allergy.clear();
            for (JsonElement a : allergy.getAsJsonArray()) p.allergy.add(a.getAsString());
        }
        String help = field(body, "helpNumber");
        if (help != null) p.helpNumber = help;
        String help1 = field(body, "helpNumber1");
        if (help1 != null) p.helpNumber1 = help1;
        log("patient +" + p.countryCode + " " + p.phone + " constants " + p.constants);
        JsonArray out = new JsonArray();
        out.add(patientJson(r, p));
        return Response.json(out);
    }

    /** weight / (size in metres)², with one decimal; "--" until both are numbers. */
    private static String bmi(JsonObject constants) {
        try {
            double weight = Double.parseDouble(constants.get("weight").getAsString().replace(',', '.'));
            double size = Double.parseDouble(constants.get("size").getAsString().replace(',', '.')) / 100;
            if (weight <= 0 || size <= 0) return "--";
            return String.format(Locale.ROOT, "%.1f", weight / (size * size));
        } catch (RuntimeException e) {
            return "--";
        }
    }

    private static Person ownPatient(Store s, Request r) {
        Person p = patientUser(s, r);
        if (!p.patientId.equals(r.param("id"))) throw new HttpError(403, "this is not the user's health book");
        return p;
    }

    /** PUT patient/{id}/healthbook (multipart, one file per page): adds the pages; answers the patient. */
    static Response addHealthBookPages(Store s, Request r) {
        Person p = ownPatient(s, r);
        int added = 0;
        for (Part part : Multipart.parse(r.contentType, r.body())) {
            if (part.filename == null) continue;
            p.healthBook.add(keep(s, part).id);
            added++;
        }
        if (added == 0) throw new HttpError(400, "no file was sent");
        return Response.json(patientJson(r, p));
    }

    /** DELETE patient/{id}/healthbook?name=: removes the page of that name; answers the patient. */
    static Response deleteHealthBookPage(Store s, Request r) {
        Person p = ownPatient(s, r);
        String name = r.query("name");
        if (!p.healthBook.remove(name)) throw new HttpError(404, "no such page");
        s.files.remove(name);
        return Response.json(patientJson(r, p));
    }

    // ---------------------------------------------------------------- medical folders

    /** An appointment's medical folder: the consultation, the patient's constants and the attachments. */
    private static JsonObject folderJson(Store s, Request r, Rdv rdv, Share share) {
        JsonObject o = new JsonObject();
        o.addProperty("id", rdv.id);
        o.add("consultation", s.rdvJson(rdv));
        JsonObject patient = patientJson(r, rdv.owner);
        o.add("constants", patient.get("constants").deepCopy());
        o.add("patient", patient);
        o.addProperty("remark", "");
        o.addProperty("diagnostic", "");
        JsonArray assets = new JsonArray();
        for (Attachment a : s.attachments.values()) {
            if (a.rdv == rdv) assets.add(attachmentJson(r, a));
        }
        o.add("f_medicalPatientAssets", assets);
        o.addProperty("createdAt", APP_DATE.format(rdv.createdAt));
        o.addProperty("updatedAt", APP_DATE.format(rdv.updatedAt));
        o.addProperty("canView", share == null || share.expiredAt.isAfter(LocalDateTime.now(Backend.clock())));
        if (share != null) o.addProperty("sharedAt", APP_DATE.format(share.sharedAt));
        return o;
    }

    private static JsonObject attachmentJson(Request r, Attachment a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("link", link(r, a.fileId));
        o.addProperty("filename", a.filename);
        o.addProperty("caption", a.caption);
        o.addProperty("f_medicalInfo", a.rdv.id);
        return o;
    }

    /**
     * GET patient/medical-folder?countryCode&phone: the folders of that patient's live
     * appointments, latest first; the patient sees all of them, a doctor those shared with him.
     */
    static Response folders(Store s, Request r) {
        Person user = r.user(s);
        Person patient = s.persons.get(Accounts.number(r.query("countryCode"), "countryCode")
                + Accounts.number(r.query("phone"), "phone"));
        if (patient == null) throw new HttpError(404, "no account for this number");
        List<Rdv> list = new ArrayList<>();
        for (Rdv rdv : s.rdvs.values()) {
            if (rdv.owner == patient && !CANCELLED.equals(rdv.status)) list.add(rdv);
        }
        list.sort(Comparator.comparing((Rdv rdv) -> rdv.start).reversed());
        JsonArray out = new JsonArray();
        for (Rdv rdv : list) {
            if (user == patient) {
                out.add(folderJson(s, r, rdv, null));
            } else {
                Share share = share(s, rdv, user.doctor);
                if (share != null && share.expiredAt.isAfter(LocalDateTime.now(Backend.clock()))) out.add(folderJson(s, r, rdv, share));
            }
        }
        if (user != patient && out.size() == 0) throw new HttpError(403, "no folder of this patient is shared with the user");
        return Response.json(out);
    }

    private static Share share(Store s, Rdv folder, Doctor d) {
        for (Share share : s.shares) {
            if (share.folder == folder && share.doctor == d) return share;
        }
        return null;
    }

    private static Rdv ownFolder(Store s, Person user, String id) {
        Rdv rdv = s.rdvs.get(id);
        if (rdv == null || CANCELLED.equals(rdv.status)) throw new HttpError(404, "no such medical folder");
        if (rdv.owner != user) throw new HttpError(403, "this medical folder is not the user's");
        return rdv;
    }

    /**
     * POST medical/upload/patient?captions= (multipart: rdvId, then the files): attaches the files
     * to the user's appointment's folder, with the captions (comma-separated, in order). Answers
     * the folder.
     */
    static Response attach(Store s, Request r) {
        Person user = patientUser(s, r);
        List<Part> parts = Multipart.parse(r.contentType, r.body());
        String rdvId = null;
        for (Part part : parts) {
            if ("rdvId".equals(part.name) && part.filename == null) rdvId = part.text();
        }
        if (rdvId == null || rdvId.isEmpty()) throw new HttpError(400, "rdvId is missing");
        Rdv rdv = ownFolder(s, user, rdvId);
        String[] captions = r.query.getOrDefault("captions", "").split(",");
        int i = 0;
        for (Part part : parts) {
            if (part.filename == null) continue;
            Attachment a = new Attachment();
            a.id = s.newId();
            a.fileId = keep(s, part).id;
            a.filename = part.filename;
            a.caption = i < captions.length ? captions[i].trim() : "";
            a.rdv = rdv;
            s.attachments.put(a.id, a);
            i++;
        }
        if (i == 0) throw new HttpError(400, "no file was sent");
        return Response.json(folderJson(s, r, rdv, null));
    }

    /** DELETE medical/upload/patient/{id}: removes the user's attachment; answers it. */
    static Response detach(Store s, Request r) {
        Person user = patientUser(s, r);
        Attachment a = s.attachments.get(r.param("id"));
        if (a == null) throw new HttpError(404, "no such attachment");
        if (a.rdv.owner != user) throw new HttpError(403, "this attachment is not the user's");
        s.attachments.remove(a.id);
        s.files.remove(a.fileId);
        return Response.json(attachmentJson(r, a));
    }

    /**
     * POST medical/share {id (the folder), doctor, expiredAt (UTC, yyyy-MM-dd'T'HH:mm:ss.SSS'Z')}:
     * lets the doctor read the user's folder until then; answers the text "OK".
     */
    static Response share(Store s, Request r) {
        Person user = patientUser(s, r);
        JsonObject body = r.json();
        Rdv folder = ownFolder(s, user, required(body, "id"));
        Doctor d = s.doctors.get(required(body, "doctor"));
        if (d == null) throw new HttpError(404, "no such doctor");
        LocalDateTime until;
        try {
            until = LocalDateTime.parse(required(body, "expiredAt"), APP_DATE)
                    .atOffset(ZoneOffset.UTC).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
        } catch (DateTimeParseException e) {
            throw new HttpError(400, "expiredAt must be yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        }
        if (!until.isAfter(LocalDateTime.now(Backend.clock()))) throw new HttpError(400, "expiredAt must be in the future");
        Share share = share(s, folder, d);
        if (share == null) {
            share = new Share();
            share.folder = folder;
            share.doctor = d;
            s.shares.add(share);
        }
        share.sharedAt = LocalDateTime.now(Backend.clock());
        share.expiredAt = until;
        log("folder " + folder.id + " shared with Dr " + d.person.lastName + " until " + BREAK_TIME.format(until));
        return Response.text("OK");
    }

    /** GET medical/share/{idDoctor}: the folders shared with the user (that doctor), latest share first. */
    static Response sharedWith(Store s, Request r) {
        Doctor d = doctorUser(s, r);
        if (!d.id.equals(r.param("idDoctor"))) throw new HttpError(403, "these are another doctor's shares");
        List<Share> list = new ArrayList<>();
        for (Share share : s.shares) {
            if (share.doctor == d && !CANCELLED.equals(share.folder.status)) list.add(share);
        }
        list.sort(Comparator.comparing((Share share) -> share.sharedAt).reversed());
        JsonArray out = new JsonArray();
        for (Share share : list) out.add(folderJson(s, r, share.folder, share));
        return Response.json(out);
    }

    // ---------------------------------------------------------------- ICA appointment requests

    private static final String[] ICA_TEXT = {"gender", "originOfThePatient", "emergencyPersonName",
            "emergencyPersonContact", "firstName", "lastName", "birthDay", "birthVenue", "nationality",
            "ethnicity", "phone", "phoneCountryCode", "email", "fatherName", "motherName", "profession",
            "firstRdvDate", "secondRdvDate", "thirdRdvDate"};

    /**
     * POST ica/rdvRequests (multipart: the form's fields, and an optional file "image"): keeps the
     * user's request. Names and the three dates (yyyy-MM-dd) are required, the folder number is a
     * number; an insurance id is kept as the insurer's name. Answers the request.
     */
    static Response createIcaRequest(Store s, Request r) {
        Person user = r.user(s);
        Map<String, String> fields = new HashMap<>();
        JsonObject o = new JsonObject();
        for (Part part : Multipart.parse(r.contentType, r.body())) {
            if (part.filename != null) {
                o.addProperty("image", link(r, keep(s, part).id));
            } else {
                fields.put(part.name, part.text());
            }
        }
        for (String key : new String[]{"lastName", "firstName", "firstRdvDate", "secondRdvDate", "thirdRdvDate"}) {
            String v = fields.get(key);
            if (v == null || v.isEmpty()) throw new HttpError(400, key + " is missing");
        }
        for (String key : new String[]{"birthDay", "firstRdvDate", "secondRdvDate", "thirdRdvDate"}) {
            String v = fields.get(key);
            if (v == null || v.isEmpty()) continue;
            try {
                LocalDate.parse(v);
            } catch (DateTimeParseException e) {
                throw new HttpError(400, key + " must be yyyy-MM-dd");
            }
        }
        o.addProperty("id", s.newId());
        for (String key : ICA_TEXT) {
            if (fields.containsKey(key)) o.addProperty(key, fields.get(key));
        }
        String folder = fields.get("folderNumber");
        if (folder != null && !folder.isEmpty()) {
            try {
                o.addProperty("folderNumber", Integer.parseInt(folder));
            } catch (NumberFormatException e) {
                throw new HttpError(400, "folderNumber must be a number");
            }
        }
        o.addProperty("isInsured", Boolean.parseBoolean(fields.get("isInsured")));
        if (fields.containsKey("isNewPatient")) o.addProperty("isNewPatient", Boolean.parseBoolean(fields.get("isNewPatient")));
        JsonObject insurance = s.insurances.get(fields.getOrDefault("insurance", ""));
        if (insurance != null) o.addProperty("insurance", str(insurance, "label"));
        String now = APP_DATE.format(LocalDateTime.now(Backend.clock()));
        o.addProperty("createdAt", now);
        o.addProperty("updatedAt", now);
        JsonObject kept = o.deepCopy();
        kept.addProperty("owner", user.id);
        s.icaRequests.add(kept);
        log("ICA request " + str(o, "id") + " from +" + user.countryCode + " " + user.phone + " for "
                + str(o, "lastName") + " " + str(o, "firstName"));
        return Response.json(o);
    }

    /** GET ica/rdvRequests: the user's ICA requests, latest first. */
    static Response icaRequests(Store s, Request r) {
        Person user = r.user(s);
        JsonArray out = new JsonArray();
        for (int i = s.icaRequests.size() - 1; i >= 0; i--) {
            JsonObject o = s.icaRequests.get(i);
            if (!user.id.equals(str(o, "owner"))) continue;
            JsonObject copy = o.deepCopy();
            copy.remove("owner");
            out.add(copy);
        }
        return Response.json(out);
    }
}
