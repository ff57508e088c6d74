/*
 * The B2B REST stand-in (see RestServer, base /api/): catalogue and search, wish list, cart,
 * checkout and payment, and the subscriber's account: profile, password, cards, addresses, RTN,
 * orders and tracking. Card payments go through the card-authorisation stand-in
 * (StubServers.approveCards), which declines unless a test approves.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Maps each REST path to a static handler that reads and changes the shared c.store.b2b lists for
 * the calling c.user, so routes see one another's writes within a run. A subscriber's cart is the
 * first one whose code starts with CART-usrid- for that product type and that no Order references.
 * Once pay places it, openCart makes a new one. Stock is lowered only when an order is placed, not
 * when items are added.
 */
class B2BRoutes {

    static void register(RestServer server) {
        server.route("GET", "/api/product/type", true, c -> RestServer.ok(productTypes()));
        server.route("GET", "/api/fulfillmentcenter", true, c -> RestServer.ok(fulfillmentCenters()));
        server.route("GET", "/api/banner/product/type/{pt}/{fc}", true, B2BRoutes::banners);
        server.route("GET", "/api/product/category/productTypeId/{pt}", true, B2BRoutes::categories);
        server.route("GET", "/api/disclaimer/ProductType/{pt}", true, B2BRoutes::disclaimer);
        server.route("GET", "/api/tag/category/{id}", true, B2BRoutes::tags);
        server.route("POST", "/api/product/search/v2", true, B2BRoutes::searchV2);
        server.route("POST", "/api/product/search", true, B2BRoutes::productDetail);

        server.route("GET", "/api/subscriber/wishlist/has/product/{id}", true, B2BRoutes::wishHas);
        server.route("GET", "/api/subscriber/wishlist/{fc}", true, B2BRoutes::wishList);
        server.route("POST", "/api/subscriber/wishlist", true, B2BRoutes::wishSave);
        server.route("DELETE", "/api/subscriber/wishlist/{id}", true, B2BRoutes::wishDelete);

        server.route("GET", "/api/subscriber/cart/id/{code}", true, B2BRoutes::cartById);
        server.route("GET", "/api/subscriber/cart/{pt}", true, B2BRoutes::cart);
        server.route("POST", "/api/subscriber/cart/add/{pt}", true, B2BRoutes::cartAdd);
        server.route("DELETE", "/api/subscriber/cart/{pt}/rm/{item}", true, B2BRoutes::cartRemove);
        server.route("DELETE", "/api/subscriber/cart/{pt}", true, B2BRoutes::cartEmpty);
        server.route("GET", "/api/subscriber/validateCartItems/{code}", true, B2BRoutes::validate);
        server.route("PUT", "/api/subscriber/cart/{code}/tip/{tip}", true, B2BRoutes::tip);
        server.route("POST", "/api/subscriber/cart/pickup/{code}", true, B2BRoutes::pickup);
        server.route("GET", "/api/subscriber/checkout/{pt}", true, B2BRoutes::checkout);
        server.route("PUT", "/api/subscriber/checkout", true, B2BRoutes::pay);

        server.route("GET", "/api/user/me", true, B2BRoutes::me);
        server.route("POST", "/api/user/edit", true, B2BRoutes::editUser);
        server.route("POST", "/api/subscriber/disableAccount", true, B2BRoutes::disable);
        server.route("PUT", "/api/subscriber/restore/password", true, B2BRoutes::restorePassword);
        server.route("PUT", "/api/subscriber/restore/password/otp/{otp}", true, B2BRoutes::checkOtp);
        server.route("PUT", "/api/subscriber/b2b/newPassword/{pwd}/id/{id}", true, B2BRoutes::newPassword);

        server.route("GET", "/api/subscriber/city", true, c -> RestServer.ok(c.store.b2b.cities));
        server.route("GET", "/api/subscriber/neighborhood/{city}/4", true, B2BRoutes::neighborhoods);
        server.route("GET", "/api/subscriber/address/default", true, B2BRoutes::defaultAddress);
        server.route("GET", "/api/subscriber/address", true, B2BRoutes::addresses);
        server.route("POST", "/api/subscriber/address", true, B2BRoutes::saveAddress);
        server.route("PUT", "/api/subscriber/address/{id}", true, B2BRoutes::setDefaultAddress);
        server.route("DELETE", "/api/subscriber/address/{id}", true, B2BRoutes::deleteAddress);

        server.route("GET", "/api/subscriber/card/default", true, B2BRoutes::defaultCard);
        server.route("GET", "/api/subscriber/card", true, B2BRoutes::cards);
        server.route("POST", "/api/subscriber/card", true, B2BRoutes::saveCard);
        server.route("PUT", "/api/subscriber/card/default/{id}", true, B2BRoutes::setDefaultCard);
        server.route("DELETE", "/api/subscriber/card/{id}", true, B2BRoutes::deleteCard);

        server.route("GET", "/api/subscriber/rtn", true, B2BRoutes::rtns);
        server.route("POST", "/api/subscriber/rtn", true, B2BRoutes::saveRtn);
        server.route("PUT", "/api/subscriber/rtn/default/{id}", true, B2BRoutes::setDefaultRtn);
        server.route("DELETE", "/api/subscriber/rtn/{id}", true, B2BRoutes::deleteRtn);

        server.route("GET", "/api/order/subscriber", true, B2BRoutes::orders);
        server.route("GET", "/api/subscriber/tracking/{id}", true, B2BRoutes::tracking);
    }

