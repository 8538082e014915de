/*
 * Refreshes hypervisor discovery inventory. Without an inventory-update value it refreshes
 * everything; otherwise it checks the value with ApiUtils.isValidVid and refreshes just that item.
 */
package com.company.product.services.command.commands.discovery.integration;

import com.company.product.api.services.hypervisor.HypervisorDiscovery;
import com.company.product.api.util.ApiUtils;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.i18n.Lang;

import java.util.Locale;

public class UpdateDiscoveryItemCommand extends AbstractExtDirectCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            String diVid = context.getOptionValue("inventory-update");
            HypervisorDiscovery adaptor = context.getAdaptorBuilder().build(HypervisorDiscovery.class);
            if (diVid == null) {
                adaptor.refreshAll();
                return handleSuccess();
            }
            boolean valid;
            try {
                // An exception from the validator counts as invalid, so a malformed id gets the id
                // error rather than a wrapped exception.
                valid = ApiUtils.isValidVid(diVid);
            } catch (Exception e) {
                valid = false;
            }
            if (!valid) {
                return handleFailure(Lang.get("common.error.valid.id", diVid));
            }
            // Locale.ROOT keeps the uppercasing independent of the default locale, where rules
            // such as Turkish casing of i would change the id.
            adaptor.refresh(diVid.toUpperCase(Locale.ROOT));
            return handleSuccess();
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}
