package com.valrinor.common.utils.httpclient;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Plain HTTP calls whose status and body text come back in a ResponseDTO.
 */
public class HttpConnectionManager {

    private static final Duration CONNECT_TIMEOUT = Duration.ofSeconds(10);

    private static final Duration REQUEST_TIMEOUT = Duration.ofSeconds(60);

    private static final HttpClient CLIENT = HttpClient.newBuilder()
            .connectTimeout(CONNECT_TIMEOUT)
            .followRedirects(HttpClient.Redirect.NORMAL)
            .build();

    /** GET the url. */
    public static ResponseDTO doGet(String url) {
        return send(HttpRequest.newBuilder(URI.create(url)).GET());
    }

    /** POST the url with an empty body. */
    public static ResponseDTO doPost(String url) {
        return send(HttpRequest.newBuilder(URI.create(url)).POST(HttpRequest.BodyPublishers.noBody()));
    }

    /**
     * Any HTTP status is answered in the ResponseDTO; a call that gets no response at all
     * (connection refused, timeout) throws UncheckedIOException.
     */
    private static ResponseDTO send(HttpRequest.Builder builder) {
        HttpRequest request = builder.timeout(REQUEST_TIMEOUT).build();
        try {
            HttpResponse<String> response = CLIENT.send(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
            return new ResponseDTO(response.statusCode(), response.body());
        } catch (IOException e) {
            throw new UncheckedIOException("请求失败: " + request.uri(), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("请求被中断: " + request.uri(), e);
        }
    }
}
