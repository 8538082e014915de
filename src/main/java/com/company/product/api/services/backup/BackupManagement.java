package com.company.product.api.services.backup;

import com.company.product.api.services.backup.dto.BackupRepositoryDto;
import com.company.product.api.services.backup.dto.StartMaintenanceRequestDto;
import com.company.product.ui.api.filter.ListRequest;
import com.company.product.ui.api.filter.ListResponse;

/**
 * The server's backup repository service.
 */
public interface BackupManagement {

    /**
     * Every repository, or the one that the request's filter names.
     */
    ListResponse<BackupRepositoryDto> list(ListRequest request);

    void refresh(Long id);

    void refreshAll();

    void attach(Long id);

    void detach(Long id);

    void startMaintenance(StartMaintenanceRequestDto request);

    void stopMaintenance(Long id);
}
