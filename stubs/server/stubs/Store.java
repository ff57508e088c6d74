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

    /** A sellable item: an operator packet or an e-product, in the category given by its code. */
    public static class Product {
        public String category, code, name, validity, price;
    }

    /** One recorded transaction; kind RECARGA lists in the recharge report, COMPRA in the purchases report. */
    public static class Txn {
        public String txnId, usrid, kind, date, time, srvcName, srvcType, beneficiary, status, currency;
        public double amount, commission;
    }

    /** A point of sale's request for balance, handled by its salesman. */
    public static class FundRequest {
        public String txnId, posId, date, service, status;
        public double amount;
    }

    /** A pack category or subcategory, with its image name; a subcategory names its category. */
    public static class PackGroup {
        public String id, category, name, description, image;
    }

    /** One option of a pack form: a package type, with its price. */
    public static class PackType {
        public String code, name, description, amount;
    }

    /** A text field or a list the pack form asks for. */
    public static class PackField {
        public String label, placeholder, list;
        public int mandatory;
        public List<String> options = new ArrayList<>();
    }

    /** A sellable pack of a subcategory and the form it is sold with. */
    public static class Pack {
        public String id, subcategory, name, desc, disclaimer;
        public List<PackType> types = new ArrayList<>();
        public List<PackField> fields = new ArrayList<>();
        public List<PackField> lists = new ArrayList<>();
    }

    /** A pack sold to a beneficiary. */
    public static class PackSale {
        public String txnId, usrid, date, category, pack, type, beneficiary, beneficiaryId, phone, fields, values, lists, currency;
        public double amount;
    }

    /** An inbox message of one user; status is "read" or "unread". */
    public static class Message {
        public String messageid, usrid, date, txtmsg, status;
    }

    /** A salesman's bank deposit, as the deposit API lists it. */
    public static class Deposit {
        public Integer id;
        public String amount, bank, branch, status, reference, username, salesman, rrhh, settlementDate, hashKey, createdAt;
        public String salesmanId;
    }

    /** A product of a shop order. */
    public static class Item {
        public String pid, name, brand, model, price, image;
    }

    /**
     * A shop order (cart) delivered to a point of sale. kind is CUSTOMER or POS (a POS cart holds
     * customer carts, which name it as parent); status runs IN_TRANSIT, ARRIVED, DELIVERED and
     * then RETURNED or RETURNED_TO_AGENT, or REJECTED, CANCELLED, and PENDING_PAYMENT to PAID.
     * Dates are MM/dd/yyyy, as the app searches them.
     */
    public static class Order {
        public String cartid, orderid, posId, kind, parent, status, customer, mobile, idType, idNo, date, cancelDate, agent,
                receiptCode, reason;
        public int photos;
        public List<Item> items = new ArrayList<>();

        public double amount() {
            double total = 0;
            for (Item item : items) total += Double.parseDouble(item.price);
            return total;
        }
    }

    /** A cart paid at the point of sale, as the cash history lists it. */
    public static class Payment {
        public String tid, posId, cartid, customer, date, status;
        public double amount;
    }

    /** A help-desk ticket, about a transaction or free text. */
    public static class Ticket {
        public String id, usrid, transferId, department, text;
    }

    public static class User {
        public String msisdn, password, pin, usrid, name, category, serviceid, currency, salesman;
        public double balance;
        public Map<String, String> permissions = new HashMap<>();
        public List<Named> branches = new ArrayList<>();
        public List<Named> cashiers = new ArrayList<>();
        public transient boolean loggedIn;
    }

    public List<User> users = new ArrayList<>();
    public List<String> banners = new ArrayList<>();
    public List<Named> packetCategories = new ArrayList<>();
    public List<Product> packets = new ArrayList<>();
    public List<Named> eproductCategories = new ArrayList<>();
    public List<Product> eproducts = new ArrayList<>();
    public List<Txn> transactions = new ArrayList<>();
    public List<FundRequest> fundRequests = new ArrayList<>();
    public List<Ticket> tickets = new ArrayList<>();
    public List<PackGroup> packCategories = new ArrayList<>();
    public List<PackGroup> packSubcategories = new ArrayList<>();
    public List<Pack> packs = new ArrayList<>();
    public List<PackSale> packSales = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    /** The deposit API's field types and its deposit forms, served as they are stored. */
    public com.google.gson.JsonArray labelTypes = new com.google.gson.JsonArray();
    public com.google.gson.JsonArray depositForms = new com.google.gson.JsonArray();
    public List<Deposit> deposits = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public B2B b2b = new B2B();
    public List<Payment> payments = new ArrayList<>();
    /** The delivery agents who bring orders and take returns back; id is their code. */
    public List<Named> agents = new ArrayList<>();
    /** The agent whose returns a point of sale listed last, to whom a confirmed return is handed. */
    public transient Map<String, String> returnAgent = new HashMap<>();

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
            store.returnAgent = new HashMap<>();
            return store;
        }
    }

    public synchronized User userByMsisdn(String msisdn) {
        for (User user : users)
            if (user.msisdn.equals(msisdn)) return user;
        return null;
    }

    private int sequence = 1000;

    /** A new id with the prefix, unique within this state. */
    public synchronized String nextId(String prefix) {
        return prefix + (++sequence);
    }

    /** Records a transaction of today for the user and returns it. */
    public synchronized Txn record(User user, String kind, String srvcName, String srvcType, String beneficiary, double amount, String status) {
        Txn txn = new Txn();
        txn.txnId = nextId("TX");
        txn.usrid = user.usrid;
        txn.kind = kind;
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        txn.date = now.format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd"));
        txn.time = now.format(java.time.format.DateTimeFormatter.ofPattern("HH:mm"));
        txn.srvcName = srvcName;
        txn.srvcType = srvcType;
        txn.beneficiary = beneficiary;
        txn.amount = amount;
        txn.status = status;
        txn.currency = user.currency;
        transactions.add(txn);
        return txn;
    }

    /** An amount as the engine writes it, currency and amount with one space: "L 1500.00". */
    public static String money(User user, double amount) {
        return user.currency + " " + String.format(java.util.Locale.US, "%.2f", amount);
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
