package com.company.product.utils;

public class ObjectUtils {

    /**
     * The first argument that is not null, or null when all are.
     */
    public static Object firstNonNull(Object... values) {
        for (Object value : values) {
            if (value != null) {
                return value;
            }
        }
        return null;
    }
}
