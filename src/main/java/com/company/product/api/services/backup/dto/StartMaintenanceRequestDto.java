/*
 * Builds the request for BackupManagement.startMaintenance fluently: each setter stores one field
 * and returns this, so calls chain, e.g. new
 * StartMaintenanceRequestDto().setId(7L).setSpaceReclaim(true). The fields are what travel,
 * because the client mapper serializes by field and ignores getters and setters.
 */
package com.company.product.api.services.backup.dto;

public class StartMaintenanceRequestDto {
    /**
     * A null id goes out as JSON null, and every flag left unset goes out as false.
     */
    private Long id;
    private boolean selfHealing;
    private boolean spaceReclaim;
    private boolean verifyBackups;
    private boolean interruptSpaceReclaim;
    private boolean reportUnsupportedSelfHealing;

    public StartMaintenanceRequestDto setId(Long id) {
        this.id = id;
        return this;
    }

    public StartMaintenanceRequestDto setSelfHealing(boolean selfHealing) {
        this.selfHealing = selfHealing;
        return this;
    }

    public StartMaintenanceRequestDto setSpaceReclaim(boolean spaceReclaim) {
        this.spaceReclaim = spaceReclaim;
        return this;
    }

    public StartMaintenanceRequestDto setVerifyBackups(boolean verifyBackups) {
        this.verifyBackups = verifyBackups;
        return this;
    }

    public StartMaintenanceRequestDto setInterruptSpaceReclaim(boolean interruptSpaceReclaim) {
        this.interruptSpaceReclaim = interruptSpaceReclaim;
        return this;
    }

    public StartMaintenanceRequestDto setReportUnsupportedSelfHealing(boolean reportUnsupportedSelfHealing) {
        this.reportUnsupportedSelfHealing = reportUnsupportedSelfHealing;
        return this;
    }
}
