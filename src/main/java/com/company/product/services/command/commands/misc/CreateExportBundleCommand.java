/*
 * Asks the server for a configuration export and saves the file it returns. The include-tenants
 * flag is passed to export as a boolean, so its presence alone sets the argument and any value
 * given with it is ignored. The file then goes to handleFileResponse with the save-to target and
 * the debug flag; any failure becomes a CommandException.
 */
package com.company.product.services.command.commands.misc;

import com.company.product.api.services.export.ConfigurationExportManagement;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;

import java.io.File;

public class CreateExportBundleCommand extends AbstractExtDirectCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            ConfigurationExportManagement service = context.getAdaptorBuilder().build(ConfigurationExportManagement.class);
            File export = service.export(context.isOptionPresent("include-tenants"));
            return handleFileResponse(export, context.getOptionValue("save-to"), context.isDebug());
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}
