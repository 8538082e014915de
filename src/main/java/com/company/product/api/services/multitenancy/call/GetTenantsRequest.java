/*
 * A tenant list request for MultitenancyManagement.getTenants that a factory can narrow to one
 * tenant.
 */
package com.company.product.api.services.multitenancy.call;

import com.company.product.ui.api.filter.DataFilter;
import com.company.product.ui.api.filter.ListRequest;

public class GetTenantsRequest extends ListRequest {

    /**
     * Sets a filter that loads the single tenant with this uuid. A plain request lists every
     * tenant.
     */
    public static GetTenantsRequest getTenantWithId(String uuid) {
        GetTenantsRequest request = new GetTenantsRequest();
        request.setFilter(DataFilter.createToLoadItem(uuid));
        return request;
    }
}
