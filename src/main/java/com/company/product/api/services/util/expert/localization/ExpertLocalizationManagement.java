package com.company.product.api.services.util.expert.localization;

import com.company.product.api.services.util.expert.localization.dto.ExpertLocalizationStateDto;

/**
 * The server's localization modules and which of them is its default.
 */
public interface ExpertLocalizationManagement {

    ExpertLocalizationStateDto getState();

    void makeLocalizationModuleDefault(String identifier);
}
