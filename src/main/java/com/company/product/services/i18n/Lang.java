package com.company.product.services.i18n;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Localized messages of the CLI, formatted with {@link MessageFormat}.
 */
public class Lang {

    public static final Locale US_LOCALE = Locale.US;

    private static final ResourceBundle MESSAGES = ResourceBundle.getBundle("i18n/messages", US_LOCALE);

    /**
     * The locale the messages are written in: the CLI ships English messages only.
     */
    public static Locale getDefaultLocale() {
        return US_LOCALE;
    }

    public static String get(String key, Object... args) {
        return new MessageFormat(MESSAGES.getString(key), US_LOCALE).format(args);
    }
}
