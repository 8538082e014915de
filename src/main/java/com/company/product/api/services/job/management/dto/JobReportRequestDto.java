package com.company.product.api.services.job.management.dto;

public class JobReportRequestDto {

    public enum FORMAT {
        PDF, CSV
    }

    /**
     * Null asks for a report of all jobs.
     */
    private Long jobId;
    private FORMAT format;
    /**
     * Used by sendReport only; null means the server's default recipient.
     */
    private String email;

    public JobReportRequestDto setJobId(Long jobId) {
        this.jobId = jobId;
        return this;
    }

    public JobReportRequestDto setFormat(FORMAT format) {
        this.format = format;
        return this;
    }

    public JobReportRequestDto setEmail(String email) {
        this.email = email;
        return this;
    }
}
