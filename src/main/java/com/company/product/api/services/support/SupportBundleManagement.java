package com.company.product.api.services.support;

import java.io.File;

/**
 * Server service that makes support bundles (the server's state and logs, for the vendor's support).
 */
public interface SupportBundleManagement {

    File create();

    /**
     * Mails a new bundle to the address, or to the server's default recipient when it is null.
     */
    void send(String email);
}
