/*
 * Enables the tenant whose id the tenant-enable option gives, by calling setTenantEnabled with
 * true; success and errors are handled there.
 */
package com.company.product.services.command.commands.mt;

import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;

public class EnableTenantCommand extends AbstractTenantCommand {

    @Override
    public CommandResponse run(CommandContext c) throws CommandException {
        return setTenantEnabled(c, "tenant-enable", true);
    }
}
