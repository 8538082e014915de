/*
 * The server's localization modules, built-in and uploaded, as
 * ExpertLocalizationManagement.getState answers them.
 */
package com.company.product.api.services.util.expert.localization.dto;

import java.util.List;

public class ExpertLocalizationStateDto {
    private List<ExpertLocalizationModuleShortDto> localizationModules;

    public List<ExpertLocalizationModuleShortDto> getLocalizationModules() {
        return localizationModules;
    }
}
