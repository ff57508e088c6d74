/*
 * The engine stand-in's salesman commands (see EngineServer): the search over the salesman's
 * points of sale, sending them balance, and answering their pending fund requests.
 */
package stubs;

import static stubs.EngineServer.fail;
import static stubs.EngineServer.ok;

import java.util.Locale;
import java.util.Map;

class SalesmanCommands {

    static String search(Store store, Map<String, String> cmd) {
        String salesman = cmd.getOrDefault("usrid", "");
        String text = cmd.getOrDefault("srchtxt", "").toLowerCase(Locale.ROOT);
        EngineServer.Reply reply = ok("OK");
        for (Store.User pos : store.users) {
            if (salesman.equals(pos.salesman) && (pos.name.toLowerCase(Locale.ROOT).contains(text) || pos.msisdn.contains(text)))
                reply.raw("<pos>").add("id", pos.usrid).add("name", pos.name).add("msisdn", pos.msisdn)
                        .add("balance", String.format(Locale.US, "%.2f", pos.balance)).raw("</pos>");
        }
        return reply.toString();
    }

    /** Moves the amount from the salesman to one of his points of sale and records both sides. */
    static String transfer(Store store, Store.User salesman, Store.User pos, double amount) {
        salesman.balance -= amount;
        pos.balance += amount;
        store.record(salesman, "RECARGA", "Envío de saldo", "Transferencia", pos.name, amount, "Exito");
        store.record(pos, "COMPRA", "Saldo recibido de " + salesman.name, "Recibir dinero", pos.name, amount, "Exito");
        return "Envío de " + Store.money(salesman, amount) + " a " + pos.name + " realizado. Nuevo saldo: " + Store.money(salesman, salesman.balance);
    }

    static String send(Store store, Map<String, String> cmd) {
        if ("AcceptPOS".equals(cmd.get("subservice"))) return answerRequest(store, cmd);
        Store.User salesman = store.userById(cmd.getOrDefault("usrid", ""));
        if (salesman == null) return fail("Usuario no encontrado");
        if (!salesman.pin.equals(cmd.get("pin"))) return fail("Código incorrecto");
        Store.User pos = store.userById(cmd.getOrDefault("secondUsrId", ""));
        if (pos == null || !salesman.usrid.equals(pos.salesman)) return fail("Busque y elija un punto de venta");
        double amount = EngineServer.amount(cmd.getOrDefault("amount", ""));
        if (Double.isNaN(amount)) return fail("Monto no válido");
        if (amount > salesman.balance) return fail("Saldo insuficiente");
        return ok(transfer(store, salesman, pos, amount)).toString();
    }

    /** Accepts (TS, moving the balance) or rejects (TF) a pending fund request of one of the salesman's points of sale. */
    static String answerRequest(Store store, Map<String, String> cmd) {
        Store.User salesman = store.userById(cmd.getOrDefault("usrid", ""));
        if (salesman == null) return fail("Usuario no encontrado");
        if (!salesman.pin.equals(cmd.get("pin"))) return fail("Código incorrecto");
        Store.FundRequest request = null;
        for (Store.FundRequest candidate : store.fundRequests)
            if (candidate.txnId.equals(cmd.get("pendingTxnId")) && "PENDING".equals(candidate.status)) request = candidate;
        Store.User pos = request == null ? null : store.userById(request.posId);
        if (pos == null || !salesman.usrid.equals(pos.salesman)) return fail("Solicitud no encontrada");
        String message;
        if ("TS".equals(cmd.get("txnsts"))) {
            if (request.amount > salesman.balance) return fail("Saldo insuficiente");
            request.status = "ACCEPTED";
            message = "Solicitud aprobada. " + transfer(store, salesman, pos, request.amount);
        } else {
            request.status = "REJECTED";
            message = "Solicitud de " + pos.name + " rechazada";
        }
        for (Store.Txn txn : store.transactions)
            if (txn.txnId.equals(request.txnId)) txn.status = "ACCEPTED".equals(request.status) ? "Aprobada" : "Rechazada";
        return ok(message).toString();
    }

    static String pendingRequests(Store store, Map<String, String> cmd) {
        String salesman = cmd.getOrDefault("usrid", "");
        EngineServer.Reply reply = ok("OK");
        for (Store.FundRequest request : store.fundRequests) {
            Store.User pos = store.userById(request.posId);
            if ("PENDING".equals(request.status) && pos != null && salesman.equals(pos.salesman))
                reply.raw("<request>").add("id", pos.usrid).add("name", pos.name).add("msisdn", pos.msisdn)
                        .add("amount", String.format(Locale.US, "%.2f", request.amount)).add("date", request.date)
                        .add("srvc", request.service).add("txnId", request.txnId).raw("</request>");
        }
        return reply.toString();
    }
}
