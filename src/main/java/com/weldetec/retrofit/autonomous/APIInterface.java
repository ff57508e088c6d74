/*
 * Declares the Retrofit endpoints as relative paths, resolved against the base URL of the client
 * that creates them. Each method returns a Call, and no request is sent until the caller executes
 * or enqueues it.
 */
package com.weldetec.retrofit.autonomous;

import com.google.gson.JsonObject;
import com.weldetec.response.DepositResponse;
import com.weldetec.response.FormResponse;
import com.weldetec.response.LabelTypeResponse;
import com.weldetec.response.Response;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface APIInterface {
    @GET("labelTypes")
    Call<List<LabelTypeResponse>> getLabelTypes();

    /**
     * All five segments are required. Retrofit URL-encodes each value, so a value containing a
     * slash stays one segment, and a null value makes Retrofit throw IllegalArgumentException.
     */
    @GET("deposit/rsd/{salesmanId}/{settlementDate}/{createdAt}/{status}/{referenceOrBank}")
    Call<List<DepositResponse>> getReportSalesmanDeposit(@Path("salesmanId") String salesmanId,
                                                         @Path("settlementDate") String settlementDate,
                                                         @Path("createdAt") String createdAt,
                                                         @Path("status") String status,
                                                         @Path("referenceOrBank") String referenceOrBank);

    /**
     * Void means no body is read, so only the HTTP status shows whether the update worked.
     */
    @PUT("deposit/{hashKey}/{status}")
    Call<Void> updateDepositStatus(@Path("hashKey") String hashKey,
                                    @Path("status") String status);

    /**
     * The JsonObject goes as the request body, and the reply is read into the app's Response
     * wrapper.
     */
    @POST("deposit")
    Call<Response<JsonObject>> deposit(@Body JsonObject data);

    @GET("forms/{type}")
    Call<List<FormResponse>> getForm(@Path("type") String type);
}
