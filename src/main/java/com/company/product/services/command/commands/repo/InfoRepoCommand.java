/*
 * Prints the details of one backup repository, chosen by the id in the repository-info option. It
 * sends a list request whose filter selects the item with that id and passes whatever comes back
 * to the inherited printInfo. A missing or non-numeric id fails in Long.valueOf and becomes a
 * CommandException.
 */
package com.company.product.services.command.commands.repo;

import com.company.product.api.services.backup.BackupManagement;
import com.company.product.api.services.backup.dto.BackupRepositoryDto;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.i18n.Lang;
import com.company.product.ui.api.filter.DataFilter;
import com.company.product.ui.api.filter.ListRequest;

import java.util.List;

public class InfoRepoCommand extends AbstractRepoCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            String repoId = context.getOptionValue("repository-info");
            BackupManagement service = context.getAdaptorBuilder().build(BackupManagement.class);
            // createToLoadItem filters on the property id with the parsed Long, so
            // --repository-info 7 asks only for repository 7.
            ListRequest request = new ListRequest().setFilter(DataFilter.createToLoadItem(Long.valueOf(repoId)));
            List<BackupRepositoryDto> children = service.list(request).getChildren();
            // An unknown id is an error here, unlike an empty repository list.
            if (children == null || children.isEmpty()) {
                return handleFailure(Lang.get("common.no.items"));
            }
            printInfo(children);
            return CommandResponse.success();
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}
