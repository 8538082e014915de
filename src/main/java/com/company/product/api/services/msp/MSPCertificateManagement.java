package com.company.product.api.services.msp;

import com.company.product.api.services.msp.dto.MSPCertificateDto;

/**
 * The certificate that a managing MSP presented to the server, waiting to be accepted.
 */
public interface MSPCertificateManagement {

    /**
     * The certificate waiting for acceptance, or null when none waits.
     */
    MSPCertificateDto getPendingCertificate();

    /**
     * Accepts the waiting certificate with that fingerprint.
     */
    void acceptCertificate(String fingerprint);
}
