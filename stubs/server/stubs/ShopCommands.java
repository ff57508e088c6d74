/*
 * The engine stand-in's shop commands (see EngineServer): orders arriving at a point of sale,
 * delivering them, returns from customers and to the delivery agent, the inventory lists, paying
 * a cart and the cash history.
 */
package stubs;

import static stubs.EngineServer.ok;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ShopCommands {

    static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    /** The shop's failures say FAILED, which its screens look for. */
    static String failed(String message) {
        return new EngineServer.Reply().add("status", "FAILED").add("message", message).toString();
    }

    static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    static Store.Order order(Store store, String posId, String cartid, String status) {
        for (Store.Order order : store.orders)
            if (order.posId.equals(posId) && order.cartid.equalsIgnoreCase(cartid == null ? "" : cartid.trim())
                    && (status == null || status.equals(order.status))) return order;
        return null;
    }

    static Store.Named agent(Store store, String code) {
        for (Store.Named agent : store.agents)
            if (agent.id.equals(code)) return agent;
        return null;
    }

    /** The point of sale's orders in a state, narrowed as the app asks: ALL, TEXT, DATE or TEXT_DATE. */
    static List<Store.Order> search(Store store, Map<String, String> cmd, String status) {
        String param = cmd.getOrDefault("reqparam", "");
        String kind = cmd.getOrDefault("reqsts", "ALL");
        String text = kind.startsWith("TEXT") ? param.split(",")[0].toLowerCase(Locale.ROOT) : "";
        String date = "DATE".equals(kind) ? param : "TEXT_DATE".equals(kind) ? param.substring(param.indexOf(',') + 1) : "";
        List<Store.Order> found = new ArrayList<>();
        for (Store.Order order : store.orders) {
            if (!order.posId.equals(cmd.get("usrid")) || !order.status.equals(status)) continue;
            String haystack = (order.cartid + " " + order.orderid + " " + order.customer + " " + order.mobile).toLowerCase(Locale.ROOT);
            if (haystack.contains(text) && (date.isEmpty() || date.equals(order.date))) found.add(order);
        }
        return found;
    }

    static String returnedOrders(Store store, Map<String, String> cmd) {
        EngineServer.Reply reply = ok("OK");
        for (Store.Order order : search(store, cmd, "RETURNED"))
            reply.raw("<order>").add("orderid", order.orderid).add("date", order.date).add("cartid", order.cartid)
                    .add("cname", order.customer).add("cmobile", order.mobile).add("amount", money(order.amount())).raw("</order>");
        return reply.toString();
    }

    static String returnedProducts(Store store, Map<String, String> cmd) {
        for (Store.Order order : store.orders) {
            if (order.posId.equals(cmd.get("usrid")) && order.orderid.equals(cmd.get("orderid"))) {
                EngineServer.Reply reply = ok("OK");
                for (Store.Item item : order.items)
                    reply.raw("<product>").add("pname", item.name).add("brand", item.brand).add("pid", item.pid)
                            .add("price", item.price).add("cname", order.customer).add("cmobile", order.mobile).raw("</product>");
                return reply.toString();
            }
        }
        return failed("Pedido no encontrado");
    }

    /** Delivered (DLVQUE), cancelled (CNCQUE) and current (CURORDR) orders. */
    static String queue(Store store, Map<String, String> cmd, String status) {
        EngineServer.Reply reply = ok("OK");
        for (Store.Order order : search(store, cmd, status)) {
            Store.Named agent = agent(store, order.agent);
            reply.raw("<order>").add("orderid", order.orderid).add("rcptdate", order.date);
            if ("CANCELLED".equals(status)) reply.add("cncldate", order.cancelDate);
            else reply.add("rcptfrom", agent == null ? "" : agent.name).add("rcptid", order.agent);
            reply.add("cartid", order.cartid).add("cname", order.customer).add("cmobile", order.mobile).raw("</order>");
        }
        return reply.toString();
    }

    /** Looks up a cart on its way to the point of sale: a customer's, or a POS cart with its customer carts. */
    static String arriving(Store store, Map<String, String> cmd) {
        Store.User pos = store.userById(cmd.getOrDefault("usrid", ""));
        Store.Order cart = pos == null ? null : order(store, pos.usrid, cmd.get("cartid"), "IN_TRANSIT");
        if (cart == null) return failed("No hay un pedido en camino con el código " + cmd.get("cartid"));
        Store.Named agent = agent(store, cart.agent);
        EngineServer.Reply reply = ok("OK").add("codeType", cart.kind).add("rdeName", agent.name).add("rdeId", agent.id)
                .add("posName", pos.name).add("posId", pos.usrid).add("posShop", pos.name);
        if ("CUSTOMER".equals(cart.kind)) return reply.add("ccartid", cart.cartid).add("cName", cart.customer).toString();
        List<Store.Order> children = new ArrayList<>();
        for (Store.Order order : store.orders)
            if (cart.cartid.equals(order.parent) && "IN_TRANSIT".equals(order.status)) children.add(order);
        reply.add("pcartid", cart.cartid).add("noOfCust", children.size());
        for (Store.Order child : children) reply.raw("<cust>").add("cName", child.customer).add("ccartid", child.cartid).raw("</cust>");
        return reply.toString();
    }

    /** Accepts or rejects arriving carts: one customer cart, or a POS cart's customer carts in bulk. */
    static String acceptArriving(Store store, Map<String, String> cmd) {
        Store.User pos = store.userById(cmd.getOrDefault("usrid", ""));
        if (pos == null) return failed("Usuario no encontrado");
        if (!pos.pin.equals(cmd.get("pin"))) return failed("PIN incorrecto");
        int accepted = 0, rejected = 0;
        for (String[] side : new String[][]{{"acptCart", "ARRIVED"}, {"rjctCart", "REJECTED"}}) {
            // Each side is a list of cart ids, each followed by a comma.
            for (String id : cmd.getOrDefault(side[0], "").split(",")) {
                if (id.isEmpty()) continue;
                Store.Order cart = order(store, pos.usrid, id, "IN_TRANSIT");
                if (cart == null) return failed("El carrito " + id + " no está en camino");
                cart.status = side[1];
                cart.reason = "REJECTED".equals(side[1]) ? cmd.get("rjctReason") : null;
                if (cart.parent != null) order(store, pos.usrid, cart.parent, null).status = "ARRIVED";
                if ("ARRIVED".equals(side[1])) accepted++; else rejected++;
            }
        }
        if (accepted + rejected == 0) return failed("Indique los carritos");
        return ok(accepted + " carrito(s) aceptado(s), " + rejected + " rechazado(s)").toString();
    }

    static String deliveryLookup(Store store, Map<String, String> cmd) {
        for (Store.Order order : store.orders)
            if (order.posId.equals(cmd.get("usrid")) && "ARRIVED".equals(order.status) && cmd.getOrDefault("receiptCode", "").equals(order.receiptCode))
                return ok("OK").add("custName", order.customer).add("custMobile", order.mobile).add("idtype", order.idType + " " + order.idNo).toString();
        return failed("Código de recibo no válido");
    }

    static String deliver(Store store, Map<String, String> cmd) {
        Store.User pos = store.userById(cmd.getOrDefault("usrid", ""));
        if (pos == null || !pos.pin.equals(cmd.get("pin"))) return failed("PIN incorrecto");
        for (Store.Order order : store.orders) {
            if (order.posId.equals(pos.usrid) && "ARRIVED".equals(order.status) && cmd.getOrDefault("receiptCode", "").equals(order.receiptCode)) {
                order.status = "DELIVERED";
                return ok("Pedido " + order.orderid + " entregado a " + order.customer).toString();
            }
        }
        return failed("Código de recibo no válido");
    }

    /** Lists the returned products an agent takes back, or, given the point of sale's PIN, hands them over. */
    static String agentReturn(Store store, Map<String, String> cmd) {
        Store.User pos = store.userById(cmd.getOrDefault("usrid", ""));
        if (pos == null) return failed("Usuario no encontrado");
        String code = cmd.getOrDefault("dlvagntCode", "");
        if (code.equals(pos.pin)) {
            if (!store.returnAgent.containsKey(pos.usrid)) return failed("Primero ingrese el código del agente");
            int count = 0;
            for (Store.Order order : store.orders)
                if (order.posId.equals(pos.usrid) && "RETURNED".equals(order.status)) {
                    order.status = "RETURNED_TO_AGENT";
                    order.agent = store.returnAgent.get(pos.usrid);
                    count += order.items.size();
                }
            return ok(count + " producto(s) entregado(s) al agente " + agent(store, store.returnAgent.get(pos.usrid)).name).toString();
        }
        Store.Named agent = agent(store, code);
        if (agent == null) return failed("Código de agente no válido");
        store.returnAgent.put(pos.usrid, agent.id);
        EngineServer.Reply reply = ok("OK");
        for (Store.Order order : store.orders)
            if (order.posId.equals(pos.usrid) && "RETURNED".equals(order.status))
                for (Store.Item item : order.items)
                    reply.raw("<product>").add("prodName", item.name).add("modelNo", item.model).add("prodId", item.pid)
                            .add("manfctr", item.brand).add("img", StubServers.imageBase + item.image + ".png").raw("</product>");
        return reply.toString();
    }

    /** A delivered cart a customer brings back. */
    static String returnLookup(Store store, Map<String, String> cmd) {
        Store.User pos = store.userById(cmd.getOrDefault("usrid", ""));
        Store.Order order = pos == null ? null : order(store, pos.usrid, cmd.get("cartid"), "DELIVERED");
        if (order == null) return failed("No hay un pedido entregado con el código " + cmd.get("cartid"));
        EngineServer.Reply reply = ok("OK").add("date", order.date).add("cashier", pos.name).add("qty", order.items.size())
                .add("cartid", order.cartid).add("cname", order.customer).add("cmobile", order.mobile);
        for (Store.Item item : order.items)
            reply.raw("<product>").add("img", StubServers.imageBase + item.image + ".png").add("name_1", "Producto").add("value_1", item.name)
                    .add("name_2", "Marca").add("value_2", item.brand).add("name_3", "Modelo").add("value_3", item.model)
                    .add("name_4", "Código").add("value_4", item.pid).raw("</product>");
        return reply.toString();
    }

    static String submitReturn(Store store, Map<String, String> cmd) {
        Store.User pos = store.userById(cmd.getOrDefault("usrid", ""));
        if (pos == null || !pos.pin.equals(cmd.get("pin"))) return failed("PIN incorrecto");
        Store.Order order = order(store, pos.usrid, cmd.get("cartid"), "DELIVERED");
        if (order == null) return failed("No hay un pedido entregado con el código " + cmd.get("cartid"));
        order.status = "RETURNED";
        order.reason = cmd.getOrDefault("comments", "");
        Matcher m = Pattern.compile("<img>([^<]+)</img>").matcher(cmd.getOrDefault("images", ""));
        while (m.find()) order.photos++;
        return ok("Devolución del carrito " + order.cartid + " registrada").toString();
    }

    /** A cart waiting to be paid at the point of sale. */
    static String summary(Store store, Map<String, String> cmd) {
        Store.User pos = store.userById(cmd.getOrDefault("usrid", ""));
        Store.Order order = pos == null ? null : order(store, pos.usrid, cmd.get("cartid"), "PENDING_PAYMENT");
        if (order == null) return failed("No hay un carrito por pagar con el código " + cmd.get("cartid"));
        return ok("OK").add("cartid", order.cartid).add("amount", money(order.amount())).add("currency", pos.currency)
                .add("qty", order.items.size()).add("cName", order.customer).add("cMobile", order.mobile)
                .add("pName", order.customer).add("pMobile", order.mobile).add("pIdType", order.idType).add("pIdNo", order.idNo)
                .add("posName", pos.name).add("posId", pos.usrid).add("posDept", "Francisco Morazan").add("posMuni", "Tegucigalpa")
                .add("declaration", "El cliente declara haber recibido el detalle de su compra.").toString();
    }

    /** Pays a waiting cart from the point of sale's balance and records the payment. */
    static String pay(Store store, Map<String, String> cmd) {
        Store.User pos = store.userById(cmd.getOrDefault("usrid", ""));
        if (pos == null || !pos.pin.equals(cmd.get("pin"))) return failed("PIN incorrecto");
        Store.Order order = order(store, pos.usrid, cmd.get("cartid"), "PENDING_PAYMENT");
        if (order == null) return failed("No hay un carrito por pagar con el código " + cmd.get("cartid"));
        double amount = order.amount();
        if (amount > pos.balance) return failed("Saldo insuficiente");
        pos.balance -= amount;
        order.status = "PAID";
        Store.Payment payment = new Store.Payment();
        payment.tid = store.nextId("PG");
        payment.posId = pos.usrid;
        payment.cartid = order.cartid;
        payment.customer = order.customer;
        payment.amount = amount;
        payment.date = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
        payment.status = "SUCCESS";
        store.payments.add(payment);
        return ok("Pago del carrito " + order.cartid + " registrado").add("date", payment.date).add("order", order.orderid)
                .add("cartid", order.cartid).add("cName", order.customer).add("cMobile", order.mobile).add("amount", money(amount))
                .add("currency", pos.currency).add("qty", order.items.size()).add("payMode", "Efectivo").add("tStatus", payment.status).toString();
    }

    static String cashHistory(Store store, Map<String, String> cmd) {
        Store.User pos = store.userById(cmd.getOrDefault("usrid", ""));
        EngineServer.Reply reply = ok("OK");
        int count = 0;
        for (Store.Payment payment : store.payments) {
            if (pos == null || !payment.posId.equals(pos.usrid)) continue;
            count++;
            reply.raw("<payment>").add("tid", payment.tid).add("amount", money(payment.amount)).add("currency", pos.currency)
                    .add("rName", payment.customer).add("rId", payment.cartid).add("date", payment.date).add("tStatus", payment.status).raw("</payment>");
        }
        return count == 0 ? failed("No hay pagos registrados") : reply.toString();
    }
}
