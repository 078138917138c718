/*
 * Stand-in for the account endpoints of the app's REST backend (the real server can't be had
 * here): login, registration, the SMS code, password reset, profile, specialities.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;

import org.mindrot.jbcrypt.BCrypt;

import stubs.backend.Backend.HttpError;
import stubs.backend.Backend.Request;
import stubs.backend.Backend.Response;
import stubs.backend.Store.Doctor;
import stubs.backend.Store.Person;

import static stubs.backend.Backend.field;
import static stubs.backend.Backend.log;
import static stubs.backend.Backend.required;

final class Accounts {

    /** How long a sent code allows a password reset. */
    private static final int CODE_MINUTES = 30;

    private Accounts() {
    }

    /** Digits of a phone number or country code, leading "+" and zeros dropped; 400 otherwise. */
    static String number(String value, String name) {
        String v = value.replace(" ", "");
        if (v.startsWith("+")) v = v.substring(1);
        if (!v.matches("[0-9]{1,18}")) throw new HttpError(400, name + " must be a number");
        return Long.toString(Long.parseLong(v));
    }

    private static String key(String countryCode, String phone) {
        return number(countryCode, "countryCode") + number(phone, "phone");
    }

    /** POST login-m {countryCode, phone, password}: 404 for an unknown number, 500 for a wrong password. */
    static Response login(Store s, Request r) {
        JsonObject body = r.json();
        Person p = s.persons.get(key(required(body, "countryCode"), required(body, "phone")));
        if (p == null) throw new HttpError(404, "no account for this number");
        String password = required(body, "password");
        if (p.passwordHash == null || !BCrypt.checkpw(password, p.passwordHash)) {
            throw new HttpError(500, "wrong password");
        }
        JsonObject o = new JsonObject();
        o.addProperty("token", s.newToken(p));
        o.add("person", s.personJson(p));
        if (p.patientId != null) {
            JsonObject patient = new JsonObject();
            patient.addProperty("id", p.patientId);
            o.add("patient", patient);
        }
        if (p.doctor != null) o.add("doctor", s.doctorAccountJson(p.doctor));
        log("login of +" + p.countryCode + " " + p.phone);
        return Response.json(o);
    }

    /** GET persons/{countryCode followed by phone}/isExist: true or false. */
    static Response exists(Store s, Request r) {
        String number = number(r.param("phoneCountryCode"), "phoneCountryCode");
        return Response.json(new JsonPrimitive(s.persons.containsKey(number)));
    }

    /**
     * POST send-code?phone=..&countryCode=..: "sends" a six-digit code by writing it to the log and
     * answers {"code": bcrypt hash of it}. Any number gets one (registration needs it for a new
     * number); for an existing one it also opens a password reset for a while.
     */
    static Response sendCode(Store s, Request r) {
        String countryCode = number(r.query("countryCode"), "countryCode");
        String phone = number(r.query("phone"), "phone");
        String code = s.digits(6);
        s.sentCodes.put(countryCode + phone, LocalDateTime.now(Backend.clock()).plusMinutes(CODE_MINUTES));
        log("SMS to +" + countryCode + " " + phone + ": code " + code);
        JsonObject o = new JsonObject();
        o.addProperty("code", BCrypt.hashpw(code, BCrypt.gensalt()));
        return Response.json(o);
    }

    /**
     * POST reset-password {countryCode, phone, password}: 404 for an unknown number, 403 when no
     * code was sent to it in the last minutes (a sent code serves one reset), else 200, empty.
     */
    static Response resetPassword(Store s, Request r) {
        JsonObject body = r.json();
        String key = key(required(body, "countryCode"), required(body, "phone"));
        Person p = s.persons.get(key);
        if (p == null) throw new HttpError(404, "no account for this number");
        LocalDateTime until = s.sentCodes.get(key);
        if (until == null || until.isBefore(LocalDateTime.now(Backend.clock()))) {
            throw new HttpError(403, "no code was sent to this number");
        }
        p.passwordHash = BCrypt.hashpw(required(body, "password"), BCrypt.gensalt());
        s.sentCodes.remove(key);
        log("password of +" + p.countryCode + " " + p.phone + " reset");
        return Response.empty();
    }

    static Response registerPatient(Store s, Request r) {
        return register(s, r.json(), false);
    }

    static Response registerDoctor(Store s, Request r) {
        return register(s, r.json(), true);
    }

    /**
     * POST patient / POST doctor {civility, countryCode, firstName, lastName, phone, password,
     * email, birthDay, gender; doctors also orderNumber, speciality (id)}: 409 when the number
     * already has an account, 400 for a missing field or an unknown speciality.
     */
    private static Response register(Store s, JsonObject body, boolean isDoctor) {
        Person p = new Person();
        p.countryCode = number(required(body, "countryCode"), "countryCode");
        p.phone = number(required(body, "phone"), "phone");
        if (s.persons.containsKey(p.key())) throw new HttpError(409, "this number already has an account");
        String password = required(body, "password");
        p.firstName = required(body, "firstName");
        p.lastName = required(body, "lastName");
        JsonObject speciality = null;
        if (isDoctor) {
            speciality = s.specialities.get(required(body, "speciality"));
            if (speciality == null) throw new HttpError(400, "unknown speciality");
        }
        p.id = s.newId();
        p.email = orEmpty(field(body, "email"));
        p.civility = orEmpty(field(body, "civility"));
        p.gender = orEmpty(field(body, "gender"));
        p.birthDay = orEmpty(field(body, "birthDay"));
        p.passwordHash = BCrypt.hashpw(password, BCrypt.gensalt());

        JsonObject data = new JsonObject();
        if (isDoctor) {
            Doctor d = new Doctor();
            d.id = s.newId();
            d.code = s.newDoctorCode(p.lastName);
            d.orderNumber = orEmpty(field(body, "orderNumber"));
            d.speciality = speciality;
            d.doctorIs.add("DOCTOR");
            // A new doctor waits for validation: not yet listed for booking.
            d.active = false;
            d.person = p;
            p.doctor = d;
            s.doctors.put(d.id, d);
        } else {
            p.patientId = s.newId();
        }
        s.persons.put(p.key(), p);
        data.addProperty("token", s.newToken(p));
        data.add("person", s.personJson(p));
        if (isDoctor) {
            data.add("doctor", s.doctorAccountJson(p.doctor));
        } else {
            data.addProperty("patient", p.patientId);
        }
        log((isDoctor ? "doctor" : "patient") + " +" + p.countryCode + " " + p.phone + " registered");
        JsonObject o = new JsonObject();
        o.add("data", data);
        return Response.json(o);
    }

    private static String orEmpty(String v) {
        return v == null ? "" : v;
    }

    /**
     * PUT person {firstName, lastName, email, address, birthDay, gender, profession,
     * referrer_code}: the user's person as it now stands. A referrer code must be a doctor's
     * share code (404 otherwise); the fields left out keep their values.
     */
    static Response updatePerson(Store s, Request r) {
        Person p = r.user(s);
        JsonObject body = r.json();
        String firstName = field(body, "firstName");
        String lastName = field(body, "lastName");
        String email = field(body, "email");
        String referrerCode = field(body, "referrer_code");
        if (referrerCode != null && s.doctorByCode(referrerCode) == null) throw new HttpError(404, "no doctor has this code");
        if (firstName != null && !firstName.isEmpty()) p.firstName = firstName;
        if (lastName != null && !lastName.isEmpty()) p.lastName = lastName;
        if (email != null) p.email = email;
        if (field(body, "address") != null) p.address = field(body, "address");
        if (field(body, "birthDay") != null) p.birthDay = field(body, "birthDay");
        if (field(body, "gender") != null) p.gender = field(body, "gender");
        if (field(body, "profession") != null) p.profession = field(body, "profession");
        if (referrerCode != null) p.referrerCode = referrerCode;
        return Response.json(s.personJson(p));
    }

    /** GET speciality: all specialities. */
    static Response specialities(Store s, Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject sp : s.specialities.values()) list.add(sp.deepCopy());
        return Response.json(list);
    }

    /** GET speciality/byCode/{code}: 404 for an unknown code. */
    static Response specialityByCode(Store s, Request r) {
        JsonObject sp = s.specialityByCode(r.param("code"));
        if (sp == null) throw new HttpError(404, "no speciality with this code");
        return Response.json(sp.deepCopy());
    }
}
