/*
 * Detaches the backup repository whose id the repository-detach option gives. The id is parsed
 * with Long.valueOf as the call's argument, so a missing or non-numeric value throws
 * NumberFormatException before detach runs; like any service failure, it is wrapped in a
 * CommandException.
 */
package com.company.product.services.command.commands.repo;

import com.company.product.api.services.backup.BackupManagement;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;

public class DetachRepoCommand extends AbstractRepoCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            String repoId = context.getOptionValue("repository-detach");
            BackupManagement service = context.getAdaptorBuilder().build(BackupManagement.class);
            service.detach(Long.valueOf(repoId));
            return handleSuccess();
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}