    static final int B2B_TYPE = 2;
    static final String B2B_CENTER = "FC2";

    /** A refusal as the app reads it: HTTP 200, the outcome in the body's code and message. */
    static RestServer.Reply fail(int code, String message) {
        return new RestServer.Reply(200, RestServer.envelope(code, message, null).body);
    }

    static String image(String name) {
        return StubServers.imageBase + name + ".png";
    }

    static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    /**
     * These product types are fixed rows here, not read from the store; fulfillmentCenters below
     * is fixed the same way.
     */
    static JsonArray productTypes() {
        JsonArray types = new JsonArray();
        String[][] rows = {{"1", "B2C"}, {"2", "B2B"}};
        for (String[] row : rows) {
            JsonObject type = new JsonObject();
            type.addProperty("id", Integer.parseInt(row[0]));
            type.addProperty("name", row[1]);
            types.add(type);
        }
        return types;
    }

    static JsonArray fulfillmentCenters() {
        JsonArray centers = new JsonArray();
        String[][] rows = {{"FC1", "B2C TGU"}, {B2B_CENTER, "B2B ROA"}};
        for (String[] row : rows) {
            JsonObject center = new JsonObject();
            center.addProperty("id", row[0]);
            center.addProperty("name", row[1]);
            centers.add(center);
        }
        return centers;
    }

    static RestServer.Reply banners(RestServer.Call c) {
        JsonArray banners = new JsonArray();
        for (B2B.Banner banner : c.store.b2b.banners) {
            if (banner.productType == Integer.parseInt(c.path("pt")) && banner.fulfillmentCenter.equals(c.path("fc"))) {
                JsonObject json = new JsonObject();
                json.addProperty("id", banner.id);
                json.addProperty("img", image(banner.image));
                banners.add(json);
            }
        }
        return RestServer.ok(banners);
    }

    static JsonObject category(B2B.Category category) {
        JsonObject json = new JsonObject();
        json.addProperty("id", category.id);
        json.addProperty("name", category.name);
        json.addProperty("img", image(category.image));
        return json;
    }

    static RestServer.Reply categories(RestServer.Call c) {
        JsonArray categories = new JsonArray();
        for (B2B.Category category : c.store.b2b.categories)
            if (category.productType == Integer.parseInt(c.path("pt"))) categories.add(category(category));
        return RestServer.ok(categories);
    }

    static RestServer.Reply disclaimer(RestServer.Call c) {
        // Any product type other than B2B_TYPE gets a null result, and the image is always an
        // empty string.
        if (Integer.parseInt(c.path("pt")) != B2B_TYPE) return RestServer.ok(null);
        JsonObject json = new JsonObject();
        json.addProperty("title", c.store.b2b.disclaimerTitle);
        json.addProperty("body", c.store.b2b.disclaimerBody);
        json.addProperty("image", "");
        return RestServer.ok(json);
    }

    static RestServer.Reply tags(RestServer.Call c) {
        JsonArray tags = new JsonArray();
        for (B2B.Tag tag : c.store.b2b.tags) {
            if (tag.category.equals(c.path("id"))) {
                JsonObject json = new JsonObject();
                json.addProperty("id", tag.id);
                json.addProperty("name", tag.name);
                // active is always false here, whatever tag the caller picked.
                json.addProperty("active", false);
                tags.add(json);
            }
        }
        return RestServer.ok(tags);
    }

    static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    /** Products whose text, category, banner and tag match the body, a page of them, one row per first offer. */
    static RestServer.Reply searchV2(RestServer.Call c) {
        JsonObject body = c.body;
        String query = text(body, "text") == null ? "" : text(body, "text").toLowerCase(Locale.ROOT);
        List<B2B.Product> found = new ArrayList<>();
        for (B2B.Product product : c.store.b2b.products) {
            String haystack = (product.name + " " + product.brand + " " + product.descriptions).toLowerCase(Locale.ROOT);
            if (product.productType == body.get("productType").getAsInt() && haystack.contains(query)
                    && (text(body, "categoryId") == null || product.category.equals(text(body, "categoryId")))
                    && (!body.has("bannerId") || product.banners.contains(body.get("bannerId").getAsInt()))
                    && (!body.has("tagId") || product.tags.contains(body.get("tagId").getAsInt())))
                found.add(product);
        }
        // pageNumber counts from 1. For example, pageNumber 2 with pageSize 10 gives from = 10 and
        // rows 10 to 19. A page past the end clamps both bounds to found.size() and sends an empty
        // content, with no total or page count.
        int size = body.get("pageSize").getAsInt(), from = (body.get("pageNumber").getAsInt() - 1) * size;
        JsonArray content = new JsonArray();
        for (B2B.Product product : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
            B2B.Offer offer = product.offers.get(0);
            JsonObject row = new JsonObject();
            row.addProperty("productId", product.id);
            row.addProperty("offerId", offer.id);
            row.addProperty("name", product.name);
            row.addProperty("totalPrice", offer.totalPrice);
            row.addProperty("dealPrice", offer.dealPrice);
            row.addProperty("path", image(offer.image));
            row.addProperty("quantity", offer.quantity);
            content.add(row);
        }
        JsonObject page = new JsonObject();
        page.add("content", content);
        return RestServer.ok(page);
    }

