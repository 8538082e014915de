package com.company.product.api.services.transporter;

import com.company.product.api.services.transporter.dto.TransporterHostShortDto;
import com.company.product.ui.api.filter.ListRequest;
import com.company.product.ui.api.filter.ListResponse;

/**
 * The server's transporter service.
 */
public interface TransporterManagement {

    /**
     * Every transporter, or the one that the request's filter names.
     */
    ListResponse<TransporterHostShortDto> list(ListRequest request);

    void refresh(Long id);

    void refreshAll();
}
