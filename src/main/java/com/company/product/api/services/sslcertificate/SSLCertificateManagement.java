package com.company.product.api.services.sslcertificate;

import com.company.product.api.services.core.dto.OperationCheckResponseDto;
import com.company.product.api.services.sslcertificate.dto.InstallStateDto;

import java.io.File;

/**
 * Installs a new certificate for the server's web interface; the installation runs on the server
 * and its outcome is read with getInstallState.
 */
public interface SSLCertificateManagement {

    /**
     * Lists what stops a new certificate from being installed now.
     */
    OperationCheckResponseDto canInstallNewCertificate();

    /**
     * Forgets the outcome of the previous installation.
     */
    void dismissState();

    /**
     * Starts the installation of the PEM files: private key, certificate and, optionally, the
     * intermediate certificate, in that order. The key password is null for a key that is not
     * encrypted, and so is the alias for the default one.
     */
    void installNewCertificate(String privateKeyPassword, File[] files, String alias);

    InstallStateDto getInstallState();
}
