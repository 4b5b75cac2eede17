package com.valrinor.common.web;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Base of the form controllers. The signed-in user is resolved by the platform's sign-in gateway
 * in front of this service, which passes it on as request headers: "userId", "userNo" and
 * "tenantId". A header that is absent or empty reads as null.
 */
public abstract class AbstractController {

    public static final String HEADER_USER_ID = "userId";

    public static final String HEADER_USER_NO = "userNo";

    public static final String HEADER_TENANT_ID = "tenantId";

    /** Id of the signed-in user. */
    protected String getUserId(HttpServletRequest request) {
        return header(request, HEADER_USER_ID);
    }

    /** Account number of the signed-in user. */
    protected String getUserNo(HttpServletRequest request) {
        return header(request, HEADER_USER_NO);
    }

    /** Tenant of the current request; null outside a request. */
    protected String getTenantId() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        if (!(attributes instanceof ServletRequestAttributes)) {
            return null;
        }
        return header(((ServletRequestAttributes) attributes).getRequest(), HEADER_TENANT_ID);
    }

    private static String header(HttpServletRequest request, String name) {
        if (request == null) {
            return null;
        }
        String value = request.getHeader(name);
        return value == null || value.isEmpty() ? null : value;
    }
}
