/*
 * The outcome of the server's certificate installation, as
 * SSLCertificateManagement.getInstallState answers it: a state and a failure reason.
 */
package com.company.product.api.services.sslcertificate.dto;

public class InstallStateDto {

    public static enum STATE {
        NONE,
        INSTALLING,
        SUCCEEDED,
        FAILED
    }

    private STATE state;
    private String failureReason;

    public STATE getState() {
        return state;
    }

    public String getFailureReason() {
        return failureReason;
    }
}
