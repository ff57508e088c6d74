package com.weldetec.service;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class ServiceInvoker {

	public String postData ( String requestedUrl)  {
		String serverresponce="";
		try {
			URL url = new URL(requestedUrl);
			// This is a process-wide property, so keep-alive stays off for every later
			// HttpURLConnection, not only this one.
			System.setProperty("http.keepAlive", "false");
			HttpURLConnection connection= (HttpURLConnection) url.openConnection();
			connection.setRequestProperty("InputStream", "text/xml");
			connection.setUseCaches(false);
			connection.setDoInput(true);
			connection.setRequestMethod("GET");


			// Get Inputstream if server's response is positive
			int responseCode = connection.getResponseCode();

			// Any status other than 200 only prints the code and returns "".
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream in = connection.getInputStream();
				// Bring the data into a String
				InputStreamReader isw = new InputStreamReader(in, "utf-8");
				StringWriter sw = new StringWriter();

				char[] buffer = new char[8192];
				int read;
				while ((read = isw.read(buffer)) != -1) {
					sw.write(buffer, 0, read);
				}


				//read data: the body was read into sw above, so the lines come from there
				BufferedReader streamReader = new BufferedReader(new StringReader(sw.toString()));
				StringBuilder responseStrBuilder = new StringBuilder();
				String inputStr;
				while ((inputStr = streamReader.readLine()) != null) {
					// Lines are joined with no separator, and each U+FFFD character becomes
					// &apos;.
					responseStrBuilder.append(inputStr.replace("\ufffd","&apos;"));
				}

				serverresponce = responseStrBuilder.toString();

			} else {
		    	System.out.println(responseCode);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		  // Empty string on a non-200 status or on any exception.
		  return serverresponce;

	}

}
