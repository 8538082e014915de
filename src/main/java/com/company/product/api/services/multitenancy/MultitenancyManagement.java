package com.company.product.api.services.multitenancy;

import com.company.product.api.services.multitenancy.call.GetTenantsRequest;
import com.company.product.api.services.multitenancy.dto.TenantDto;
import com.company.product.ui.api.filter.ListResponse;

/**
 * The server's tenant service, open to the master tenant only.
 */
public interface MultitenancyManagement {

    /**
     * Every tenant, or the one that the request's filter names.
     */
    ListResponse<TenantDto> getTenants(GetTenantsRequest request);

    void setTenantEnabled(String uuid, boolean enabled);
}
