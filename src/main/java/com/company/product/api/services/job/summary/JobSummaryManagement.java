package com.company.product.api.services.job.summary;

import com.company.product.api.services.job.summary.dto.JobInfoDto;
import com.company.product.ui.api.filter.ListRequest;
import com.company.product.ui.api.filter.ListResponse;

/**
 * Server service that lists the jobs of the tenant.
 */
public interface JobSummaryManagement {

    /**
     * Every job when the request has no filter; with DataFilter.createToLoadItem(id) the one job, or none.
     */
    ListResponse<JobInfoDto> list(ListRequest request);
}
