/*
 * Starts maintenance on one backup repository and picks self-healing, space reclaim and backup
 * verification from command-line flags. The request always asks to interrupt a running space
 * reclaim. A remote "federated repository self-healing not supported" error becomes a plain
 * failure message, but only when self-healing was requested explicitly. Every other error is
 * wrapped in CommandException.
 */
package com.company.product.services.command.commands.repo;

import com.company.product.api.services.backup.BackupManagement;
import com.company.product.api.services.backup.FederatedRepositorySelfHealingNotSupportedException;
import com.company.product.api.services.backup.dto.StartMaintenanceRequestDto;
import com.company.product.direct.client.exception.RpcException;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.utils.Utils;

public class StartRepoMaintenanceCommand extends AbstractExtDirectCommand {

    @Override
    public CommandResponse run(CommandContext c) throws CommandException {
        try {
            String repoId = c.getOptionValue("repository-maintenance");
            boolean doCheckAndRepair = c.isOptionPresent("selfheal");
            boolean doVerify = c.isOptionPresent("verify");
            boolean doReclaimSpace = c.isOptionPresent("spacereclaim");
            // Giving none of the three flags turns all of them on, so the bare option runs a full
            // maintenance.
            if (!doCheckAndRepair && !doReclaimSpace && !doVerify) {
                doVerify = true;
                doReclaimSpace = true;
                doCheckAndRepair = true;
            }

            BackupManagement service = c.getAdaptorBuilder().build(BackupManagement.class);
            // Long.valueOf throws on a non-numeric id, and the catch below wraps that in
            // CommandException.
            StartMaintenanceRequestDto request = new StartMaintenanceRequestDto().setId(Long.valueOf(repoId)).setSelfHealing(doCheckAndRepair).setSpaceReclaim(doReclaimSpace).setVerifyBackups(doVerify).setInterruptSpaceReclaim(true);

            // Tests the option itself rather than doCheckAndRepair, so the unsupported case is
            // reported only when self-healing was named, not when the default enabled it.
            if (c.isOptionPresent("selfheal")) {
                request.setReportUnsupportedSelfHealing(true);
            }

            service.startMaintenance(request);
            return handleSuccess();
        } catch (Exception e) {
            Throwable rootCause = Utils.getRootCause(e);
            // The remote exception arrives as an RpcException, so it is matched by comparing the
            // remote cause's simple class name as a string.
            if (c.isOptionPresent("selfheal") && rootCause instanceof RpcException rpc && FederatedRepositorySelfHealingNotSupportedException.class.getSimpleName().equals(rpc.getRemoteCause())) {
                String message = rpc.getRemoteMessage() != null ? rpc.getRemoteMessage() : rpc.getMessage();
                if (message != null && !message.isBlank()) {
                    // Strips a trailing " (<exception simple name>)" from the message, so "not
                    // supported (Name)" becomes "not supported".
                    String suffix = " (" + rpc.getRemoteCause() + ")";
                    if (message.endsWith(suffix)) {
                        message = message.substring(0, message.length() - suffix.length());
                    }
                    if (!message.isBlank()) {
                        // Entities are decoded with &amp; last, so "&amp;lt;" becomes "&lt;" and
                        // not "<".
                        return handleFailure(message.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
                    }
                    // The message was only the suffix, so the exception's own description is shown
                    // instead.
                    return handleFailure(Utils.getDescription(rpc));
                }
                // Null or blank remote and local messages fall back to the exception's description
                // as well.
                return handleFailure(Utils.getDescription(rpc));
            }
            throw new CommandException(e);
        }
    }
}
