/*
 * The engine stand-in's inbox commands (see EngineServer): a user's messages, marking one read,
 * reading one and deleting one.
 */
package stubs;

import static stubs.EngineServer.fail;
import static stubs.EngineServer.ok;

import java.util.Map;

class InboxCommands {

    static String inbox(Store store, Map<String, String> cmd) {
        EngineServer.Reply reply = ok("OK");
        for (Store.Message message : store.messages)
            if (message.usrid.equals(cmd.get("usrid")))
                reply.raw("<msg>").add("messageid", message.messageid).add("mstatus", message.status)
                        .add("date", message.date).add("txtmsg", message.txtmsg).raw("</msg>");
        return reply.toString();
    }

    static Store.Message find(Store store, String usrid, String messageid) {
        for (Store.Message message : store.messages)
            if (message.usrid.equals(usrid) && message.messageid.equals(messageid)) return message;
        return null;
    }

    static String markRead(Store store, Map<String, String> cmd) {
        Store.Message message = find(store, cmd.getOrDefault("usrid", ""), cmd.getOrDefault("msgid", ""));
        if (message == null) return fail("Mensaje no encontrado");
        message.status = "read";
        return ok("OK").toString();
    }

    static String details(Store store, Map<String, String> cmd) {
        Store.Message message = find(store, cmd.getOrDefault("usrid", ""), cmd.getOrDefault("messageid", ""));
        if (message == null) return fail("Mensaje no encontrado");
        return ok("OK").add("txtmsg", message.txtmsg).add("date", message.date).toString();
    }

    static String delete(Store store, Map<String, String> cmd) {
        Store.Message message = find(store, cmd.getOrDefault("usrid", ""), cmd.getOrDefault("notifid", ""));
        if (message == null) return fail("Mensaje no encontrado");
        store.messages.remove(message);
        return ok("Mensaje eliminado").toString();
    }
}
