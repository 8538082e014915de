package com.company.product.ui.api.filter;

/**
 * Narrows a list request to the items whose property has the value.
 */
public class DataFilter {

    private String property;
    private Object value;

    public static DataFilter createToLoadItem(Object id) {
        DataFilter filter = new DataFilter();
        filter.property = "id";
        filter.value = id;
        return filter;
    }
}
