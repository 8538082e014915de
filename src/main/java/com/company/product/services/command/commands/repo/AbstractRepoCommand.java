/*
 * Renders backup repositories as a ten-column console table for the repository commands. printInfo
 * turns each repository into one row of localized strings and passes the type and status cells to
 * getType and getStatus. It then prints a header row whose order matches the cells. Both helpers
 * map enum values to message keys. They fall back to a "none" text when the value is null and to
 * an "unknown" text carrying the raw value for any constant they don't list.
 */
package com.company.product.services.command.commands.repo;

import com.company.product.api.services.backup.dto.BackupRepositoryDto;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.console.call.PrintTableRequest;
import com.company.product.services.i18n.Lang;
import com.company.product.utils.CliUtils;
import com.company.product.utils.CollectionUtils;
import com.company.product.utils.RenderingUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractRepoCommand extends AbstractExtDirectCommand {
    protected void printInfo(List<BackupRepositoryDto> items) {
        // Null or empty input prints a single plain line instead of a table and is not reported as
        // an error.
        if (items == null || items.isEmpty()) {
            getConsoleService().printLine(Lang.get("common.no.items"));
            return;
        }
        // Show more info for repositories than just the id and name
        List<String[]> lines = new ArrayList<>(items.size());
        for (BackupRepositoryDto br : items) {
            String state = CliUtils.getItemStateDescription(br.getState());
            String attached = RenderingUtils.renderBool(br.getAttached(), RenderingUtils.BOOL_TYPE.YES);
            String consistent = RenderingUtils.renderBool(br.getConsistent(), RenderingUtils.BOOL_TYPE.YES);
            // The fourth usage argument is allocated minus consumed bytes, so 100 GB allocated
            // with 30 GB consumed renders as 70 GB; backup count and free space are the first two.
            String usage = Lang.get("c.repo.usage.data", RenderingUtils.prettyEmpty(br.getBackupCount()), RenderingUtils.prettyBytes(br.getFree()), RenderingUtils.prettyBytes(br.getConsumed()), RenderingUtils.prettyBytes(br.getAllocated() - br.getConsumed()));
            // Membership in a federated repository is taken only from whether a federated
            // repository id is present.
            String frMember = RenderingUtils.renderBool(br.getFederatedRepositoryId() != null, RenderingUtils.BOOL_TYPE.YES);
            String status = getStatus(br);
            String type = getType(br);
            // Repositories without a transporter get a localized "none" text, so the cell is never
            // empty.
            String transporterName = br.getTransporterName() != null ? br.getTransporterName() : Lang.get("common.transporter.none");
            // Cell order here must match the header list below, from id through status; changing
            // one without the other shifts the columns.
            lines.add(new String[]{String.valueOf(br.getId()), br.getName(), type, frMember, String.valueOf(transporterName), usage, attached, consistent, state, status});
        }
        // headers
        getConsoleService().printTable(new PrintTableRequest().setHeaders(CollectionUtils.arl(Lang.get("c.repo.id"), Lang.get("c.repo.name"), Lang.get("c.repo.type"), Lang.get("c.repo.fr.member"), Lang.get("c.repo.transporter"), Lang.get("c.repo.usage"), Lang.get("c.repo.attached"), Lang.get("c.repo.consistent"), Lang.get("c.repo.state"), Lang.get("c.repo.status"))).setLines(lines).setStyle(PrintTableRequest.STYLE.HEADER_LEFT));
    }

    /**
     * Protected so subclasses can reuse it. A null type gives "none", and an unlisted enum value
     * still renders through the default branch with its raw name passed into the message.
     */
    protected String getType(BackupRepositoryDto br) {
        String type;
        if (br.getType() == null) {
            type = Lang.get("common.type.none");
        } else {
            switch (br.getType()) {
                case SHARE -> type = Lang.get("c.repo.type.SHARE");
                case LOCAL -> type = Lang.get("c.repo.type.LOCAL");
                case NFS_SHARE -> type = Lang.get("c.repo.type.NFS_SHARE");
                case AMAZON_EBS -> type = Lang.get("c.repo.type.AMAZON_EBS");
                case AMAZON_S3 -> type = Lang.get("c.repo.type.AMAZON_S3");
                case SAAS -> type = Lang.get("c.repo.type.SAAS");
                case DEDUPLICATION_APPLIANCE -> type = Lang.get("c.repo.type.DEDUPLICATION_APPLIANCE");
                case WASABI -> type = Lang.get("c.repo.type.WASABI");
                case BACKBLAZE -> type = Lang.get("c.repo.type.BACKBLAZE");
                case AZURE_BLOB -> type = Lang.get("c.repo.type.AZURE_BLOB");
                case S3_COMPATIBLE -> type = Lang.get("c.repo.type.S3_COMPATIBLE");
                case QUOBJECT -> type = Lang.get("c.repo.type.QUOBJECT");
                case FEDERATED -> type = Lang.get("c.repo.type.FEDERATED");
                // Any type added to the enum but not listed above ends up here instead of failing.
                default -> type = Lang.get("common.type.unknown", br.getType());
            }
        }
        return type;
    }

    /**
     * States with a running operation (updating, self-healing, space reclaim, verify) format the
     * progress as a percentage and the elapsed time since the operation started. Stopping states
     * show a fixed message, and both NONE and null map to the same "none" text.
     */
    private String getStatus(BackupRepositoryDto br) {
        String status;
        if (br.getStatus() == null) {
            status = Lang.get("common.status.none");
        } else {
            switch (br.getStatus()) {
                case NONE -> status = Lang.get("common.status.none");
                case UPDATING ->
                        status = Lang.get("c.repo.updating", RenderingUtils.percentToStr2(br.getProgress()), RenderingUtils.renderDuration(br.getOperationStart()));
                case SELF_HEALING ->
                        status = Lang.get("c.repo.self_healing", RenderingUtils.percentToStr2(br.getProgress()), RenderingUtils.renderDuration(br.getOperationStart()));
                case STOPPING_SELF_HEALING -> status = Lang.get("c.repo.stopping.self_healing");
                case SPACE_RECLAIM ->
                        status = Lang.get("c.repo.space_reclaim", RenderingUtils.percentToStr2(br.getProgress()), RenderingUtils.renderDuration(br.getOperationStart()));
                case STOPPING_SPACE_RECLAIM -> status = Lang.get("c.repo.stopping.space_reclaim");
                case VERIFY_BACKUPS ->
                        status = Lang.get("c.repo.verify_backups", RenderingUtils.percentToStr2(br.getProgress()), RenderingUtils.renderDuration(br.getOperationStart()));
                case STOPPING_VERIFY_BACKUPS -> status = Lang.get("c.repo.stopping.verify_backups");
                // Unlisted status values render with their raw value instead of throwing.
                default -> status = Lang.get("common.status.unknown", br.getStatus());
            }
        }
        return status;
    }
}
