/*
 * Sends a blocking HTTP GET and returns the status code and body joined by a space. Errors are
 * logged and folded into that string, not thrown.
 */
package com.weldetec.service;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler {

    private static final String TAG = HttpHandler.class.getSimpleName();
    /**
     * Stored on the instance, so it starts at 0 and carries over from call to call on the same
     * handler.
     */
    int reCode=0;



    public HttpHandler() {
    }

    public String makeServiceCall(String reqUrl) {
        String response = null;
        try {
            URL url = new URL(reqUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // getResponseCode sends the request. For codes of 400 and up, getInputStream throws,
            // response stays null, and the result reads, for example, "404 null".
            reCode =conn.getResponseCode(); // response code
            // read the response
            InputStream in = new BufferedInputStream(conn.getInputStream());
            response = convertStreamToString(in);

        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
        // String concatenation turns a null body into the text "null".
        return String.valueOf(reCode)+" "+response;
    }

    /**
     * Reads with the platform default charset and ends every line with '\n'. The finally block
     * closes the stream even after a read error, and whatever was read so far is returned.
     */
    private String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

}
