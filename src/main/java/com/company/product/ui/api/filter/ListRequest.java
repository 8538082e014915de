package com.company.product.ui.api.filter;

/**
 * Asks a service for a list: every item, or those its filter selects.
 */
public class ListRequest {

    private DataFilter filter;

    public ListRequest setFilter(DataFilter filter) {
        this.filter = filter;
        return this;
    }
}
