/*
 * Lists all tenants with their licence allocation. It fetches the tenants with an unfiltered
 * GetTenantsRequest, then asks InfoLicenseCommand for the current limit mode, which decides
 * whether printInfo shows socket or VM counts. Both calls run before anything is printed, so a
 * failure in either prints nothing and becomes a CommandException. A null or empty tenant list
 * still returns success.
 */
package com.company.product.services.command.commands.mt;

import com.company.product.api.licensing.LicensingConstants;
import com.company.product.api.services.multitenancy.MultitenancyManagement;
import com.company.product.api.services.multitenancy.call.GetTenantsRequest;
import com.company.product.api.services.multitenancy.dto.TenantDto;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.command.commands.license.InfoLicenseCommand;
import com.company.product.ui.api.filter.ListResponse;

public class ListTenantCommand extends AbstractTenantCommand {

    @Override
    public CommandResponse run(CommandContext c) throws CommandException {
        try {
            MultitenancyManagement service = c.getAdaptorBuilder().build(MultitenancyManagement.class);
            ListResponse<TenantDto> response = service.getTenants(new GetTenantsRequest());
            LicensingConstants.LIMIT_MODE limitMode = new InfoLicenseCommand().getLimitMode(c);
            printInfo(response.getChildren(), limitMode);
            return CommandResponse.success();
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}
