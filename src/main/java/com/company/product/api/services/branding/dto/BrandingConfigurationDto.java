/*
 * The branding settings that BrandingManagement returns: a product title alone.
 */
package com.company.product.api.services.branding.dto;

public class BrandingConfigurationDto {

    private String productTitle;

    public String getProductTitle() {
        return productTitle;
    }
}
