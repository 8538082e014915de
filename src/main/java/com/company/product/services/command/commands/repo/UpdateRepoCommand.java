/*
 * Refreshes one backup repository or all of them, as the repository-update option decides. The
 * null check comes before parsing because Long.valueOf throws on null. A non-numeric id still
 * throws NumberFormatException and becomes a CommandException. Both paths end in handleSuccess.
 */
package com.company.product.services.command.commands.repo;

import com.company.product.api.services.backup.BackupManagement;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;

public class UpdateRepoCommand extends AbstractRepoCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            String repoId = context.getOptionValue("repository-update");
            BackupManagement service = context.getAdaptorBuilder().build(BackupManagement.class);
            // Without an id every repository is refreshed.
            if (repoId == null) {
                service.refreshAll();
            } else {
                service.refresh(Long.valueOf(repoId));
            }
            return handleSuccess();
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}
