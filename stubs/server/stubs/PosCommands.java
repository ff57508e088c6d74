/*
 * The engine stand-in's point-of-sale commands (see EngineServer): banners, balance, operator
 * recharges and packets, e-products, fund requests, the transaction reports and help tickets.
 */
package stubs;

import static stubs.EngineServer.fail;
import static stubs.EngineServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class PosCommands {

    static String banners(Store store, Map<String, String> cmd) {
        StringBuilder all = new StringBuilder();
        // A banner is the name of an image this stand-in serves, or the address of one elsewhere.
        for (String banner : store.banners)
            all.append("<banner><path>").append(banner.contains("://") ? banner : StubServers.imageBase + banner + ".png").append("</path></banner>");
        return ok("OK").add("all_banners", all).toString();
    }

    static String balance(Store store, Map<String, String> cmd) {
        Store.User user = store.userById(cmd.getOrDefault("usrid", ""));
        if (user == null) return fail("Usuario no encontrado");
        double pending = 0;
        for (Store.FundRequest request : store.fundRequests)
            if (request.posId.equals(user.usrid) && "PENDING".equals(request.status)) pending += request.amount;
        return ok(Store.money(user, user.balance)).add("message2", pending > 0 ? Store.money(user, pending) : "").toString();
    }

    /** Checks the cashier code and the balance, takes the amount and records the sale. */
    static String sell(Store store, Store.User user, String pin, String amountText, String srvcName, String srvcType, String beneficiary) {
        if (user == null) return fail("Usuario no encontrado");
        if (!user.pin.equals(pin)) return fail("Código de cajero incorrecto");
        double amount = EngineServer.amount(amountText);
        if (Double.isNaN(amount)) return fail("Monto no válido");
        if (amount > user.balance) return fail("Saldo insuficiente");
        user.balance -= amount;
        Store.Txn txn = store.record(user, "RECARGA", srvcName, srvcType, beneficiary, amount, "Exito");
        return ok(srvcName + " de " + Store.money(user, amount) + " para " + beneficiary + " realizada. Transacción " + txn.txnId
                + ". Nuevo saldo: " + Store.money(user, user.balance)).toString();
    }

    static String recharge(Store store, Map<String, String> cmd) {
        return sell(store, store.userById(cmd.getOrDefault("usrid", "")), cmd.get("ccode"), cmd.getOrDefault("amount", ""),
                "Recarga", "Recarga", cmd.getOrDefault("beneficiary", ""));
    }

    static String categories(List<Store.Named> categories) {
        EngineServer.Reply reply = ok("OK");
        for (Store.Named category : categories) reply.add("code", category.id).add("name", category.name);
        return reply.toString();
    }

    static String products(List<Store.Product> products, String category) {
        EngineServer.Reply reply = ok("OK");
        for (Store.Product product : products)
            if (product.category.equals(category))
                reply.add("code", product.code).add("name", product.name).add("validity", product.validity).add("price", product.price);
        return reply.toString();
    }

    static Store.Product find(List<Store.Product> products, String code) {
        for (Store.Product product : products)
            if (product.code.equals(code)) return product;
        return null;
    }

    static String buyPacket(Store store, Map<String, String> cmd) {
        Store.Product packet = find(store.packets, cmd.getOrDefault("pack", ""));
        if (packet == null || !packet.category.equals(cmd.get("menu"))) return fail("Paquete no encontrado");
        return sell(store, store.userById(cmd.getOrDefault("usrid", "")), cmd.get("ccode"), packet.price,
                packet.name, "Paquetigos", cmd.getOrDefault("beneficiary", ""));
    }

    static String buyEProduct(Store store, Map<String, String> cmd) {
        return sell(store, store.userById(cmd.getOrDefault("usrid", "")), cmd.get("ccode"), cmd.getOrDefault("amount", ""),
                "Producto electrónico", "Producto electrónico", cmd.getOrDefault("beneficiary", ""));
    }

    /** Records a pending request for balance, which the point of sale's salesman then answers. */
    static String fundRequest(Store store, Map<String, String> cmd) {
        Store.User user = store.userById(cmd.getOrDefault("usrid", ""));
        if (user == null) return fail("Usuario no encontrado");
        if (!user.pin.equals(cmd.get("pin"))) return fail("Código de cajero incorrecto");
        double amount = EngineServer.amount(cmd.getOrDefault("amount", ""));
        if (Double.isNaN(amount)) return fail("Monto no válido");
        Store.Txn txn = store.record(user, "COMPRA", "Solicitud de saldo", "Compra de saldo", user.name, amount, "Pendiente");
        Store.FundRequest request = new Store.FundRequest();
        request.txnId = txn.txnId;
        request.posId = user.usrid;
        request.amount = amount;
        request.date = txn.date;
        request.service = cmd.getOrDefault("category", "CASHR");
        request.status = "PENDING";
        store.fundRequests.add(request);
        return ok("Solicitud de " + Store.money(user, amount) + " enviada. Transacción " + txn.txnId).toString();
    }

    /** The user's transactions of one kind on the enquiry date, optionally for one beneficiary. */
    static String report(Store store, Map<String, String> cmd, String kind) {
        Store.User user = store.userById(cmd.getOrDefault("usrid", ""));
        if (user == null) return fail("Usuario no encontrado");
        String date = cmd.getOrDefault("enquiryDate", "");
        String customer = cmd.get("customerId");
        List<Store.Txn> rows = new ArrayList<>();
        double total = 0;
        for (Store.Txn txn : store.transactions) {
            if (txn.usrid.equals(user.usrid) && txn.kind.equals(kind) && txn.date.equals(date)
                    && (customer == null || customer.isEmpty() || customer.equals(txn.beneficiary))) {
                rows.add(txn);
                total += txn.amount;
            }
        }
        EngineServer.Reply reply = ok(rows.size() + " transacciones").add("enquiryDate", date)
                .add("totalAmt", String.format(Locale.US, "%.2f", total));
        for (Store.Txn txn : rows) {
            reply.raw("<txn>").add("txnId", txn.txnId).add("txnSts", txn.status).add("txnDate", txn.date + " " + txn.time)
                    .add("currency", txn.currency).add("amount", String.format(Locale.US, "%.2f", txn.amount))
                    .add("comision", String.format(Locale.US, "%.2f", txn.commission)).add("srvcName", txn.srvcName)
                    .add("srvcType", txn.srvcType).add("optTxnId", "OP" + txn.txnId.substring(2))
                    .add("beneficiary", txn.beneficiary).raw("</txn>");
        }
        return reply.toString();
    }

    /** A help ticket about one of the user's transactions. */
    static String transactionTicket(Store store, Map<String, String> cmd) {
        String usrid = cmd.getOrDefault("usrid", "");
        for (Store.Txn txn : store.transactions) {
            if (txn.txnId.equals(cmd.get("transferId")) && txn.usrid.equals(usrid)) {
                return ok("Ticket " + ticket(store, usrid, txn.txnId, null, cmd.getOrDefault("problemDesc", "")) + " registrado").toString();
            }
        }
        return fail("Transacción no encontrada");
    }

    /** A ticket from the help screen: a comment, and for some types a department. */
    static String helpTicket(Store store, Map<String, String> cmd) {
        String usrid = cmd.getOrDefault("usrid", "");
        if (store.userById(usrid) == null) return fail("Usuario no encontrado");
        if (cmd.getOrDefault("comment", "").isEmpty()) return fail("Escriba un comentario");
        return ok("Ticket " + ticket(store, usrid, null, cmd.get("department"), cmd.get("comment")) + " registrado").toString();
    }

    static String ticket(Store store, String usrid, String transferId, String department, String text) {
        Store.Ticket ticket = new Store.Ticket();
        ticket.id = store.nextId("T-");
        ticket.usrid = usrid;
        ticket.transferId = transferId;
        ticket.department = department;
        ticket.text = text;
        store.tickets.add(ticket);
        return ticket.id;
    }
}
