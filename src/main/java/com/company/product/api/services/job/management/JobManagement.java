package com.company.product.api.services.job.management;

import com.company.product.api.services.job.management.dto.JobReportRequestDto;
import com.company.product.api.services.job.management.dto.RunRequestDto;

import java.io.File;

/**
 * Server service that acts on jobs: runs, stops, enables and disables them, and makes their reports.
 */
public interface JobManagement {

    void run(RunRequestDto request);

    void stop(Long[] jobIds);

    void enable(Long[] jobIds);

    void disable(Long[] jobIds);

    /**
     * The report of one job, or of all jobs when the request has no job id, as a file.
     */
    File createReport(JobReportRequestDto request);

    /**
     * Mails the report to the request's address, or to the server's default recipient when it has none.
     */
    void sendReport(JobReportRequestDto request);
}
