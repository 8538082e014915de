/*
 * Checked exception that only wraps an underlying cause and has no message of its own.
 */
package com.company.product.services.version;

public class VersionServiceException extends Exception {

    public VersionServiceException(Throwable cause) {
        super(cause);
    }
}
