/*
 * Wraps HTTP GET and form-encoded POST over HttpURLConnection around one private request method. A
 * null body means GET; any non-null body, even an empty one, means POST. Every call returns the
 * reply body decoded as UTF-8, or null on any exception or any status other than 200. Calls block
 * the calling thread for up to the timeouts. insertUrlPost does exactly what readUrlPost does.
 */
package com.miravo.GM;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Plain HTTP calls to the web server. Each returns the reply body, or null when the call fails.
 */
public class Webservice {

    public static String readUrlGet(String url) {
        return request(url, null);
    }

    public static String readUrlPost(String url, List<NameValuePair> params) {
        StringBuilder body = new StringBuilder();
        try {
            // Each pair is URL-encoded in UTF-8 and joined with '&'; for example, a=1 and b="x y"
            // give "a=1&b=x+y". An empty list gives "", which still makes request send a POST.
            for (NameValuePair pair : params) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
            // An encoding failure returns null without contacting the server.
            return null;
        }
        return request(url, body.toString());
    }

    public static String insertUrlPost(String url, List<NameValuePair> params) {
        return readUrlPost(url, params);
    }

    private static String request(String url, String postBody) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading are each limited to 10 seconds. A timeout throws and ends in
            // null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (postBody != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(postBody.getBytes("UTF-8"));
                out.close();
            }
            // Only 200 counts as success; other 2xx codes, such as 204, also return null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) > 0) {
                reply.write(buffer, 0, length);
            }
            in.close();
            return reply.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every path, including the early null returns and exceptions, so the
            // connection is always released.
            if (connection != null) connection.disconnect();
        }
    }
}