    static B2B.Product product(Store store, String id) {
        for (B2B.Product product : store.b2b.products)
            if (product.id.equals(id)) return product;
        return null;
    }

    static B2B.Offer offer(Store store, String offerId) {
        for (B2B.Product product : store.b2b.products)
            for (B2B.Offer offer : product.offers)
                if (offer.id.equals(offerId)) return offer;
        return null;
    }

    static B2B.Product productOf(Store store, String offerId) {
        for (B2B.Product product : store.b2b.products)
            for (B2B.Offer offer : product.offers)
                if (offer.id.equals(offerId)) return product;
        return null;
    }

    /** One product with its offers, the asked offer first. */
    static RestServer.Reply productDetail(RestServer.Call c) {
        B2B.Product product = product(c.store, text(c.body, "productId"));
        JsonArray content = new JsonArray();
        if (product != null) {
            JsonObject json = new JsonObject();
            json.addProperty("id", product.id);
            json.addProperty("name", product.name);
            json.addProperty("descriptions", product.descriptions);
            json.addProperty("brand", product.brand);
            json.addProperty("manufacturer", product.manufacturer);
            json.addProperty("warranty", product.warranty);
            JsonArray offers = new JsonArray();
            List<B2B.Offer> ordered = new ArrayList<>(product.offers);
            // The sort is stable on a boolean key, so the offer whose id equals the body's offerId
            // goes first and the rest keep their stored order. With no match, the order is
            // unchanged.
            ordered.sort((a, b) -> Boolean.compare(!a.id.equals(text(c.body, "offerId")), !b.id.equals(text(c.body, "offerId"))));
            for (B2B.Offer offer : ordered) {
                JsonObject o = new JsonObject();
                o.addProperty("id", offer.id);
                o.addProperty("totalPrice", offer.totalPrice);
                o.addProperty("dealPrice", offer.dealPrice);
                o.addProperty("quantity", offer.quantity);
                o.addProperty("provider", offer.provider);
                JsonArray images = new JsonArray();
                JsonObject picture = new JsonObject();
                picture.addProperty("path", image(offer.image));
                images.add(picture);
                o.add("images", images);
                o.add("attributes", RestServer.GSON.toJsonTree(offer.attributes));
                offers.add(o);
            }
            json.add("offers", offers);
            content.add(json);
        }
        JsonObject page = new JsonObject();
        page.add("content", content);
        return RestServer.ok(page);
    }

    // ---- wish list

    static RestServer.Reply wishHas(RestServer.Call c) {
        for (B2B.Wish wish : c.store.b2b.wishes)
            if (wish.usrid.equals(c.user.usrid) && wish.productId.equals(c.path("id"))) return RestServer.ok(wish.id);
        return RestServer.ok(null);
    }

    /** A cart or wish-list row, as CartDetailResponse reads it. */
    static JsonObject itemRow(Store store, String id, String productId, String offerId, int quantity) {
        B2B.Product product = product(store, productId);
        B2B.Offer offer = offerId != null ? offer(store, offerId) : product.offers.get(0);
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("productId", product.id);
        row.addProperty("offerId", offer.id);
        row.addProperty("maxQuantity", offer.quantity);
        row.addProperty("quantity", quantity);
        row.addProperty("title", product.name);
        row.addProperty("amount", money(offer.price() * quantity));
        row.addProperty("picture", image(offer.image));
        row.addProperty("productType", product.productType);
        return row;
    }

    /**
     * The {fc} segment is ignored, so every wish row of the user is returned whatever the centre.
     */
    static RestServer.Reply wishList(RestServer.Call c) {
        JsonArray rows = new JsonArray();
        for (B2B.Wish wish : c.store.b2b.wishes)
            if (wish.usrid.equals(c.user.usrid)) rows.add(itemRow(c.store, String.valueOf(wish.id), wish.productId, null, wish.quantity));
        return RestServer.ok(rows);
    }

    /** Adds a product to the wish list, or with an id changes that row's quantity. */
    static RestServer.Reply wishSave(RestServer.Call c) {
        String productId = c.body.getAsJsonObject("product").get("id").getAsString();
        if (product(c.store, productId) == null) return fail(404, "Producto no encontrado");
        int quantity = c.body.get("quantity").getAsInt();
        for (B2B.Wish wish : c.store.b2b.wishes) {
            if (wish.usrid.equals(c.user.usrid) && (c.body.has("id") ? wish.id == c.body.get("id").getAsInt() : wish.productId.equals(productId))) {
                wish.quantity = quantity;
                return RestServer.ok(wish.id);
            }
        }
        B2B.Wish wish = new B2B.Wish();
        wish.id = Integer.parseInt(c.store.nextId(""));
        wish.usrid = c.user.usrid;
        wish.productId = productId;
        wish.quantity = quantity;
        c.store.b2b.wishes.add(wish);
        return RestServer.ok(wish.id);
    }

    static RestServer.Reply wishDelete(RestServer.Call c) {
        // Answers 200 with no body whether or not a row was removed, unlike the address, card and
        // RTN deletes, which answer 404 on no match.
        c.store.b2b.wishes.removeIf(wish -> wish.usrid.equals(c.user.usrid) && wish.id == Integer.parseInt(c.path("id")));
        return new RestServer.Reply(200, null);
    }

