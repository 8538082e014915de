/*
 * Looks up one tenant by id through the multitenancy service. The console form of run reads the id
 * from the "tenant-info" option, prints a "no items" error and fails when nothing comes back, and
 * otherwise prints the tenants with the inherited printInfo together with the license limit mode.
 * The two-argument overload sends the same request but prints nothing and returns the raw list
 * response to its caller. Both forms wrap any exception in CommandException.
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
import com.company.product.services.i18n.Lang;
import com.company.product.ui.api.filter.ListResponse;

import java.util.List;

public class InfoTenantCommand extends AbstractTenantCommand {

    @Override
    public CommandResponse run(CommandContext c) throws CommandException {
        try {
            String id = c.getOptionValue("tenant-info");

            // get service
            MultitenancyManagement service = c.getAdaptorBuilder().build(MultitenancyManagement.class);
            GetTenantsRequest request = GetTenantsRequest.getTenantWithId(id);
            ListResponse<TenantDto> response = service.getTenants(request);

            List<TenantDto> children = response.getChildren();
            // A null list and an empty list are treated the same, so an unknown id gives a failed
            // result rather than an empty printout.
            if (children == null || children.isEmpty()) {
                getConsoleService().printError(Lang.get("common.no.items"));
                return CommandResponse.fail(CommandResponse.RESULT.FAILED);
            } else {
                // A new InfoLicenseCommand resolves the limit mode from the same context, and
                // printInfo receives it alongside the tenants.
                InfoLicenseCommand licenseCommand = new InfoLicenseCommand();
                LicensingConstants.LIMIT_MODE limitMode = licenseCommand.getLimitMode(c);
                printInfo(children, limitMode);
            }

            return CommandResponse.success();
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    /**
     * Unlike run(c), this does no empty check and no printing, so the caller gets a success
     * wrapping the response even when no tenant matches.
     */
    public CommandResponse run(CommandContext c, String id) throws CommandException {
        try {
            // get service
            MultitenancyManagement service = c.getAdaptorBuilder().build(MultitenancyManagement.class);
            GetTenantsRequest request = GetTenantsRequest.getTenantWithId(id);
            ListResponse<TenantDto> response = service.getTenants(request);
            return CommandResponse.success(response);
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

}
