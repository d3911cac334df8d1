/*
 * Sends the body as raw bytes and reads the whole reply into memory, returning status and bytes
 * together even for error statuses. Only transport failures throw IOException.
 */
package com.dravalor.masterpasslibrary.utils;

import com.dravalor.sdk.api.platform.HttpClient;
import com.dravalor.sdk.api.platform.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP transport of the API client: one POST over HttpURLConnection per call.
 */
public class UrlConnectionHttpClient implements HttpClient {

    @Override
    public HttpResponse post(String url, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            // Fixed-length mode streams the body without buffering it first and sends a
            // Content-Length equal to body.length.
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();

            int status = connection.getResponseCode();
            // Statuses of 400 and above are read from the error stream, so a 500 still returns its
            // body instead of throwing.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            // getErrorStream can be null when the server sent no body; the reply is then empty.
            if (in != null) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    reply.write(buffer, 0, read);
                }
                in.close();
            }
            return new HttpResponse(status, reply.toByteArray());
        } finally {
            // disconnect runs on success and failure alike, including after an exception while
            // writing or reading.
            connection.disconnect();
        }
    }
}
