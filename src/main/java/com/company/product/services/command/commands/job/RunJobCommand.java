/*
 * Starts one job by its id, optionally with a backup type and a full backup mode. Both option
 * strings are uppercased with Locale.ROOT and converted to enums by DtoHelperService, then checked
 * against each other. The job is then sent to the job service in a RunRequestDto with run type
 * ALL, and any failure surfaces as a CommandException.
 */
package com.company.product.services.command.commands.job;

import com.company.product.api.constants.ApiConstants;
import com.company.product.api.services.job.management.JobManagement;
import com.company.product.api.services.job.management.dto.RunRequestDto;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.i18n.Lang;
import com.company.product.utils.DtoHelperService;

import java.util.Locale;

public class RunJobCommand extends AbstractExtDirectCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {

            String jobId = context.getOptionValue("job-start");
            String backupTypeStr = context.getOptionValue("backup-type");
            String fullBackupModeStr = context.getOptionValue("full-backup-mode");

            RunRequestDto.BACKUP_TYPE backupType = DtoHelperService.convertTo(
                RunRequestDto.BACKUP_TYPE.class, backupTypeStr == null ? null : backupTypeStr.toUpperCase(Locale.ROOT));
            ApiConstants.FULL_BACKUP_MODE fullBackupMode = DtoHelperService.convertTo(
                ApiConstants.FULL_BACKUP_MODE.class, fullBackupModeStr == null ? null : fullBackupModeStr.toUpperCase(Locale.ROOT));
            // The check runs before the request is built, so a rejected combination never reaches
            // the job service; its CommandException is caught below and wrapped in another
            // CommandException.
            assertValidOptionCombination(backupType, fullBackupMode);

            // Long.valueOf throws NumberFormatException for a missing or non-numeric job id, and
            // that exception is wrapped below.
            RunRequestDto request = new RunRequestDto(new Long[] { Long.valueOf(jobId) }, RunRequestDto.RUN_TYPE.ALL, backupType, fullBackupMode);
            JobManagement adaptor = context.getAdaptorBuilder().build(JobManagement.class);
            adaptor.run(request);
            return handleSuccess();
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    private void assertValidOptionCombination(
        RunRequestDto.BACKUP_TYPE backupType,
        ApiConstants.FULL_BACKUP_MODE fullBackupMode
    ) throws Exception {
        // Giving full-backup-mode while omitting backup-type fails, since null is not FULL. FULL
        // with a mode passes, and any type without a mode passes.
        if (backupType != RunRequestDto.BACKUP_TYPE.FULL && fullBackupMode != null) {
            throw new CommandException(Lang.get("service.command.job.run.full.backup",
                "full-backup-mode", "backup-type"));
        }
    }
}
