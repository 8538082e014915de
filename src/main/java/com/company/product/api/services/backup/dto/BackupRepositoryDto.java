/*
 * Describes one backup repository as the server reports it: identity, type, federation membership,
 * transporter, capacity, backup count and health state, plus the status, progress and start time
 * of any running operation. It has no setters, so only field access fills it, as the client mapper
 * in ExtDirectAdaptorBuilder does. Wrapper-typed fields stay null when the answer leaves them out.
 */
package com.company.product.api.services.backup.dto;

import com.company.product.api.constants.ApiConstants;

public class BackupRepositoryDto {

    public enum TYPE {
        SHARE, LOCAL, NFS_SHARE, AMAZON_EBS, AMAZON_S3, SAAS, DEDUPLICATION_APPLIANCE, WASABI, BACKBLAZE,
        /**
         * FEDERATED groups other repositories, and each member carries that group's id in
         * federatedRepositoryId.
         */
        AZURE_BLOB, S3_COMPATIBLE, QUOBJECT, FEDERATED
    }

    public enum STATUS {
        NONE, UPDATING, SELF_HEALING, STOPPING_SELF_HEALING, SPACE_RECLAIM, STOPPING_SPACE_RECLAIM,
        /**
         * SELF_HEALING, SPACE_RECLAIM and VERIFY_BACKUPS match the three operation flags of
         * StartMaintenanceRequestDto, and each has a STOPPING_ counterpart.
         */
        VERIFY_BACKUPS, STOPPING_VERIFY_BACKUPS
    }

    private Long id;
    private String name;
    private TYPE type;
    /** Set when the repository is a member of a federated repository. */
    private Long federatedRepositoryId;
    private String transporterName;
    private Long backupCount;
    /** Bytes. */
    private Long free;
    private Long consumed;
    private Long allocated;
    /**
     * Boolean rather than boolean, so null means the answer left it out. Test it with
     * Boolean.TRUE.equals so that null does not throw on unboxing.
     */
    private Boolean attached;
    private Boolean consistent;
    private ApiConstants.STATE state;
    private STATUS status;
    /** Percent of the running operation. */
    private Double progress;
    /** Epoch millis when the running operation started. */
    private Long operationStart;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public TYPE getType() {
        return type;
    }

    public Long getFederatedRepositoryId() {
        return federatedRepositoryId;
    }

    public String getTransporterName() {
        return transporterName;
    }

    public Long getBackupCount() {
        return backupCount;
    }

    public Long getFree() {
        return free;
    }

    public Long getConsumed() {
        return consumed;
    }

    public Long getAllocated() {
        return allocated;
    }

    public Boolean getAttached() {
        return attached;
    }

    public Boolean getConsistent() {
        return consistent;
    }

    public ApiConstants.STATE getState() {
        return state;
    }

    public STATUS getStatus() {
        return status;
    }

    public Double getProgress() {
        return progress;
    }

    public Long getOperationStart() {
        return operationStart;
    }
}
