/*
 * Refreshes one transporter or all of them, as the transporter-update option decides. The id is
 * checked for null before parsing because Long.valueOf throws on null. An id such as 12 refreshes
 * transporter 12 only; a non-numeric id throws NumberFormatException and becomes a
 * CommandException. Both paths end in handleSuccess.
 */
package com.company.product.services.command.commands.transporter;

import com.company.product.api.services.transporter.TransporterManagement;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;

public class UpdateTransporterCommand extends AbstractTransporterCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            String transporterId = context.getOptionValue("transporter-update");
            TransporterManagement service = context.getAdaptorBuilder().build(TransporterManagement.class);
            // Without an id every transporter is refreshed.
            if (transporterId == null) {
                service.refreshAll();
            } else {
                service.refresh(Long.valueOf(transporterId));
            }
            return handleSuccess();
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}
