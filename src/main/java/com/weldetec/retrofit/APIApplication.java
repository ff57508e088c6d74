/*
 * Static holder for a shared APIApplication and its APIInterface endpoints. getInstance yields
 * null until setInstance runs, and getEndpoints yields null until setEndpoints builds them from
 * APIClient.getClient(token).
 */
package com.weldetec.retrofit;

public class APIApplication {


    private static APIApplication instance;

    public APIApplication() { }

    public static APIApplication getInstance(){
        return instance;
    }

    public void setInstance(APIApplication app){
        instance = app;
    }

    public APIInterface getEndpoints() {
        return endpoints;
    }

    public void setEndpoints(String token) {
        this.endpoints = APIClient.getClient(token).create(APIInterface.class);
    }

    private APIInterface endpoints;

}
