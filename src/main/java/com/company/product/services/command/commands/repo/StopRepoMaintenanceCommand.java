/*
 * Stops maintenance on the backup repository whose id the repository-maintenance-stop option
 * gives. A missing or non-numeric id makes Long.valueOf throw NumberFormatException, which is
 * wrapped in a CommandException along with any service failure.
 */
package com.company.product.services.command.commands.repo;

import com.company.product.api.services.backup.BackupManagement;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;

public class StopRepoMaintenanceCommand extends AbstractRepoCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            String repoId = context.getOptionValue("repository-maintenance-stop");
            BackupManagement service = context.getAdaptorBuilder().build(BackupManagement.class);
            service.stopMaintenance(Long.valueOf(repoId));
            return handleSuccess();
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}