    // ---- cart and checkout

    static B2B.Cart openCart(RestServer.Call c, int productType) {
        // The scan uses the first match, so if two unplaced carts ever share a user and type, the
        // later one is never returned.
        for (B2B.Cart cart : c.store.b2b.carts)
            if (cart.code.startsWith("CART-" + c.user.usrid + "-") && cart.productType == productType && !placed(c.store, cart)) return cart;
        B2B.Cart cart = new B2B.Cart();
        cart.code = "CART-" + c.user.usrid + "-" + c.store.nextId("");
        cart.productType = productType;
        cart.date = LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        c.store.b2b.carts.add(cart);
        return cart;
    }

    static boolean placed(Store store, B2B.Cart cart) {
        for (B2B.Order order : store.b2b.orders)
            if (order.cart == cart) return true;
        return false;
    }

    static B2B.Address defaultAddress(Store store, String usrid) {
        for (B2B.Address address : store.b2b.addresses)
            if (address.usrid.equals(usrid) && address.isDefault) return address;
        return null;
    }

    static double subtotal(Store store, B2B.Cart cart) {
        double total = 0;
        for (B2B.CartItem item : cart.items) total += offer(store, item.offerId).price() * item.quantity;
        return total;
    }

    static JsonObject cartJson(RestServer.Call c, B2B.Cart cart) {
        JsonObject json = new JsonObject();
        json.addProperty("code", cart.code);
        json.addProperty("date", cart.date);
        json.addProperty("amount", money(subtotal(c.store, cart)));
        json.addProperty("minimumPurchase", c.store.b2b.minimumPurchase);
        json.addProperty("minimumError", "La compra mínima es de L " + money(c.store.b2b.minimumPurchase));
        json.addProperty("hasValidAddress", defaultAddress(c.store, c.user.usrid) != null);
        json.addProperty("validAddressError", "Agregue una dirección de entrega");
        JsonArray products = new JsonArray();
        for (B2B.CartItem item : cart.items) products.add(itemRow(c.store, item.id, item.productId, item.offerId, item.quantity));
        json.add("products", products);
        return json;
    }

    static RestServer.Reply cart(RestServer.Call c) {
        return RestServer.ok(cartJson(c, openCart(c, Integer.parseInt(c.path("pt")))));
    }

    static RestServer.Reply cartById(RestServer.Call c) {
        for (B2B.Cart cart : c.store.b2b.carts)
            if (cart.code.equals(c.path("code")) && cart.code.startsWith("CART-" + c.user.usrid + "-")) return RestServer.ok(cartJson(c, cart));
        return fail(404, "Carrito no encontrado");
    }

    /** Sets an offer's quantity in the cart (the quantity sent is the new total). */
    static RestServer.Reply cartAdd(RestServer.Call c) {
        // Adding anything requires a default address first, so a new subscriber must save an
        // address before the cart fills.
        if (defaultAddress(c.store, c.user.usrid) == null) return fail(400, "Agregue una dirección de entrega antes de comprar");
        String offerId = c.body.getAsJsonObject("productOffer").get("id").getAsString();
        B2B.Offer offer = offer(c.store, offerId);
        if (offer == null) return fail(500, "Producto no encontrado");
        int quantity = c.body.get("quantity").getAsInt();
        // The quantity is checked only against current stock; zero or a negative value is stored
        // as sent.
        if (quantity > offer.quantity) return fail(500, "Solo hay " + offer.quantity + " unidades disponibles");
        B2B.Cart cart = openCart(c, Integer.parseInt(c.path("pt")));
        for (B2B.CartItem item : cart.items) {
            if (item.offerId.equals(offerId)) {
                item.quantity = quantity;
                return RestServer.ok(new JsonObject());
            }
        }
        B2B.CartItem item = new B2B.CartItem();
        item.id = c.store.nextId("IT");
        item.offerId = offerId;
        item.productId = productOf(c.store, offerId).id;
        item.quantity = quantity;
        cart.items.add(item);
        return RestServer.ok(new JsonObject());
    }

    static RestServer.Reply cartRemove(RestServer.Call c) {
        boolean removed = openCart(c, Integer.parseInt(c.path("pt"))).items.removeIf(item -> item.id.equals(c.path("item")));
        JsonObject answer = new JsonObject();
        answer.addProperty("answer", removed);
        return RestServer.ok(answer);
    }

    static RestServer.Reply cartEmpty(RestServer.Call c) {
        openCart(c, Integer.parseInt(c.path("pt"))).items.clear();
        return RestServer.ok(new JsonObject());
    }

    static B2B.Cart userCart(RestServer.Call c, String code) {
        for (B2B.Cart cart : c.store.b2b.carts)
            if (cart.code.equals(code) && cart.code.startsWith("CART-" + c.user.usrid + "-") && !placed(c.store, cart)) return cart;
        return null;
    }

