package com.company.product.utils;

import com.company.product.services.i18n.Lang;

import java.util.Locale;

/**
 * Renders values for the CLI's tables.
 */
public class RenderingUtils {

    /**
     * The pair of words a boolean is shown with: Yes/No or Enabled/Disabled.
     */
    public static enum BOOL_TYPE {
        YES,
        ENABLED
    }

    private static final String[] BYTE_UNITS = {"B", "KB", "MB", "GB", "TB", "PB"};

    public static String renderBool(Boolean value, BOOL_TYPE type) {
        if (value == null) {
            return Lang.get("common.na");
        }
        return switch (type) {
            case YES -> Lang.get(value ? "common.yes" : "common.no");
            case ENABLED -> Lang.get(value ? "common.enabled" : "common.disabled");
        };
    }

    /**
     * The number, or a dash when there is none.
     */
    public static String prettyEmpty(Number value) {
        return value == null ? "-" : String.valueOf(value);
    }

    /**
     * A byte count in the largest binary unit that keeps it at 1 or more, e.g. 1536 gives "1.5 KB".
     */
    public static String prettyBytes(Long bytes) {
        if (bytes == null) {
            return Lang.get("common.na");
        }
        double value = bytes;
        int unit = 0;
        while (Math.abs(value) >= 1024 && unit < BYTE_UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + " B" : String.format(Locale.ROOT, "%.1f %s", value, BYTE_UNITS[unit]);
    }

    public static String percentToStr(int percent) {
        return percent + "%";
    }

    public static String percentToStr2(Number percent) {
        return String.format(Locale.ROOT, "%.2f%%", percent == null ? 0d : percent.doubleValue());
    }

    /**
     * The time elapsed since the moment given in milliseconds since the epoch.
     */
    public static String renderDuration(Long startMillis) {
        if (startMillis == null) {
            return Lang.get("common.na");
        }
        long minutes = Math.max(0, System.currentTimeMillis() - startMillis) / 60_000;
        return String.format(Locale.ROOT, "%dh %02dm", minutes / 60, minutes % 60);
    }

    /**
     * A span of time in days and hours, or in hours and minutes when it is shorter than a day.
     */
    public static String prettyMillisecondsRelated(long millis) {
        long minutes = Math.abs(millis) / 60_000;
        long hours = minutes / 60;
        long days = hours / 24;
        String span = days > 0
                ? Lang.get("common.span.days", days, hours % 24)
                : Lang.get("common.span.hours", hours, minutes % 60);
        return millis < 0 ? Lang.get("common.span.past", span) : span;
    }
}
