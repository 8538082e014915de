/*
 * Reads the server's branding configuration, which holds the product title.
 */
package com.company.product.api.services.branding;

import com.company.product.api.services.branding.dto.BrandingConfigurationDto;

public interface BrandingManagement {

    BrandingConfigurationDto getConfiguration();
}
