package com.company.product.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CollectionUtils {

    /**
     * A fixed-size list backed by the arguments.
     */
    @SafeVarargs
    public static <T> List<T> arl(T... items) {
        return Arrays.asList(items);
    }

    /**
     * A mutable list holding the arguments.
     */
    @SafeVarargs
    public static <T> List<T> arlm(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * A map from alternating keys and values, in that order.
     */
    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> map(Object... keysAndValues) {
        Map<K, V> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((K) keysAndValues[i], (V) keysAndValues[i + 1]);
        }
        return map;
    }
}
