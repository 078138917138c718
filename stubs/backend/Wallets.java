/*
 * Stand-in for the wallet endpoints of the app's payment-wallet module (co.torsaria.paymentwallet;
 * the real server can't be had here): each user's wallet, kept in memory, starting at 0. Credits
 * add to it; a debit above the balance is refused.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import stubs.backend.Backend.HttpError;
import stubs.backend.Backend.Request;
import stubs.backend.Backend.Response;
import stubs.backend.Store.Person;
import stubs.backend.Store.Transact;

import static stubs.backend.Backend.field;
import static stubs.backend.Backend.log;
import static stubs.backend.Backend.required;
import static stubs.backend.Backend.requiredInt;

final class Wallets {

    private Wallets() {
    }

    /** GET wallet: {amount}, the user's balance. */
    static Response wallet(Store s, Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("amount", s.balance(r.user(s)));
        return Response.json(o);
    }

    /**
     * GET wallet/transactions: the user's transactions, latest first, as {amount, type,
     * transactWith, transactFrom, transactId, notif, createdAt (epoch milliseconds as text)}.
     */
    static Response transactions(Store s, Request r) {
        Person user = r.user(s);
        List<Transact> list = s.transacts;
        JsonArray out = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            Transact t = list.get(i);
            if (t.owner != user) continue;
            JsonObject o = new JsonObject();
            o.addProperty("amount", t.amount);
            o.addProperty("type", t.type);
            o.addProperty("transactWith", t.transactWith);
            o.addProperty("transactFrom", t.transactFrom);
            o.addProperty("transactId", t.transactId);
            o.addProperty("notif", t.notif);
            o.addProperty("createdAt", Long.toString(t.createdAt));
            out.add(o);
        }
        return Response.json(out);
    }

    /**
     * POST wallet/transact {amount, type: CREDIT or DEBIT, transactWith, transactFrom, transactId,
     * notif, walletAccount}: adds a credit, or takes a debit off the balance; 400 for a debit above
     * the balance or an amount that is not positive. With walletAccount (country code and phone of
     * another account; 404 when none has it) a credit goes to that account's wallet instead, and a
     * debit is credited to it as well. Answers {id, amount: the user's new balance}, both as text.
     */
    static Response transact(Store s, Request r) {
        Person user = r.user(s);
        JsonObject body = r.json();
        int amount = requiredInt(body, "amount", "amount must be a whole number");
        if (amount <= 0) throw new HttpError(400, "amount must be positive");
        String type = required(body, "type");
        if (!type.equals("CREDIT") && !type.equals("DEBIT")) throw new HttpError(400, "type must be CREDIT or DEBIT");
        Person to = null;
        String account = field(body, "walletAccount");
        if (account != null) {
            to = s.persons.get(Accounts.number(account, "walletAccount"));
            if (to == null) throw new HttpError(404, "no account has this wallet");
        }
        int balance = s.balance(user);
        if (type.equals("DEBIT") && amount > balance) {
            throw new HttpError(400, "the wallet holds " + balance + ", less than " + amount);
        }
        Transact t = add(s, type.equals("CREDIT") && to != null ? to : user, amount, type, body);
        if (type.equals("DEBIT") && to != null) add(s, to, amount, "CREDIT", body);
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("amount", Integer.toString(s.balance(user)));
        return Response.json(o);
    }

    private static Transact add(Store s, Person owner, int amount, String type, JsonObject body) {
        Transact t = new Transact();
        t.id = s.newId();
        t.owner = owner;
        t.amount = amount;
        t.type = type;
        t.transactWith = field(body, "transactWith");
        t.transactFrom = field(body, "transactFrom");
        t.transactId = field(body, "transactId");
        t.notif = field(body, "notif");
        t.createdAt = Backend.clock().millis();
        s.transacts.add(t);
        log("wallet of +" + owner.countryCode + " " + owner.phone + ": " + type + " " + amount + ", balance " + s.balance(owner));
        return t;
    }
}
