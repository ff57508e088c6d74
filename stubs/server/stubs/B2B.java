/*
 * The B2B shop's state in the REST stand-in (see B2BRoutes): its catalogue and, per subscriber,
 * cart, wish list, cards, addresses, RTN numbers and orders.
 */
package stubs;

import java.util.ArrayList;
import java.util.List;

public class B2B {

    public static class Attribute {
        public String id, key, value;
    }

    public static class Offer {
        public String id, provider, image;
        public double totalPrice;
        public Double dealPrice;
        public int quantity;
        public List<Attribute> attributes = new ArrayList<>();

        public double price() {
            return dealPrice != null ? dealPrice : totalPrice;
        }
    }

    public static class Product {
        public String id, name, descriptions, brand, manufacturer, warranty, category;
        public int productType;
        public List<Integer> tags = new ArrayList<>();
        public List<Integer> banners = new ArrayList<>();
        public List<Offer> offers = new ArrayList<>();
    }

    public static class Category {
        public String id, name, image;
        public int productType;
    }

    public static class Tag {
        public int id;
        public String name, category;
    }

    public static class Banner {
        public int id;
        public String image, fulfillmentCenter;
        public int productType;
    }

    public static class City {
        public int id;
        public String name;
    }

    public static class Neighborhood {
        public int id, city;
        public String name;
    }

    public static class CartItem {
        public String id, offerId, productId;
        public int quantity;
    }

    /** A subscriber's open cart, or the cart an order was placed with. */
    public static class Cart {
        public String code, date;
        public int productType, tip;
        public String receiverName, receiverMsisdn, receiverIdentity;
        public List<CartItem> items = new ArrayList<>();
    }

    public static class Wish {
        public int id;
        public String usrid, productId;
        public int quantity;
    }

    public static class Card {
        public int id;
        public String usrid, alias, number, expiry;
        public boolean isDefault;
    }

    public static class Address {
        public String id, usrid, address;
        public int neighborhood;
        public boolean isDefault;
    }

    public static class Rtn {
        public int id;
        public String usrid, rtnName, rtnNumber;
        public boolean isDefault;
    }

    public static class Order {
        public String id, usrid, createdAt, status, paymentMethod, address, instructions, rtnCode, rtnName;
        public double amount;
        public Cart cart;
    }

    /** A subscriber's profile as the profile screen edits it. */
    public static class Profile {
        public String usrid, lastname, identification, email, dayOfBirth, gender, otp;
        public boolean otpChecked, disabled;
        public List<String> favoriteCategories = new ArrayList<>();
    }

    public List<Category> categories = new ArrayList<>();
    public List<Tag> tags = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public List<City> cities = new ArrayList<>();
    public List<Neighborhood> neighborhoods = new ArrayList<>();
    public String disclaimerTitle, disclaimerBody;
    public double minimumPurchase, deliveryFee;
    public boolean outOfHours;
    public List<Cart> carts = new ArrayList<>();
    public List<Wish> wishes = new ArrayList<>();
    public List<Card> cards = new ArrayList<>();
    public List<Address> addresses = new ArrayList<>();
    public List<Rtn> rtns = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Profile> profiles = new ArrayList<>();
}
