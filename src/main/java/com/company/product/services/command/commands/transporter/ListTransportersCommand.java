/*
 * Prints every transporter returned for an unfiltered list request through the inherited
 * printInfo. That method prints the no-items line for a null or empty list, and the command
 * returns success in that case too. Service failures become a CommandException.
 */
package com.company.product.services.command.commands.transporter;

import com.company.product.api.services.transporter.TransporterManagement;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.ui.api.filter.ListRequest;

public class ListTransportersCommand extends AbstractTransporterCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            TransporterManagement service = context.getAdaptorBuilder().build(TransporterManagement.class);
            printInfo(service.list(new ListRequest()).getChildren());
            return CommandResponse.success();
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}
