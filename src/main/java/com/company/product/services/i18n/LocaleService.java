package com.company.product.services.i18n;

import com.company.product.constants.CliConstants;

public class LocaleService {

    /**
     * True for a code of the language_COUNTRY form that the CLI supports, e.g. en_US.
     */
    public static boolean isSupportedLocale(String locale) {
        return locale != null && CliConstants.SUPPORTED_LANGUAGES.contains(locale);
    }
}
