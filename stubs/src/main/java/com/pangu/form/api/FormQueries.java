/*
 * Part of the stand-in for the form engine's queries (outside code, not available): singleResult()
 * answers null for no row and, as the engine's queries do, fails for more than one.
 */
package com.pangu.form.api;

import java.util.List;

final class FormQueries {

    private FormQueries() {
    }

    static <T> T single(List<T> list) {
        if (list.isEmpty()) {
            return null;
        }
        if (list.size() > 1) {
            throw new IllegalStateException("Query return " + list.size() + " results instead of max 1");
        }
        return list.get(0);
    }
}
