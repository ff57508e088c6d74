/*
 * Keeps one shared instance, set only from outside, and an APIInterface built by Retrofit's
 * create. getInstance and getEndpoints return null until setInstance and setEndpoints have been
 * called.
 */
package com.weldetec.retrofit.autonomous;

public class APIApplication {
    private static APIApplication instance;
    private APIInterface endpoints;

    public static APIApplication getInstance() { return instance; }
    public void setInstance(APIApplication instance) { APIApplication.instance = instance; }
    public APIInterface getEndpoints() {
        return endpoints;
    }

    public void setEndpoints(String basepath) {
        // Each call builds a new proxy, replacing any endpoints made for an earlier base path.
        endpoints = APIClient.getClient(basepath).create(APIInterface.class);
    }

}
