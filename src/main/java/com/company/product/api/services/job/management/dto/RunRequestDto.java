package com.company.product.api.services.job.management.dto;

import com.company.product.api.constants.ApiConstants;

public class RunRequestDto {

    /**
     * ALL runs every item of the job; FAILED only the items that failed in the last run.
     */
    public enum RUN_TYPE {
        ALL
    }

    public enum BACKUP_TYPE {
        FULL, INCREMENTAL
    }

    private Long[] jobIds;
    private RUN_TYPE runType;
    /**
     * Null leaves the choice to the job's own schedule settings.
     */
    private BACKUP_TYPE backupType;
    private ApiConstants.FULL_BACKUP_MODE fullBackupMode;

    public RunRequestDto(Long[] jobIds, RUN_TYPE runType, BACKUP_TYPE backupType, ApiConstants.FULL_BACKUP_MODE fullBackupMode) {
        this.jobIds = jobIds;
        this.runType = runType;
        this.backupType = backupType;
        this.fullBackupMode = fullBackupMode;
    }
}
