package com.company.product.api.services.licensing;

import com.company.product.api.services.licensing.dto.LicenseInfoDto;
import com.company.product.api.services.licensing.dto.LicensingStateDto;

import java.io.File;

/**
 * The server's licensing service: the installed licence and its replacement.
 */
public interface LicensingManagement {

    LicensingStateDto getStateSnapshot();

    /**
     * The owner and serial of the installed licence, or null when none is installed.
     */
    LicenseInfoDto getLicenseInfo();

    /**
     * Replaces the installed licence with the licence file.
     */
    void replaceLicense(File licenseFile);
}
