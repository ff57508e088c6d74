/*
 * Stand-in state shared by the engine and REST stand-ins: loaded from stubs/data.json at every
 * reset and changed in memory as the app's requests ask.
 */
package stubs;

import com.google.gson.Gson;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

    public static class Named {
        public String id;
        public String name;
    }

    public static class User {
        public String msisdn, password, pin, usrid, name, category, serviceid, currency;
        public double balance;
        public Map<String, String> permissions = new HashMap<>();
        public List<Named> branches = new ArrayList<>();
        public List<Named> cashiers = new ArrayList<>();
        public transient boolean loggedIn;
    }

    public List<User> users = new ArrayList<>();

    /** REST bearer tokens issued by POST login, to the user id they stand for. */
    public transient Map<String, String> tokens = new HashMap<>();
    /** Push tokens reported with PUT subscriber/token, to the user id (or "") that sent them. */
    public transient Map<String, String> pushTokens = new HashMap<>();
    /** Texts the engine "sent" by SMS, newest last. */
    public transient List<String> sms = new ArrayList<>();

    static Store load(String path) throws IOException {
        try (Reader reader = new FileReader(path)) {
            Store store = new Gson().fromJson(reader, Store.class);
            store.tokens = new HashMap<>();
            store.pushTokens = new HashMap<>();
            store.sms = new ArrayList<>();
            return store;
        }
    }

    public synchronized User userByMsisdn(String msisdn) {
        for (User user : users)
            if (user.msisdn.equals(msisdn)) return user;
        return null;
    }

    /** A user by engine id; a B2B cashier's id gives the administrator the cashier works for. */
    public synchronized User userById(String usrid) {
        for (User user : users) {
            if (user.usrid.equals(usrid)) return user;
            for (Named cashier : user.cashiers)
                if (cashier.id.equals(usrid)) return user;
        }
        return null;
    }
}
