package com.company.product.api.util;

import java.util.Locale;
import java.util.regex.Pattern;

public class ApiUtils {

    /**
     * A type name, which may hold underscores, then an underscore and a number, in any case.
     */
    private static final Pattern VID = Pattern.compile("[A-Za-z][A-Za-z0-9_]*_[0-9]+");

    public static boolean isValidVid(String vid) {
        return vid != null && VID.matcher(vid).matches();
    }

    /**
     * Splits a vid at its last underscore into the upper-cased type and the id, e.g. "s3_compatible_2"
     * gives ["S3_COMPATIBLE", "2"].
     */
    public static String[] fromVid(String vid) {
        int separator = vid.lastIndexOf('_');
        return new String[]{vid.substring(0, separator).toUpperCase(Locale.ROOT), vid.substring(separator + 1)};
    }
}
