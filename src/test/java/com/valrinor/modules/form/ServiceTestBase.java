/*
 * Gives integration tests HTTP helpers against the whole service started on a random port. Each
 * helper sends through TestRestTemplate, reads the body as text and parses it with fastjson into a
 * JSONObject, so tests can inspect fields such as code, msg and data directly. Fixtures reuses
 * these helpers by holding a test instance.
 */
package com.valrinor.modules.form;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Starts the service from FormApplication with its real beans against the configured MariaDB,
 * and calls it over HTTP as the platform does.
 */
@SpringBootTest(classes = FormApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class ServiceTestBase {

    @Autowired
    protected TestRestTemplate rest;

    protected JSONObject get(String url) {
        return JSON.parseObject(rest.getForObject(url, String.class));
    }

    protected JSONObject postJson(String url, Object body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // A String body is sent unchanged, so callers can post JSON text they built themselves;
        // any other object is serialized by fastjson first.
        String text = body instanceof String ? (String) body : JSON.toJSONString(body);
        return JSON.parseObject(rest.postForObject(url, new HttpEntity<>(text, headers), String.class));
    }

    /** Posts form fields; pairs of name and value. */
    protected JSONObject postForm(String url, String... pairs) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        // Pairs are read two at a time, name then value, so the arguments alternate.
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        return JSON.parseObject(rest.postForObject(url, new HttpEntity<>(form, headers), String.class));
    }

    protected static String unique(String prefix) {
        // Appends System.nanoTime in base 36 to the prefix, so names from separate calls differ as
        // time moves on; this keeps tables and keys apart in a shared database.
        return prefix + Long.toString(System.nanoTime(), 36);
    }
}
