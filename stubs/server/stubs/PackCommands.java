/*
 * The engine stand-in's pack-sale commands (see EngineServer): pack categories, subcategories,
 * packs, the form a pack is sold with, the sale and the pack sales report.
 */
package stubs;

import static stubs.EngineServer.fail;
import static stubs.EngineServer.ok;

import java.util.Locale;
import java.util.Map;

class PackCommands {

    static String categories(Store store) {
        EngineServer.Reply reply = ok("OK");
        for (Store.PackGroup category : store.packCategories)
            reply.add("filepath", StubServers.imageBase + category.image + ".png").add("id", category.id).add("name", category.name);
        return reply.toString();
    }

    static String subcategories(Store store, Map<String, String> cmd) {
        EngineServer.Reply reply = ok("OK");
        for (Store.PackGroup sub : store.packSubcategories)
            if (sub.category.equals(cmd.get("ctgrid")))
                reply.add("filepath", StubServers.imageBase + sub.image + ".png").add("id", sub.id).add("name", sub.name)
                        .add("description", sub.description);
        return reply.toString();
    }

    static Store.PackGroup group(Iterable<Store.PackGroup> groups, String id) {
        for (Store.PackGroup group : groups)
            if (group.id.equals(id)) return group;
        return null;
    }

    static String packs(Store store, Map<String, String> cmd) {
        Store.PackGroup sub = group(store.packSubcategories, cmd.getOrDefault("ctgrid", ""));
        if (sub == null) return fail("Subcategoría no encontrada");
        EngineServer.Reply reply = ok("OK").add("title", sub.name);
        for (Store.Pack pack : store.packs)
            if (pack.subcategory.equals(sub.id)) reply.add("name", pack.name).add("desc", pack.desc).add("id", pack.id);
        return reply.toString();
    }

    static Store.Pack pack(Store store, String id) {
        for (Store.Pack pack : store.packs)
            if (pack.id.equals(id)) return pack;
        return null;
    }

    static String form(Store store, Map<String, String> cmd) {
        Store.Pack pack = pack(store, cmd.getOrDefault("pakid", ""));
        if (pack == null) return fail("Paquete no encontrado");
        EngineServer.Reply reply = ok("OK").add("title", pack.name).add("dsclmr", pack.disclaimer);
        for (Store.PackType type : pack.types)
            reply.add("code", type.code).add("name", type.name).add("description", type.description).add("amount", type.amount);
        for (Store.PackField field : pack.fields)
            reply.add("flabel", field.label).add("fplchldr", field.placeholder).add("fmndtry", field.mandatory);
        for (Store.PackField list : pack.lists) {
            reply.add("spnrList", list.list).add("spnrListName", list.label);
            for (String option : list.options) reply.add(list.list, option);
        }
        return reply.toString();
    }

    /** Checks the cashier code and the mandatory fields, charges the package type's price and records the sale. */
    static String buy(Store store, Map<String, String> cmd) {
        Store.User user = store.userById(cmd.getOrDefault("usrid", ""));
        if (user == null) return fail("Usuario no encontrado");
        if (!user.pin.equals(cmd.get("pin"))) return fail("Código de cajero incorrecto");
        Store.Pack pack = pack(store, cmd.getOrDefault("paktypcode", ""));
        if (pack == null) return fail("Paquete no encontrado");
        Store.PackType type = null;
        for (Store.PackType candidate : pack.types)
            if (candidate.code.equals(cmd.get("strpackageType"))) type = candidate;
        if (type == null) return fail("Seleccione el tipo de paquete");
        if (cmd.getOrDefault("bname", "").isEmpty() || cmd.getOrDefault("bid", "").isEmpty())
            return fail("Faltan los datos del beneficiario");
        String[] values = cmd.getOrDefault("value", "").split(", ", -1);
        for (int i = 0; i < pack.fields.size(); i++)
            if (pack.fields.get(i).mandatory == 1 && (i >= values.length || values[i].isEmpty()))
                return fail("Falta " + pack.fields.get(i).label);
        double amount = Double.parseDouble(type.amount);
        if (amount > user.balance) return fail("Saldo insuficiente");
        user.balance -= amount;
        Store.Txn txn = store.record(user, "PAQUETE", pack.name, "Paquete", cmd.get("bname"), amount, "Exito");
        Store.PackSale sale = new Store.PackSale();
        sale.txnId = txn.txnId;
        sale.usrid = user.usrid;
        sale.date = txn.date;
        Store.PackGroup sub = group(store.packSubcategories, pack.subcategory);
        sale.category = group(store.packCategories, sub.category).name;
        sale.pack = pack.name;
        sale.type = type.name;
        sale.beneficiary = cmd.get("bname");
        sale.beneficiaryId = cmd.get("bid");
        sale.phone = cmd.get("btel");
        sale.fields = cmd.get("fld_id");
        sale.values = cmd.get("value");
        sale.lists = cmd.get("dynamicspnr");
        sale.amount = amount;
        sale.currency = user.currency;
        store.packSales.add(sale);
        return ok("Paquete " + pack.name + " vendido a " + sale.beneficiary + ". Transacción " + txn.txnId).toString();
    }

    /** The user's pack sales of one category on the date, optionally for one beneficiary id. */
    static String report(Store store, Map<String, String> cmd) {
        String usrid = cmd.getOrDefault("usrid", "");
        String beneficiary = cmd.getOrDefault("benefld", "");
        EngineServer.Reply reply = ok("OK");
        for (Store.PackSale sale : store.packSales) {
            if (sale.usrid.equals(usrid) && sale.date.equals(cmd.get("enqdt")) && sale.category.equals(cmd.get("category"))
                    && (beneficiary.isEmpty() || beneficiary.equals(sale.beneficiaryId))) {
                reply.raw("<sale>").add("txnId", sale.txnId).add("txnSts", "Exito").add("txnDate", sale.date)
                        .add("currency", sale.currency).add("amount", String.format(Locale.US, "%.2f", sale.amount))
                        .add("pakctgry", sale.category).add("paksbctgry", sale.pack).add("paktyp", sale.type)
                        .add("beneid", sale.beneficiaryId).add("benetele", sale.phone).add("benename", sale.beneficiary).raw("</sale>");
            }
        }
        return reply.toString();
    }
}
