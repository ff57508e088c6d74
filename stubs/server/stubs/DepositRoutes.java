/*
 * The deposit REST stand-in (see RestServer, base /autonomous/): field types, deposit forms, the
 * salesman's deposits with their filters, a new deposit, and a status change.
 */
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

class DepositRoutes {

    static void register(RestServer server) {
        server.route("GET", "/autonomous/labelTypes", false, call -> new RestServer.Reply(200, call.store.labelTypes));
        server.route("GET", "/autonomous/forms/{type}", false, DepositRoutes::forms);
        server.route("GET", "/autonomous/deposit/rsd/{salesmanId}/{settlementDate}/{createdAt}/{status}/{search}", false, DepositRoutes::report);
        server.route("POST", "/autonomous/deposit", false, DepositRoutes::create);
        server.route("PUT", "/autonomous/deposit/{hashKey}/{status}", false, DepositRoutes::status);
    }

    static RestServer.Reply forms(RestServer.Call call) {
        List<JsonElement> forms = new ArrayList<>();
        for (JsonElement form : call.store.depositForms)
            if (call.path("type").equals(form.getAsJsonObject().get("type").getAsString())) forms.add(form);
        return new RestServer.Reply(200, forms);
    }

    /** Whether a date (yyyy-MM-dd...) lies in a "from&to" range; "*" is no range. */
    static boolean inRange(String date, String range) {
        if ("*".equals(range)) return true;
        String[] ends = range.split("&");
        String day = date.substring(0, 10);
        return day.compareTo(ends[0]) >= 0 && day.compareTo(ends[1]) <= 0;
    }

    static RestServer.Reply report(RestServer.Call call) {
        List<String> statuses = Arrays.asList(call.path("status").split("&"));
        String search = call.path("search").toLowerCase(Locale.ROOT);
        List<Store.Deposit> found = new ArrayList<>();
        for (Store.Deposit deposit : call.store.deposits) {
            if (deposit.salesmanId.equals(call.path("salesmanId"))
                    && inRange(deposit.settlementDate, call.path("settlementDate")) && inRange(deposit.createdAt, call.path("createdAt"))
                    && ("*".equals(call.path("status")) || statuses.contains(deposit.status))
                    && ("*".equals(search) || deposit.reference.toLowerCase(Locale.ROOT).contains(search)
                    || deposit.bank.toLowerCase(Locale.ROOT).contains(search)))
                found.add(deposit);
        }
        return new RestServer.Reply(200, found);
    }

    static JsonObject label(JsonObject form, int labelId) {
        for (JsonElement label : form.getAsJsonArray("labels"))
            if (label.getAsJsonObject().get("id").getAsInt() == labelId) return label.getAsJsonObject();
        return null;
    }

    /** Checks the required fields and the reference, then stores the deposit as PENDING. */
    static RestServer.Reply create(RestServer.Call call) {
        JsonObject form = null;
        for (JsonElement candidate : call.store.depositForms)
            if (candidate.getAsJsonObject().get("id").getAsInt() == call.body.get("formId").getAsInt()) form = candidate.getAsJsonObject();
        Store.User salesman = call.store.userById(call.body.get("salesmanId").getAsString());
        if (form == null || salesman == null) return RestServer.envelope(400, "Formulario o vendedor no válido", null);
        Store.Deposit deposit = new Store.Deposit();
        for (JsonElement element : call.body.getAsJsonArray("values")) {
            if (element.isJsonNull()) continue;
            JsonObject value = element.getAsJsonObject();
            JsonObject label = label(form, value.get("labelId").getAsInt());
            if (label == null) continue;
            String role = label.has("role") ? label.get("role").getAsString() : "";
            String text = value.has("value") ? value.get("value").getAsString() : "";
            if (value.has("labelValueId")) {
                for (JsonElement option : label.getAsJsonArray("values"))
                    if (option.getAsJsonObject().get("id").getAsInt() == value.get("labelValueId").getAsInt())
                        text = option.getAsJsonObject().get("value").getAsString();
            }
            if (label.get("isRequired").getAsBoolean() && text.trim().isEmpty())
                return RestServer.envelope(400, "El campo " + label.get("text").getAsString() + " es requerido", null);
            switch (role) {
                case "reference": deposit.reference = text; break;
                case "amount": deposit.amount = text; break;
                case "date": deposit.settlementDate = LocalDate.parse(text, DateTimeFormatter.ofPattern("dd/MM/yyyy")).toString(); break;
                case "branch": deposit.branch = text; break;
                default: break;
            }
        }
        for (Store.Deposit other : call.store.deposits)
            if (other.reference.equals(deposit.reference) && other.bank.equals(form.get("title").getAsString()))
                return RestServer.envelope(400, "La referencia " + deposit.reference + " ya fue registrada", null);
        deposit.id = call.store.deposits.size() + 1;
        deposit.hashKey = UUID.randomUUID().toString();
        deposit.bank = form.get("title").getAsString();
        deposit.status = "PENDING";
        deposit.username = "";
        deposit.salesman = salesman.name;
        deposit.salesmanId = salesman.usrid;
        deposit.rrhh = salesman.usrid;
        deposit.createdAt = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        call.store.deposits.add(deposit);
        JsonObject response = new JsonObject();
        response.addProperty("id", deposit.id);
        response.addProperty("hashKey", deposit.hashKey);
        return RestServer.envelope(200, "Depósito " + deposit.reference + " registrado", response);
    }

    static RestServer.Reply status(RestServer.Call call) {
        for (Store.Deposit deposit : call.store.deposits) {
            if (deposit.hashKey.equals(call.path("hashKey"))) {
                if (!"PENDING".equals(deposit.status)) return new RestServer.Reply(409, null);
                deposit.status = call.path("status");
                return new RestServer.Reply(200, null);
            }
        }
        return new RestServer.Reply(404, null);
    }
}
