/*
 * Shows the installed license as a one-row console table and exposes its limit mode to other
 * callers. run reads a state snapshot and the license info from the licensing service. When no
 * license is installed it prints a single message; otherwise it fills in owner, serial, type,
 * allocation and, when an expiry is set, the remaining time. Both run and getLimitMode use
 * resolveLimitMode, which maps the target limit mode property to a LIMIT_MODE constant or null.
 */
package com.company.product.services.command.commands.license;

import com.company.product.api.licensing.LicensingConstants;
import com.company.product.api.services.licensing.LicensingManagement;
import com.company.product.api.services.licensing.dto.LicenseInfoDto;
import com.company.product.api.services.licensing.dto.LicensingStateDto;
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
import java.util.Map;

import org.apache.commons.lang3.EnumUtils;

public class InfoLicenseCommand extends AbstractExtDirectCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            LicensingManagement adaptor = context.getAdaptorBuilder().build(LicensingManagement.class);
            LicensingStateDto stateInfo = adaptor.getStateSnapshot();
            // License info is fetched even when nothing is installed; a null result is shown as
            // not available in the owner and serial cells.
            LicenseInfoDto licenseInfo = adaptor.getLicenseInfo();

            if (!stateInfo.isInstalled()) {
                getConsoleService().printLine(Lang.get("c.license.not.installed"));
            } else {
                List<String[]> lines = new ArrayList<>(1);

                LicensingConstants.LIMIT_MODE limitMode = resolveLimitMode(stateInfo);
                String allocation;

                // Null means the properties map is missing, or its target limit mode value is
                // absent or names no LIMIT_MODE constant; the allocation cell then shows not
                // available.
                if (limitMode == null) {
                    allocation = Lang.get("common.na");
                } else {
                    // This is a switch expression with no default, so these cases must cover every
                    // LIMIT_MODE constant.
                    allocation = switch (limitMode) {
                        case SOCKET -> {
                            // The count is read as text and parsed to Long. A stored 16 yields 16
                            // sockets in the message, a missing entry means unlimited, and a
                            // non-numeric value throws and is wrapped below.
                            Object count = stateInfo.getProperties().get(LicensingConstants.PROPERTY.SOCKET_COUNT.toString());
                            yield count == null ? Lang.get("common.unlimited")
                                                : Lang.get("c.license.allocation.sockets",
                                                           Long.valueOf(count.toString()));
                        }
                        case VM -> {
                            // Same rule as the socket case, using the VM count property.
                            Object count = stateInfo.getProperties().get(LicensingConstants.PROPERTY.VM_COUNT.toString());
                            yield count == null ? Lang.get("common.unlimited")
                            : Lang.get("c.license.allocation.vms",
                                       Long.valueOf(count.toString()));
                        }
                    };
                }

                // Zero is taken to mean no expiration; the same flag decides both the last cell
                // and whether the expiry header is added.
                boolean hasExpiration = stateInfo.getExpiresIn() != 0;

                lines.add(new String[] {
                    licenseInfo == null ? Lang.get("common.na") : licenseInfo.getClient(),
                    licenseInfo == null ? Lang.get("common.na") : licenseInfo.getSerial(),
                    stateInfo.getType().toString(),
                    allocation,
                    hasExpiration ? RenderingUtils.prettyMillisecondsRelated(stateInfo.getExpiresIn()) : "" });

                List<String> headers = CollectionUtils.arlm(
                    Lang.get("c.license.owner"),
                    Lang.get("c.license.serial"),
                    Lang.get("c.license.type"),
                    Lang.get("c.license.allocation.shared"));

                if (hasExpiration) {
                    headers.add(Lang.get("c.license.expires"));
                }

                getConsoleService().printTable(
                    new PrintTableRequest().setHeaders(headers)
                                           .setLines(lines)
                                           .setStyle(PrintTableRequest.STYLE.HEADER_LEFT));
            }
            return CommandResponse.success();
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    /**
     * Unlike run, this method treats an uninstalled or null state, or an unresolvable mode, as an
     * error and reports it with the cannot-determine message.
     */
    public LicensingConstants.LIMIT_MODE getLimitMode(CommandContext context) throws CommandException {
        try {
            LicensingManagement adaptor = context.getAdaptorBuilder().build(LicensingManagement.class);
            LicensingStateDto stateInfo = adaptor.getStateSnapshot();

            if (stateInfo == null || !stateInfo.isInstalled()) {
                throw new CommandException(Lang.get("c.license.error.cannot.determine"));
            }

            LicensingConstants.LIMIT_MODE limitMode = resolveLimitMode(stateInfo);
            if (limitMode == null) {
                throw new CommandException(Lang.get("c.license.error.cannot.determine"));
            }

            return limitMode;
        } catch (CommandException e) {
            throw e;
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    /**
     * EnumUtils.getEnum returns null for a null or unknown name instead of throwing, so callers
     * must check for null; a property value of VM, for example, maps to LIMIT_MODE.VM.
     */
    private static LicensingConstants.LIMIT_MODE resolveLimitMode(LicensingStateDto stateInfo) {
        Map<String, String> properties = stateInfo.getProperties();

        return properties == null
            ? null
            : EnumUtils.getEnum(LicensingConstants.LIMIT_MODE.class, properties.get(LicensingConstants.PROPERTY.TARGET_LIMIT_MODE.toString()));
    }
}