    /** "" when every item is in stock, else what is missing. */
    static RestServer.Reply validate(RestServer.Call c) {
        B2B.Cart cart = userCart(c, c.path("code"));
        // Both outcomes come back through ok; the app tells them apart only by the text, ""
        // meaning every item is in stock.
        if (cart == null) return RestServer.ok("El carrito ya no está disponible");
        for (B2B.CartItem item : cart.items)
            if (item.quantity > offer(c.store, item.offerId).quantity)
                return RestServer.ok("No hay suficiente inventario de " + product(c.store, item.productId).name);
        return RestServer.ok("");
    }

    static RestServer.Reply tip(RestServer.Call c) {
        B2B.Cart cart = userCart(c, c.path("code"));
        if (cart == null) return fail(404, "Carrito no encontrado");
        cart.tip = Integer.parseInt(c.path("tip"));
        return RestServer.ok(new JsonObject());
    }

    static RestServer.Reply pickup(RestServer.Call c) {
        B2B.Cart cart = userCart(c, c.path("code"));
        if (cart == null) return fail(404, "Carrito no encontrado");
        cart.receiverName = text(c.body, "receiverName");
        cart.receiverMsisdn = text(c.body, "receiverMSISDN");
        cart.receiverIdentity = text(c.body, "receiverIdentity");
        return RestServer.ok(new JsonObject());
    }

    static JsonObject total(String title, double amount) {
        JsonObject row = new JsonObject();
        row.addProperty("title", title);
        row.addProperty("amount", money(amount));
        return row;
    }

    static double orderTotal(Store store, B2B.Cart cart) {
        // The delivery fee is added even when pickup details were set. For example, a subtotal of
        // 100.00 with tip 10 and deliveryFee 50 gives 160.00.
        return subtotal(store, cart) + cart.tip + store.b2b.deliveryFee;
    }

    static JsonObject checkoutJson(RestServer.Call c, B2B.Cart cart, String orderId) {
        JsonObject json = new JsonObject();
        json.addProperty("code", cart.code);
        json.addProperty("orderId", orderId);
        json.addProperty("tip", cart.tip);
        json.addProperty("amount", orderTotal(c.store, cart));
        JsonArray products = new JsonArray();
        for (B2B.CartItem item : cart.items) {
            JsonObject row = new JsonObject();
            row.addProperty("productId", item.productId);
            row.addProperty("offerId", item.offerId);
            row.addProperty("title", product(c.store, item.productId).name);
            row.addProperty("maxQuantity", offer(c.store, item.offerId).quantity);
            row.addProperty("quantity", item.quantity);
            row.addProperty("amount", money(offer(c.store, item.offerId).price() * item.quantity));
            products.add(row);
        }
        json.add("products", products);
        JsonArray totals = new JsonArray();
        totals.add(total("Subtotal", subtotal(c.store, cart)));
        totals.add(total("Propina", cart.tip));
        totals.add(total("Envío", c.store.b2b.deliveryFee));
        totals.add(total("Total", orderTotal(c.store, cart)));
        json.add("totals", totals);
        json.addProperty("outHour", c.store.b2b.outOfHours);
        json.addProperty("hasValidAddress", defaultAddress(c.store, c.user.usrid) != null);
        json.addProperty("validAddressError", "Agregue una dirección de entrega");
        return json;
    }

    static RestServer.Reply checkout(RestServer.Call c) {
        return RestServer.ok(checkoutJson(c, openCart(c, Integer.parseInt(c.path("pt"))), null));
    }

    /** Places the open cart as an order: cash (1), credit (3) or card (0, through the card authorisation). */
    static RestServer.Reply pay(RestServer.Call c) {
        JsonObject body = c.body;
        B2B.Cart cart = openCart(c, body.get("productTypeId").getAsInt());
        if (cart.items.isEmpty()) return fail(400, "El carrito está vacío");
        B2B.Address address = defaultAddress(c.store, c.user.usrid);
        if (address == null) return fail(400, "Agregue una dirección de entrega");
        int method = body.get("paymentMethod").getAsInt();
        // Credit needs the user's b2bCreditPermission to be exactly "1". Any method other than 0,
        // 1 or 3 falls through to the CREDIT branch without that check.
        if (method == 3 && !"1".equals(c.user.permissions.get("b2bCreditPermission")))
            return fail(403, "No tiene crédito habilitado");
        if (method == 0) {
            JsonObject authorize = new JsonObject();
            // Card approval is only the StubServers.approveCards switch: no card network is
            // contacted, and the card fields in the body are not checked.
            if (!StubServers.approveCards) {
                authorize.addProperty("ResponseCode", 0);
                authorize.addProperty("response", "declined");
                JsonObject declined = new JsonObject();
                declined.add("checkout", JsonNull.INSTANCE);
                declined.add("authorize", authorize);
                return RestServer.ok(declined);
            }
            if (body.has("cardSave") && body.get("cardSave").getAsBoolean())
                addCard(c, text(body, "cardNumber"), text(body, "cardAlias"), text(body, "cardExpiryDate"));
            B2B.Order order = place(c, cart, address, "CARD", body);
            authorize.addProperty("ResponseCode", 1);
            authorize.addProperty("response", "success");
            JsonObject approved = new JsonObject();
            approved.add("checkout", checkoutJson(c, cart, order.id));
            approved.add("authorize", authorize);
            return RestServer.ok(approved);
        }
        B2B.Order order = place(c, cart, address, method == 1 ? "CASH" : "CREDIT", body);
        return RestServer.ok(checkoutJson(c, cart, order.id));
    }

