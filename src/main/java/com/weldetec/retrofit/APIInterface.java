/*
 * Declares the Retrofit HTTP endpoints the app calls, each returning an unexecuted Call that the
 * caller runs with execute or enqueue. APIApplication.setEndpoints builds the implementation.
 * Paths are relative to the client's base URL, each {name} placeholder is filled from the matching
 * @Path argument, and request bodies are Gson JsonObjects built by callers. Most replies are
 * wrapped in the generic Response type, with lists and paged results nested inside it. Call<Void>
 * methods do not parse the body and report success only through the HTTP status.
 */
package com.weldetec.retrofit;

import com.google.gson.JsonObject;
import com.weldetec.response.AddressResponse;
import com.weldetec.response.BannerResponse;
import com.weldetec.response.CardResponse;
import com.weldetec.response.CartDetailResponse;
import com.weldetec.response.CartResponse;
import com.weldetec.response.CategoryResponse;
import com.weldetec.response.CheckoutResponse;
import com.weldetec.response.CityResponse;
import com.weldetec.response.ContentResponse;
import com.weldetec.response.DisclaimerResponse;
import com.weldetec.response.FulfillmentCenterResponse;
import com.weldetec.response.MyOrderResponse;
import com.weldetec.response.NeighborhoodResponse;
import com.weldetec.response.NewCheckoutResponse;
import com.weldetec.response.ProductResponse;
import com.weldetec.response.ProductTypeResponse;
import com.weldetec.response.ProductV2Response;
import com.weldetec.response.Response;
import com.weldetec.response.RtnResponse;
import com.weldetec.response.SearchResponse;
import com.weldetec.response.TagResponse;
import com.weldetec.response.TrackingResponse;
import com.weldetec.response.UserResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface APIInterface {


    /**
     * Both ids fill path segments. A null value makes Retrofit throw IllegalArgumentException when
     * the request is built, so callers must supply both.
     */
    @GET("banner/product/type/{productTypeId}/{fulfillmentCenterId}")
    Call<Response<List<BannerResponse>>> getBanner(
            @Path("productTypeId") Integer productTypeId,
            @Path("fulfillmentCenterId") String fulfillmentCenterId
    );

    @GET("subscriber/checkout/{productTypeId}")
    Call<Response<CheckoutResponse>> getCheckout(
            @Path("productTypeId") Integer productTypeId
    );

    @PUT("subscriber/checkout")
    Call<Response<CheckoutResponse>> putCheckout(
            @Body JsonObject object
    );

    /**
     * Uses the same PUT path as putCheckout; only the type the reply body is parsed into differs,
     * so the caller picks which shape it expects.
     */
    @PUT("subscriber/checkout")
    Call<Response<NewCheckoutResponse>> putNewCheckout(
            @Body JsonObject object
    );


    @GET("product/category/productTypeId/{productTypeId}")
    Call<Response<List<CategoryResponse>>> getCategory(
            @Path("productTypeId") Integer productTypeId
    );

    @GET("tag/category/{categoryId}")
    Call<Response<List<TagResponse>>> getTags(
            @Path("categoryId") String categoryId
    );

    @GET("product/type")
    Call<Response<List<ProductTypeResponse>>> getProductType();


    /**
     * Search criteria travel in the POST body rather than as query parameters, and matches come
     * back inside ContentResponse.
     */
    @POST("product/search")
    Call<Response<ContentResponse<List<ProductResponse>>>> getProduct(@Body JsonObject object);

    /**
     * Same request style as getProduct but at the v2 path. Each match is a ProductV2Response,
     * whose equals and hashCode use only offerId and productId.
     */
    @POST("product/search/v2")
    Call<Response<ContentResponse<List<ProductV2Response>>>> getProductV2(@Body JsonObject object);

    @GET("subscriber/card")
    Call<Response<List<CardResponse>>> getCards();

    @GET("subscriber/card/default")
    Call<Response<CardResponse>> getDefaultCard();

    /**
     * The nested type is written fully qualified but is the same Response imported above, so the
     * reply is a Response wrapping a ContentResponse that wraps another Response.
     */
    @POST("subscriber/card")
    Call<Response<ContentResponse<com.weldetec.response.Response>>> saveCard(@Body JsonObject object);

    /**
     * The reply body is not parsed, so callers learn whether the card was removed only from the
     * HTTP status.
     */
    @DELETE("subscriber/card/{cardId}")
    Call<Void> deleteCard(@Path("cardId") Integer id);

    @PUT("subscriber/card/default/{cardId}")
    Call<Void> setDefaultCard(@Path("cardId") Integer id);

    /**
     * The notification token goes in the URL as a path segment, which Retrofit percent-encodes.
     */
    @PUT("subscriber/token/{notificationToken}")
    Call<Response<JsonObject>> refreshNotificationToken(@Path("notificationToken") String notificationToken);

    @GET("subscriber/address")
    Call<Response<List<AddressResponse>>> getAddress();

    @GET("subscriber/address/default")
    Call<Response<AddressResponse>> getDefaultAddress();

    @POST("subscriber/rtn")
    Call<Response<JsonObject>> addRtn(@Body JsonObject object);

    @GET("subscriber/rtn")
    Call<Response<List<RtnResponse>>> getRtn();

    @DELETE("subscriber/rtn/{id}")
    Call<Void> deleteRtn(@Path("id") Integer id);

    @PUT("subscriber/rtn/default/{id}")
    Call<Void> setDefaultRtn(@Path("id") Integer id);

    @GET("subscriber/wishlist/{fulfillmentCenterId}")
    Call<Response<List<CartDetailResponse>>> getWishList(@Path("fulfillmentCenterId") String fulfillmentCenterId);

    @POST("subscriber/wishlist")
    Call<Response<Integer>> addToWishList(@Body JsonObject object);

    @DELETE("subscriber/wishlist/{id}")
    Call<Void> deleteWishList(@Path("id") Integer id);

    @GET("disclaimer/ProductType/{productTypeId}")
    Call<Response<DisclaimerResponse>> getDisclaimer(@Path("productTypeId") Integer productTypeId);

    @GET("subscriber/wishlist/has/product/{productId}")
    Call<Response<Integer>> wishlistHasProduct(@Path("productId") String productId);

    /**
     * getCart looks a cart up by product type and getCartId looks one up by cart id; both parse
     * into CartResponse.
     */
    @GET("subscriber/cart/{productTypeId}")
    Call<Response<CartResponse>> getCart(@Path("productTypeId") Integer productTypeId);

    @GET("subscriber/cart/id/{cartId}")
    Call<Response<CartResponse>> getCartId(@Path("cartId") String cartId);

    /**
     * The reply data is typed Object, so Gson yields a generic tree of maps, lists, strings and
     * numbers instead of a model class.
     */
    @POST("subscriber/cart/add/{productTypeId}")
    Call<Response<Object>> addItemToCart(
            @Path("productTypeId") Integer productTypeId,
            @Body JsonObject object
    );

    /**
     * The tip is an Integer path segment, so it must be non-null and whole. For example, cart "c1"
     * with tip 10 requests subscriber/cart/c1/tip/10.
     */
    @PUT("subscriber/cart/{cartId}/tip/{tip}")
    Call<Response<JsonObject>> setTip(
            @Path("cartId") String cartId,
            @Path("tip") Integer tip
    );

    @DELETE("subscriber/cart/{productTypeId}")
    Call<Response<JsonObject>> deleteCart(
            @Path("productTypeId") Integer productTypeId
    );

    @DELETE("subscriber/cart/{productTypeId}/rm/{itemId}")
    Call<Response<JsonObject>> deleteItemCart(
            @Path("productTypeId") Integer productTypeId,
            @Path("itemId") String itemId
    );

    @POST("subscriber/cart/pickup/{cartId}")
    Call<Response<JsonObject>> saveBeneficiary(
            @Path("cartId") String cartId,
            @Body JsonObject object
    );

    @POST("user/edit")
    Call<Response<Double>> editUser(
            @Body JsonObject object
    );

    @POST("subscriber/address")
    Call<Response<Object>> saveAddress(
            @Body JsonObject object
    );

    @DELETE("subscriber/address/{addressId}")
    Call<Void> deleteAddress(
            @Path("addressId") String addressId
    );

    @PUT("subscriber/address/{addressId}")
    Call<Void> setDefaultAddress(
            @Path("addressId") String addressId
    );

    @GET("user/me")
    Call<Response<UserResponse>> getMyUser();

    /**
     * Unlike most endpoints, the reply is a raw JsonObject not wrapped in Response, so callers
     * read its members themselves.
     */
    @POST("login")
    Call<JsonObject> login(@Body JsonObject object);

    @PUT("subscriber/restore/password/otp/{otp}")
    Call<Response<JsonObject>> confirmOTP(
            @Path("otp") String otp
    );

    @PUT("subscriber/b2b/newPassword/{pwd}/id/{id}")
    Call<Response<JsonObject>> changePassword(
            @Path("pwd") String password,
            @Path("id") String id
    );

    @PUT("subscriber/restore/password")
    Call<Response<JsonObject>> restorePassword();

    @GET("order/subscriber")
    Call<Response<List<MyOrderResponse>>> getMyOrders();

    @GET("subscriber/tracking/{order_id}")
    Call<Response<TrackingResponse>> getTracking(
            @Path("order_id") String orderId
    );

    @POST("subscriber/disableAccount")
    Call<Response<JsonObject>> disableAccount();

    @GET("subscriber/city")
    Call<Response<List<CityResponse>>> getCity();

    /**
     * Only cityId varies and the last path segment is fixed. For example, cityId 7 requests
     * subscriber/neighborhood/7/4.
     */
    @GET("subscriber/neighborhood/{cityId}/4")
    Call<Response<List<NeighborhoodResponse>>> getNeighborhood(
            @Path("cityId") Integer cityId
    );

    @GET("fulfillmentcenter")
    Call<Response<List<FulfillmentCenterResponse>>> getFulfillmentCenter();

    @GET("subscriber/validateCartItems/{cartId}")
    Call<Response<String>> validateCart(
            @Path("cartId") String cartId
    );

    /**
     * The three arguments become the q, suggester and size query parameters, and Retrofit leaves
     * out any that is null. For example, with size null only q and suggester are sent.
     */
    @GET("product/suggest")
    Call<Response<SearchResponse>> getSuggest(@Query("q") String query, @Query("suggester") String suggester, @Query("size") Integer size);
}
