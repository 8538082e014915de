/*
 * Prints every backup repository returned for an unfiltered list request, using the inherited
 * printInfo. It makes no empty check of its own and returns success whatever printInfo prints;
 * service failures become a CommandException.
 */
package com.company.product.services.command.commands.repo;

import com.company.product.api.services.backup.BackupManagement;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.ui.api.filter.ListRequest;

public class ListRepoCommand extends AbstractRepoCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            BackupManagement service = context.getAdaptorBuilder().build(BackupManagement.class);
            printInfo(service.list(new ListRequest()).getChildren());
            return CommandResponse.success();
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}