    static B2B.Order place(RestServer.Call c, B2B.Cart cart, B2B.Address address, String method, JsonObject body) {
        B2B.Order order = new B2B.Order();
        order.id = c.store.nextId("ORD-");
        order.usrid = c.user.usrid;
        order.cart = cart;
        order.amount = orderTotal(c.store, cart);
        order.createdAt = LocalDateTime.now().atOffset(ZoneOffset.UTC).format(DateTimeFormatter.ISO_INSTANT);
        order.status = "RECEIVED";
        order.paymentMethod = method;
        order.address = address.address;
        order.instructions = text(body, "descriptions");
        order.rtnCode = text(body, "rtnCode");
        order.rtnName = text(body, "rtnName");
        // Stock is lowered here without a fresh check against each offer's quantity.
        for (B2B.CartItem item : cart.items) offer(c.store, item.offerId).quantity -= item.quantity;
        c.store.b2b.orders.add(order);
        return order;
    }

    // ---- account

    static B2B.Profile profile(RestServer.Call c) {
        for (B2B.Profile profile : c.store.b2b.profiles)
            if (profile.usrid.equals(c.user.usrid)) return profile;
        B2B.Profile profile = new B2B.Profile();
        profile.usrid = c.user.usrid;
        c.store.b2b.profiles.add(profile);
        return profile;
    }

    /** Share of the profile's fields that are filled, 0 to 100. */
    static double completion(B2B.Profile profile) {
        String[] fields = {profile.email, profile.identification, profile.dayOfBirth, profile.gender};
        int filled = 0;
        for (String field : fields) if (field != null && !field.isEmpty()) filled++;
        if (!profile.favoriteCategories.isEmpty()) filled++;
        return filled * 100.0 / (fields.length + 1);
    }

    static RestServer.Reply me(RestServer.Call c) {
        B2B.Profile profile = profile(c);
        JsonObject json = new JsonObject();
        json.addProperty("name", c.user.name);
        json.addProperty("lastname", profile.lastname);
        json.addProperty("identification", profile.identification);
        json.addProperty("phone", c.user.msisdn);
        json.addProperty("email", profile.email);
        json.addProperty("dayOfBirth", profile.dayOfBirth);
        json.addProperty("gender", profile.gender);
        json.addProperty("percentage", completion(profile));
        JsonArray favorites = new JsonArray();
        for (B2B.Category category : c.store.b2b.categories) {
            if (profile.favoriteCategories.contains(category.id)) {
                JsonObject favorite = new JsonObject();
                favorite.add("category", category(category));
                favorites.add(favorite);
            }
        }
        json.add("favoriteCategories", favorites);
        return RestServer.ok(json);
    }

    static RestServer.Reply editUser(RestServer.Call c) {
        B2B.Profile profile = profile(c);
        profile.email = text(c.body, "email");
        profile.identification = text(c.body, "identification");
        if (c.body.has("dayOfBirth")) profile.dayOfBirth = text(c.body, "dayOfBirth");
        profile.gender = text(c.body, "gender");
        profile.favoriteCategories.clear();
        if (c.body.has("favoritesCategories"))
            for (JsonElement id : c.body.getAsJsonArray("favoritesCategories")) profile.favoriteCategories.add(id.getAsString());
        return RestServer.ok(completion(profile));
    }

    static RestServer.Reply disable(RestServer.Call c) {
        profile(c).disabled = true;
        // Drops every token mapped to this usrid from c.store.tokens, so later calls with those
        // tokens no longer find the user.
        c.store.tokens.values().removeIf(usrid -> usrid.equals(c.user.usrid));
        return RestServer.ok(new JsonObject());
    }

    /** Issues a one-time code, sent to the subscriber's phone. */
    static RestServer.Reply restorePassword(RestServer.Call c) {
        B2B.Profile profile = profile(c);
        // The six-digit code comes from java.util.Random and is only recorded with
        // c.store.sms.add; the phone number sits in front of the code.
        profile.otp = String.format("%06d", new Random().nextInt(1000000));
        profile.otpChecked = false;
        c.store.sms.add(c.user.msisdn + ": " + profile.otp);
        return RestServer.envelope(200, "Enviamos un código a su teléfono", new JsonObject());
    }

    static RestServer.Reply checkOtp(RestServer.Call c) {
        B2B.Profile profile = profile(c);
        if (profile.otp == null || !profile.otp.equals(c.path("otp"))) return fail(400, "Código no válido");
        profile.otpChecked = true;
        return RestServer.ok(new JsonObject());
    }

    static RestServer.Reply newPassword(RestServer.Call c) {
        B2B.Profile profile = profile(c);
        if (!profile.otpChecked) return fail(400, "Verifique primero el código");
        if (c.path("pwd").length() < 5) return fail(400, "La contraseña es muy corta");
        // The {id} path segment is never read. The password is taken from the path and set on
        // c.user, and only after checkOtp has succeeded since the last restorePassword.
        c.user.password = c.path("pwd");
        profile.otp = null;
        profile.otpChecked = false;
        return RestServer.envelope(200, "Contraseña actualizada", new JsonObject());
    }

