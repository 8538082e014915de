/*
 * Replaces the server's licence with the local file named by the license-replace option. The file
 * is checked on the local side first, so a missing, unreadable or directory path ends in a failure
 * response that names the path, without contacting the server.
 */
package com.company.product.services.command.commands.license;

import com.company.product.api.services.licensing.LicensingManagement;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.i18n.Lang;

import java.io.File;

/**
 * Uploads a licence file that replaces the installed licence.
 */
public class InstallLicenseCommand extends AbstractExtDirectCommand {

    @Override
    public CommandResponse run(CommandContext c) throws CommandException {
        try {
            // A missing option gives a null path, and new File(null) throws NullPointerException,
            // which surfaces as a CommandException rather than as the read failure.
            String path = c.getOptionValue("license-replace");
            File licenseFile = new File(path);
            // isFile is false both for directories and for paths that do not exist; canRead covers
            // files the CLI user may not open.
            if (!licenseFile.isFile() || !licenseFile.canRead()) {
                return handleFailure(Lang.get("c.license.file.cannot.read", path));
            }
            LicensingManagement service = c.getAdaptorBuilder().build(LicensingManagement.class);
            service.replaceLicense(licenseFile);
            return handleSuccess();
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}
