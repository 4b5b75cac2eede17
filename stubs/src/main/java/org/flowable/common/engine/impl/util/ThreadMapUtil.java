/*
 * Stand-in for org.flowable.common.engine.impl.util.ThreadMapUtil, which the form engine's own build
 * of flowable-engine-common adds (the published 6.8.0 jar has no such class): values handed to the
 * form engine on the calling thread (the caller puts "formDefinitionEntity" just before deploy()).
 */
package org.flowable.common.engine.impl.util;

import java.util.HashMap;
import java.util.Map;

public final class ThreadMapUtil {

    private static final ThreadLocal<Map<String, Object>> THREAD_MAP = ThreadLocal.withInitial(HashMap::new);

    private ThreadMapUtil() {
    }

    public static void put(String key, Object value) {
        THREAD_MAP.get().put(key, value);
    }

    public static Object get(String key) {
        return THREAD_MAP.get().get(key);
    }

    public static Object remove(String key) {
        return THREAD_MAP.get().remove(key);
    }
}
