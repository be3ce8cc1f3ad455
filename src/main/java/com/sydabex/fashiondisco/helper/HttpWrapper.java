/*
 * Sends one blocking HTTP request per call and returns the response body decoded as UTF-8. GET and
 * POST both go through request, which rewrites the URL with serverUrl, uses the one timeout for
 * both connect and read, writes a JSON body when one is given, and then reads the body. A body
 * sent with an error status is returned as well, so callers judge success from the body's content
 * alone.
 */
package com.sydabex.fashiondisco.helper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * 서버 API 호출. 동기식이므로 AsyncTask.doInBackground 안에서 부른다.
 * 실패하면 빈 문자열을 돌려준다 (null 은 돌려주지 않는다).
 * 시스템 속성 fashiondisco.server (예: http://127.0.0.1:8222) 가 있으면 모든 URL 의 scheme, host, port 를 그것으로 바꾼다.
 */
public class HttpWrapper {
    private int timeout;

    public HttpWrapper(int timeoutMs) {
        timeout = timeoutMs;
    }

    public String HttpAPI_GET(String url) {
        return request("GET", url, null);
    }

    public String HttpAPI_POST(String url, String body) {
        return request("POST", url, body);
    }

    static String serverUrl(String url) {
        String server = System.getProperty("fashiondisco.server");
        if (server == null || server.length() == 0) return url;
        int schemeEnd = url.indexOf("://");
        int pathStart = url.indexOf('/', schemeEnd < 0 ? 0 : schemeEnd + 3);
        return server + (pathStart < 0 ? "/" : url.substring(pathStart));
    }

    private String request(String method, String url, String body) {
        HttpURLConnection conn = null;
        try {
            // 한글 태그 등은 퍼센트 인코딩해서 보낸다.
            conn = (HttpURLConnection) new URL(URI.create(serverUrl(url)).toASCIIString()).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                OutputStream os = conn.getOutputStream();
                os.write(body.getBytes("UTF-8"));
                os.close();
            }
            // Status codes below 400 read the normal stream and codes from 400 up read the error
            // stream; the error stream can be null, which returns "".
            InputStream is = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (is == null) return "";
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = is.read(buf)) > 0; ) out.write(buf, 0, n);
            is.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        } finally {
            // Disconnects in finally, so the connection is released on the success, empty and
            // exception paths alike.
            if (conn != null) conn.disconnect();
        }
    }
}
