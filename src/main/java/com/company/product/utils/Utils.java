package com.company.product.utils;

import java.io.IOException;
import java.io.InputStream;

public class Utils {

    /**
     * The first message of the cause chain that says more than its cause's name, or the root
     * cause's class name when none does.
     */
    public static String getDescription(Throwable t) {
        for (Throwable c = t; c != null; c = c.getCause() == c ? null : c.getCause()) {
            String message = c.getMessage();
            if (message != null && !message.isBlank() && (c.getCause() == null || !message.equals(c.getCause().toString()))) {
                return message;
            }
        }
        Throwable root = getRootCause(t);
        return root == null ? null : root.getClass().getSimpleName();
    }

    /**
     * The last throwable of the cause chain; t itself when it has no cause.
     */
    public static Throwable getRootCause(Throwable t) {
        Throwable root = t;
        while (root != null && root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        return root;
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] readFile(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }
}
