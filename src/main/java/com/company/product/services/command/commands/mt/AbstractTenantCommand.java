/*
 * Base class shared by the tenant commands: it prints tenants with their licence allocation and
 * switches a tenant on or off. Because it implements TenantManagementCommand, every subclass
 * carries that marker. printInfo picks the allocation column by the limit mode, sockets or VMs,
 * and renders a missing count as the empty placeholder. setTenantEnabled sends the tenant id from
 * the given option, together with the new state, to the server.
 */
package com.company.product.services.command.commands.mt;

import com.company.product.api.licensing.LicensingConstants;
import com.company.product.api.services.multitenancy.MultitenancyManagement;
import com.company.product.api.services.multitenancy.dto.TenantDto;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.console.call.PrintTableRequest;
import com.company.product.services.i18n.Lang;
import com.company.product.utils.CollectionUtils;
import com.company.product.utils.RenderingUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractTenantCommand extends AbstractExtDirectCommand implements TenantManagementCommand {

    /**
     * Prints one record per tenant, with the licence share allocated to it in the unit of the
     * limit mode. A null or empty list prints the no-items line as normal output.
     */
    protected void printInfo(List<TenantDto> items, LicensingConstants.LIMIT_MODE limitMode) {
        if (items == null || items.isEmpty()) {
            getConsoleService().printLine(Lang.get("common.no.items"));
            return;
        }
        List<String[]> lines = new ArrayList<>(items.size());
        for (TenantDto tenant : items) {
            // The switch expression has no default, so it compiles only while SOCKET and VM are
            // all the LIMIT_MODE constants, and a new mode needs a case here; a null limitMode
            // throws NullPointerException.
            String allocation = switch (limitMode) {
                case SOCKET -> renderAllocation(tenant.getAllocatedSockets(), "c.license.allocation.sockets");
                case VM -> renderAllocation(tenant.getAllocatedVms(), "c.license.allocation.vms");
            };
            // The four cells line up with the four headers below; the state cell is rendered by
            // renderBool with the ENABLED type.
            lines.add(new String[]{tenant.getUuid(), tenant.getName(), RenderingUtils.renderBool(tenant.isEnabled(), RenderingUtils.BOOL_TYPE.ENABLED), allocation});
        }
        getConsoleService().printTable(new PrintTableRequest().setHeaders(CollectionUtils.arl(Lang.get("c.tenant.id"), Lang.get("c.tenant.name"), Lang.get("c.tenant.state"), Lang.get("c.tenant.allocation"))).setLines(lines).setStyle(PrintTableRequest.STYLE.HEADER_LEFT));
    }

    private static String renderAllocation(Long count, String messageKey) {
        // A null count gets the empty placeholder instead of being formatted into the message; a
        // count of 4 fills the sockets or VMs message with 4.
        return count == null ? RenderingUtils.prettyEmpty(null) : Lang.get(messageKey, count);
    }

    /**
     * Enables or disables the tenant whose id the option gives.
     */
    protected CommandResponse setTenantEnabled(CommandContext c, String option, boolean enabled) throws CommandException {
        try {
            MultitenancyManagement service = c.getAdaptorBuilder().build(MultitenancyManagement.class);
            // A missing option passes a null id to the service, and any exception becomes a
            // CommandException.
            service.setTenantEnabled(c.getOptionValue(option), enabled);
            return handleSuccess();
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}
