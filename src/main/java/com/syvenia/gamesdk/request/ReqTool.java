/*
 * Sends one form-encoded POST over HttpURLConnection and reads the whole reply as UTF-8 text. Any
 * failure is logged and turned into an empty string, so callers never get an exception from it.
 */
package com.syvenia.gamesdk.request;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ReqTool {
	private static String Tag = "ReqTool";

	/**
	 * POSTs the form body to url and returns the response text, or "" when the request fails.
	 */
	public static String DoRequest(Context context, String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Output must be enabled before getOutputStream is called, or the body cannot be
			// written.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();

			// An HTTP error status of 400 or above makes getInputStream throw, so an error reply
			// also comes back as "" rather than its body.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				text.write(buffer, 0, n);
			}
			in.close();
			return text.toString("UTF-8");
		} catch (Exception ex) {
			Log.e(Tag, "request " + url + " failed: " + ex);
			return "";
		} finally {
			// Runs on both the success and the failure path; conn is still null only when the URL
			// could not be built or opened.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
