/*
 * Nothing here sets children, so getChildren can return null, and callers check for that.
 */
package com.company.product.ui.api.filter;

import java.util.List;

public class ListResponse<T> {

    private List<T> children;

    public List<T> getChildren() {
        return children;
    }
}
