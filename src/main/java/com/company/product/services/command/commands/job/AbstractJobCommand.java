/*
 * Gives the job commands one way to build table rows: getHeaders returns four localized column
 * titles, and toLine renders one JobInfoDto into a matching four-cell row.
 */
package com.company.product.services.command.commands.job;

import com.company.product.api.services.job.summary.dto.JobInfoDto;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.i18n.Lang;
import com.company.product.utils.CliUtils;
import com.company.product.utils.CollectionUtils;

import java.util.List;

/**
 * The columns that the job list and the job record share.
 */
public abstract class AbstractJobCommand extends AbstractExtDirectCommand {

    protected List<String> getHeaders() {
        return CollectionUtils.arl(Lang.get("c.job.id"), Lang.get("c.job.name"), Lang.get("c.job.status"), Lang.get("c.job.last.run"));
    }

    protected String[] toLine(JobInfoDto job) {
        // The current-run text combines the run state, its progress and the enabled flag.
        String status = CliUtils.getCurrentRunStatusDescription(job.getCrState(), job.getCrProgress(), job.isEnabled());
        // A job without a last-run state has never run.
        String lastRun = CliUtils.getLastRunStatusDescription(job.getLrState() != null, job.getLrState(),
                job.getLrVmOk(), job.getLrVmStopped(), job.getLrVmFailed(), job.getLrVmSkipped());
        // The cell order must match getHeaders: id, name, status, last run.
        return new String[]{String.valueOf(job.getId()), job.getName(), status, lastRun};
    }
}