    static JsonObject addressJson(Store store, B2B.Address address) {
        JsonObject json = new JsonObject();
        json.addProperty("id", address.id);
        json.addProperty("address", address.address);
        json.addProperty("status", true);
        json.addProperty("default", address.isDefault);
        for (B2B.Neighborhood neighborhood : store.b2b.neighborhoods)
            if (neighborhood.id == address.neighborhood) json.add("neighborhood", neighborhoodJson(store, neighborhood));
        return json;
    }

    static JsonObject neighborhoodJson(Store store, B2B.Neighborhood neighborhood) {
        JsonObject json = new JsonObject();
        json.addProperty("id", neighborhood.id);
        json.addProperty("name", neighborhood.name);
        json.addProperty("status", true);
        for (B2B.City city : store.b2b.cities)
            if (city.id == neighborhood.city) json.add("city", RestServer.GSON.toJsonTree(city));
        return json;
    }

    static RestServer.Reply neighborhoods(RestServer.Call c) {
        JsonArray list = new JsonArray();
        for (B2B.Neighborhood neighborhood : c.store.b2b.neighborhoods)
            if (neighborhood.city == Integer.parseInt(c.path("city"))) list.add(neighborhoodJson(c.store, neighborhood));
        return RestServer.ok(list);
    }

    static RestServer.Reply defaultAddress(RestServer.Call c) {
        B2B.Address address = defaultAddress(c.store, c.user.usrid);
        return RestServer.ok(address == null ? null : addressJson(c.store, address));
    }

    static RestServer.Reply addresses(RestServer.Call c) {
        JsonArray list = new JsonArray();
        for (B2B.Address address : c.store.b2b.addresses)
            if (address.usrid.equals(c.user.usrid)) list.add(addressJson(c.store, address));
        return RestServer.ok(list);
    }

    static RestServer.Reply saveAddress(RestServer.Call c) {
        String text = text(c.body, "address");
        if (text == null || text.trim().isEmpty() || !c.body.has("neighborhood")) return fail(500, "Dirección incompleta");
        B2B.Address address = new B2B.Address();
        address.id = c.store.nextId("AD");
        address.usrid = c.user.usrid;
        address.address = text;
        address.neighborhood = c.body.getAsJsonObject("neighborhood").get("id").getAsInt();
        address.isDefault = defaultAddress(c.store, c.user.usrid) == null;
        c.store.b2b.addresses.add(address);
        return RestServer.ok(address.id);
    }

    static RestServer.Reply setDefaultAddress(RestServer.Call c) {
        boolean found = false;
        for (B2B.Address address : c.store.b2b.addresses)
            if (address.usrid.equals(c.user.usrid)) found |= address.isDefault = address.id.equals(c.path("id"));
        return new RestServer.Reply(found ? 200 : 404, null);
    }

    static RestServer.Reply deleteAddress(RestServer.Call c) {
        boolean removed = c.store.b2b.addresses.removeIf(address -> address.usrid.equals(c.user.usrid) && address.id.equals(c.path("id")));
        return new RestServer.Reply(removed ? 200 : 404, null);
    }

    static String brand(String number) {
        // The brand is chosen from the first digit alone: 3 gives Amex, 4 gives Visa, and every
        // other digit gives Mastercard.
        return number.startsWith("3") ? "Amex" : number.startsWith("4") ? "Visa" : "Mastercard";
    }

    static JsonObject cardJson(B2B.Card card) {
        String display = brand(card.number) + " **** " + card.number.substring(card.number.length() - 4);
        JsonObject json = new JsonObject();
        json.addProperty("id", card.id);
        json.addProperty("alias", card.alias);
        json.addProperty("displayCard", display);
        json.addProperty("displayCheckout", display + " (" + card.alias + ")");
        json.addProperty("isDefault", card.isDefault);
        return json;
    }

    static B2B.Card addCard(RestServer.Call c, String number, String alias, String expiry) {
        B2B.Card card = new B2B.Card();
        card.id = Integer.parseInt(c.store.nextId(""));
        card.usrid = c.user.usrid;
        card.number = number;
        card.alias = alias;
        card.expiry = expiry;
        card.isDefault = true;
        for (B2B.Card other : c.store.b2b.cards)
            if (other.usrid.equals(c.user.usrid)) card.isDefault = false;
        c.store.b2b.cards.add(card);
        return card;
    }

    static RestServer.Reply cards(RestServer.Call c) {
        JsonArray list = new JsonArray();
        for (B2B.Card card : c.store.b2b.cards)
            if (card.usrid.equals(c.user.usrid)) list.add(cardJson(card));
        return RestServer.ok(list);
    }

    static RestServer.Reply defaultCard(RestServer.Call c) {
        for (B2B.Card card : c.store.b2b.cards)
            if (card.usrid.equals(c.user.usrid) && card.isDefault) return RestServer.ok(cardJson(card));
        return RestServer.ok(null);
    }

    static RestServer.Reply saveCard(RestServer.Call c) {
        String number = text(c.body, "cardNumber");
        String expiry = text(c.body, "expiryDate");
        // Only the digit counts are checked: 15 or 16 digits for the number and 4 for the expiry,
        // with no month range or checksum test.
        if (number == null || !number.matches("\\d{15,16}") || expiry == null || !expiry.matches("\\d{4}"))
            return fail(400, "Tarjeta no válida");
        addCard(c, number, text(c.body, "alias"), expiry);
        return RestServer.ok(new JsonObject());
    }

