/*
 * The pending MSP certificate: presenting host, subject, issuer and fingerprint. The fingerprint
 * is what MSPCertificateManagement.acceptCertificate takes.
 */
package com.company.product.api.services.msp.dto;

public class MSPCertificateDto {
    private String host;
    private String subject;
    private String issuer;
    private String fingerprint;

    public String getHost() {
        return host;
    }

    public String getSubject() {
        return subject;
    }

    public String getIssuer() {
        return issuer;
    }

    public String getFingerprint() {
        return fingerprint;
    }
}
