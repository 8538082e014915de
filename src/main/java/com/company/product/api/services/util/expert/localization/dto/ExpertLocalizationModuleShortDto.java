package com.company.product.api.services.util.expert.localization.dto;

/**
 * A localization module: built into the server, or one that a user uploaded.
 */
public class ExpertLocalizationModuleShortDto {
    private String identifier;
    private String locale;
    private boolean builtin;

    public String getIdentifier() {
        return identifier;
    }

    public String getLocale() {
        return locale;
    }

    public boolean isBuiltin() {
        return builtin;
    }
}
