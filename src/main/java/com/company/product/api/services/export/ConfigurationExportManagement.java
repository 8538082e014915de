package com.company.product.api.services.export;

import java.io.File;

/**
 * Server service that exports the configuration.
 */
public interface ConfigurationExportManagement {

    /**
     * The tenant's configuration as a file; with includeTenants, a master tenant's export holds its tenants' too.
     */
    File export(boolean includeTenants);
}
