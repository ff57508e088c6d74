/*
 * Stand-in for the XML engine (Constant.URL): takes one command, <command><service>NAME</service>
 * ...</command>, as the URL-encoded XML= value of a GET or POST, answers with the tags the app reads,
 * and works on the shared Store; a command that is not well-formed XML gets a FAILURE. Also serves
 * plain placeholder images under /img/.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class EngineServer implements HttpHandler {

    private static final Pattern TAG = Pattern.compile("<(\\w+)>(.*?)</\\1>", Pattern.DOTALL);

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", placeholder(path.substring(5)));
                return;
            }
            String raw = exchange.getRequestURI().getRawQuery();
            if ("POST".equals(exchange.getRequestMethod())) {
                raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            }
            int at = raw == null ? -1 : raw.indexOf("XML=");
            if (at < 0) {
                send(exchange, 400, "text/plain", "missing XML".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String xml = URLDecoder.decode(raw.substring(at + 4), "UTF-8");
            String reply;
            synchronized (StubServers.store) {
                reply = wellFormed(xml) ? answer(StubServers.store, parse(xml)) : fail("XML no válido");
            }
            send(exchange, 200, "text/xml; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The command's tags and their decoded text; nested elements keep their raw text. */
    static Map<String, String> parse(String xml) {
        String body = xml.replaceFirst("(?s)^\\s*<command>(.*)</command>\\s*$", "$1");
        Map<String, String> tags = new LinkedHashMap<>();
        Matcher m = TAG.matcher(body);
        while (m.find()) {
            tags.putIfAbsent(m.group(1), unescape(m.group(2)));
        }
        return tags;
    }

    /** Whether the command is well-formed XML, as an XML engine needs before it reads a tag. */
    static boolean wellFormed(String xml) {
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            builder.parse(new InputSource(new StringReader(xml)));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&apos;", "'").replace("&amp;", "&");
    }

    static String answer(Store store, Map<String, String> cmd) {
        String service = cmd.getOrDefault("service", "");
        switch (service) {
            case "CHLOGIN":
                return login(store, cmd);
            case "CHRESETPASSWORD":
                return resetPassword(store, cmd);
            case "USERPERMISSION":
                return permissions(store, cmd);
            case "CHPOSLOGOUT":
                return logout(store, cmd);
            case "CHPOSGETBANNERS":
                return PosCommands.banners(store, cmd);
            case "CHBLENQ":
                return PosCommands.balance(store, cmd);
            case "CHTIGORECHARGE":
                return PosCommands.recharge(store, cmd);
            case "CHPAQUETIGOSMENU":
                return PosCommands.categories(store.packetCategories);
            case "CHGETPAQUETIGOS":
                return PosCommands.products(store.packets, cmd.getOrDefault("code", ""));
            case "CHBUYPAQUETIGOS":
                return PosCommands.buyPacket(store, cmd);
            case "CHGETEPRODUCTS":
                return PosCommands.categories(store.eproductCategories);
            case "CHGETSUBEPRODUCTS":
                return PosCommands.products(store.eproducts, cmd.getOrDefault("code", ""));
            case "CHBUYEPRODUCTS":
                return PosCommands.buyEProduct(store, cmd);
            case "CHFTFRREQ":
                return PosCommands.fundRequest(store, cmd);
            case "CHALLTXNRPTUPD":
                return PosCommands.report(store, cmd, "RECARGA");
            case "CHALLTXNRBUY":
                return PosCommands.report(store, cmd, "COMPRA");
            case "HLPDSKTXNTKT":
                return PosCommands.transactionTicket(store, cmd);
            case "CHPOSPCKCTRS":
                return PackCommands.categories(store);
            case "CHPOSSUBPCKC":
                return PackCommands.subcategories(store, cmd);
            case "CHPOSSOMPOPKS":
                return PackCommands.packs(store, cmd);
            case "CHPOSSOMPOPKFRM":
                return PackCommands.form(store, cmd);
            case "CHPOSBUYSOMPOPAK":
                return PackCommands.buy(store, cmd);
            case "CHALLTXNRPTPAK":
                return PackCommands.report(store, cmd);
            case "CHPOSNOTIFICATION":
                return InboxCommands.inbox(store, cmd);
            case "CHPOSNOTIFICATIONREADUNREAD":
                return InboxCommands.markRead(store, cmd);
            case "CHPOSMSGDTLS":
                return InboxCommands.details(store, cmd);
            case "SHOPDELNOTIF":
                return InboxCommands.delete(store, cmd);
            case "CHSHPOSHRCH":
                return SalesmanCommands.search(store, cmd);
            case "CHSNDMNYP2C":
                return SalesmanCommands.send(store, cmd);
            case "CHSHPOSPNDRQ":
                return SalesmanCommands.pendingRequests(store, cmd);
            case "CHCARTSUMMARY":
                return cmd.containsKey("comment") ? PosCommands.helpTicket(store, cmd) : ShopCommands.summary(store, cmd);
            case "CHPOSCARTPAY":
                return ShopCommands.pay(store, cmd);
            case "CHPOSCASHIST":
                return ShopCommands.cashHistory(store, cmd);
            case "CHPOSINVTYRTNORDR":
                return ShopCommands.returnedOrders(store, cmd);
            case "CHPOSINVTYRTNPRD":
                return ShopCommands.returnedProducts(store, cmd);
            case "CHPOSINVTYDLVQUE":
                return ShopCommands.queue(store, cmd, "DELIVERED");
            case "CHPOSINVTYCNCQUE":
                return ShopCommands.queue(store, cmd, "CANCELLED");
            case "CHPOSINVTYCURORDR":
                return ShopCommands.queue(store, cmd, "ARRIVED");
            case "CHPOSVALFWDORDR":
                return ShopCommands.arriving(store, cmd);
            case "CHPOSACPTARVORDR":
                return ShopCommands.acceptArriving(store, cmd);
            case "CHPOSDLV2CUST":
                return ShopCommands.deliveryLookup(store, cmd);
            case "CHPOSCONFORDRDLV":
                return ShopCommands.deliver(store, cmd);
            case "CHPOSVALRTN2DLVRYAGNT":
                return ShopCommands.agentReturn(store, cmd);
            case "CHPOSVALRTNORDR":
                return ShopCommands.returnLookup(store, cmd);
            case "CHPOSSBTRTNORDR":
                return ShopCommands.submitReturn(store, cmd);
            default:
                return fail("Servicio no disponible: " + service);
        }
    }

    /** Builds a reply: each added tag in order, inside <response>. */
    static class Reply {
        private final StringBuilder xml = new StringBuilder();

        Reply add(String tag, Object value) {
            xml.append('<').append(tag).append('>').append(value).append("</").append(tag).append('>');
            return this;
        }

        Reply raw(String text) {
            xml.append(text);
            return this;
        }

        @Override
        public String toString() {
            return "<response>" + xml + "</response>";
        }
    }

    static Reply ok(String message) {
        return new Reply().add("status", "SUCCESS").add("message", message);
    }

    static String fail(String message) {
        return new Reply().add("status", "FAILURE").add("message", message).toString();
    }

    /** The amount a command gives, or NaN when it is not a number above zero. */
    static double amount(String text) {
        try {
            double amount = Double.parseDouble(text);
            return amount > 0 ? amount : Double.NaN;
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    static String login(Store store, Map<String, String> cmd) {
        Store.User user = store.userByMsisdn(cmd.getOrDefault("msisdn", ""));
        if (user == null || !user.password.equals(cmd.get("password"))) {
            return fail("Usuario o contraseña incorrectos");
        }
        user.loggedIn = true;
        Reply reply = ok("Bienvenido").add("usrid", user.usrid).add("name", user.name)
                .add("category", user.category).add("serviceid", user.serviceid);
        for (String permission : new String[]{"shopPermission", "rechargePermission", "eproductPermission", "packPermission"}) {
            reply.add(permission, user.permissions.getOrDefault(permission, "0"));
        }
        if (!user.branches.isEmpty()) {
            StringBuilder branches = new StringBuilder("<list>");
            for (Store.Named branch : user.branches)
                branches.append("<branch><id>").append(branch.id).append("</id><name>").append(branch.name).append("</name></branch>");
            branches.append("</list><cashiers>");
            for (Store.Named cashier : user.cashiers)
                branches.append("<cashier><id>").append(cashier.id).append("</id><name>").append(cashier.name).append("</name></cashier>");
            reply.add("branches", branches.append("</cashiers>"));
        }
        return reply.toString();
    }

    static String resetPassword(Store store, Map<String, String> cmd) {
        Store.User user = store.userByMsisdn(cmd.getOrDefault("msisdn", ""));
        if (user == null) {
            return fail("El número no está registrado");
        }
        user.password = UUID.randomUUID().toString().substring(0, 8);
        store.sms.add(user.msisdn + ": " + user.password);
        return ok("Se envió una contraseña temporal al número " + user.msisdn).toString();
    }

    static String permissions(Store store, Map<String, String> cmd) {
        Store.User user = store.userById(cmd.getOrDefault("usrid", ""));
        if (user == null) {
            return fail("Usuario no encontrado");
        }
        Reply reply = ok("OK");
        for (Map.Entry<String, String> permission : user.permissions.entrySet()) {
            reply.add(permission.getKey(), permission.getValue());
        }
        return reply.toString();
    }

    static String logout(Store store, Map<String, String> cmd) {
        Store.User user = store.userById(cmd.getOrDefault("usrid", ""));
        if (user == null) {
            return fail("Usuario no encontrado");
        }
        user.loggedIn = false;
        return ok("Sesión cerrada").toString();
    }

    /** A plain solid image whose colour follows its name. */
    static byte[] placeholder(String name) throws IOException {
        BufferedImage image = new BufferedImage(160, 80, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
