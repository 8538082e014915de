/*
 * One row of the job list that JobSummaryManagement returns: the job's identity, its enabled flag,
 * the current run's state and progress, and the last finished run's state with per-VM outcome
 * counts. Fields have no setters and are filled by field access.
 */
package com.company.product.api.services.job.summary.dto;

/**
 * A job with its current run (cr) and its last finished run (lr).
 */
public class JobInfoDto {

    public enum STATE {
        RUNNING, STOPPED, FAILED, WAITING_DEMAND, WAITING_SCHEDULE, OK, SKIPPED
    }

    private Long id;
    private String name;
    private boolean enabled;
    private STATE crState;
    /**
     * An int, so it reads 0 when the answer omits it.
     */
    private int crProgress;
    /**
     * Null when the job has never run.
     */
    private STATE lrState;
    /**
     * The last run's VM counts by outcome. They are ints, so an answer that omits them leaves 0.
     */
    private int lrVmOk;
    private int lrVmStopped;
    private int lrVmFailed;
    private int lrVmSkipped;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public STATE getCrState() {
        return crState;
    }

    public int getCrProgress() {
        return crProgress;
    }

    public STATE getLrState() {
        return lrState;
    }

    public int getLrVmOk() {
        return lrVmOk;
    }

    public int getLrVmStopped() {
        return lrVmStopped;
    }

    public int getLrVmFailed() {
        return lrVmFailed;
    }

    public int getLrVmSkipped() {
        return lrVmSkipped;
    }
}