    static RestServer.Reply setDefaultCard(RestServer.Call c) {
        boolean found = false;
        for (B2B.Card card : c.store.b2b.cards)
            if (card.usrid.equals(c.user.usrid)) found |= card.isDefault = card.id == Integer.parseInt(c.path("id"));
        return new RestServer.Reply(found ? 200 : 404, null);
    }

    static RestServer.Reply deleteCard(RestServer.Call c) {
        boolean removed = c.store.b2b.cards.removeIf(card -> card.usrid.equals(c.user.usrid) && card.id == Integer.parseInt(c.path("id")));
        return new RestServer.Reply(removed ? 200 : 404, null);
    }

    static RestServer.Reply rtns(RestServer.Call c) {
        JsonArray list = new JsonArray();
        for (B2B.Rtn rtn : c.store.b2b.rtns) {
            if (rtn.usrid.equals(c.user.usrid)) {
                JsonObject json = new JsonObject();
                json.addProperty("id", rtn.id);
                json.addProperty("rtnName", rtn.rtnName);
                json.addProperty("rtnNumber", rtn.rtnNumber);
                json.addProperty("status", true);
                json.addProperty("isDefault", rtn.isDefault);
                list.add(json);
            }
        }
        return RestServer.ok(list);
    }

    static RestServer.Reply saveRtn(RestServer.Call c) {
        String number = text(c.body, "rtnNumber");
        if (number == null || !number.matches("\\d{14}")) return fail(400, "El número RTN no es válido");
        B2B.Rtn rtn = new B2B.Rtn();
        rtn.id = Integer.parseInt(c.store.nextId(""));
        rtn.usrid = c.user.usrid;
        rtn.rtnName = text(c.body, "rtnName");
        rtn.rtnNumber = number;
        rtn.isDefault = true;
        for (B2B.Rtn other : c.store.b2b.rtns)
            if (other.usrid.equals(c.user.usrid)) rtn.isDefault = false;
        c.store.b2b.rtns.add(rtn);
        return RestServer.ok(new JsonObject());
    }

    static RestServer.Reply setDefaultRtn(RestServer.Call c) {
        boolean found = false;
        for (B2B.Rtn rtn : c.store.b2b.rtns)
            if (rtn.usrid.equals(c.user.usrid)) found |= rtn.isDefault = rtn.id == Integer.parseInt(c.path("id"));
        return new RestServer.Reply(found ? 200 : 404, null);
    }

    static RestServer.Reply deleteRtn(RestServer.Call c) {
        boolean removed = c.store.b2b.rtns.removeIf(rtn -> rtn.usrid.equals(c.user.usrid) && rtn.id == Integer.parseInt(c.path("id")));
        return new RestServer.Reply(removed ? 200 : 404, null);
    }

    static RestServer.Reply orders(RestServer.Call c) {
        JsonArray list = new JsonArray();
        for (B2B.Order order : c.store.b2b.orders) {
            if (!order.usrid.equals(c.user.usrid)) continue;
            int quantity = 0;
            for (B2B.CartItem item : order.cart.items) quantity += item.quantity;
            JsonObject json = new JsonObject();
            json.addProperty("id", order.id);
            JsonObject cart = new JsonObject();
            cart.addProperty("id", order.cart.code);
            json.add("cart", cart);
            json.addProperty("createdAt", order.createdAt);
            json.addProperty("totalQty", quantity);
            json.addProperty("amount", order.amount);
            // Currency, identification type and product type name are fixed here, whatever the
            // order holds.
            json.addProperty("currency", "L");
            json.addProperty("beneficiaryName", order.cart.receiverName);
            json.addProperty("beneficiaryMsisdn", order.cart.receiverMsisdn);
            json.addProperty("beneficiaryIdentification", order.cart.receiverIdentity);
            json.addProperty("beneficiaryIdentificationType", "DNI");
            json.addProperty("productTypeName", "B2B");
            json.addProperty("orderStatus", order.status);
            list.add(json);
        }
        return RestServer.ok(list);
    }

    static RestServer.Reply tracking(RestServer.Call c) {
        for (B2B.Order order : c.store.b2b.orders) {
            if (order.usrid.equals(c.user.usrid) && order.id.equals(c.path("id"))) {
                JsonObject json = new JsonObject();
                // createdAt ends in Z; ISO_DATE_TIME accepts that offset, and LocalDateTime keeps
                // the UTC wall time, which is shown as dd/MM HH:mm.
                String received = LocalDateTime.parse(order.createdAt, DateTimeFormatter.ISO_DATE_TIME).format(DateTimeFormatter.ofPattern("dd/MM HH:mm"));
                json.addProperty("dlvTime", received);
                json.add("agent", JsonNull.INSTANCE);
                json.addProperty("dlvStatus", order.status);
                json.addProperty("dlvAddress", order.address);
                json.addProperty("currency", "L");
                json.addProperty("amount", money(order.amount));
                JsonArray stages = new JsonArray();
                JsonObject stage = new JsonObject();
                stage.addProperty("stage", order.status);
                stage.addProperty("createdAt", order.createdAt);
                stages.add(stage);
                json.add("stages", stages);
                return RestServer.ok(json);
            }
        }
        return fail(404, "Pedido no encontrado");
    }
}
