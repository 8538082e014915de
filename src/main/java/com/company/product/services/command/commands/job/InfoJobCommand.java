/*
 * Prints the jobs named by the job-info option. Each id is looked up with its own list request
 * filtered to that one item, and the first child returned becomes a table row through toLine. An
 * id that returns nothing prints a not-found error and marks the run as missing. The command then
 * prints the rows of the ids that were found and returns FAILED; if every id was found, it returns
 * success.
 */
package com.company.product.services.command.commands.job;

import com.company.product.api.services.job.summary.JobSummaryManagement;
import com.company.product.api.services.job.summary.dto.JobInfoDto;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.console.call.PrintTableRequest;
import com.company.product.services.i18n.Lang;
import com.company.product.ui.api.filter.DataFilter;
import com.company.product.ui.api.filter.ListRequest;

import java.util.ArrayList;
import java.util.List;

public class InfoJobCommand extends AbstractJobCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            // A non-numeric id throws before any request is sent.
            Long[] jobIds = toLongArray(context.getOptionValues("job-info"));
            JobSummaryManagement service = context.getAdaptorBuilder().build(JobSummaryManagement.class);
            // Sized for the case where every id is found.
            List<String[]> lines = new ArrayList<>(jobIds.length);
            boolean missing = false;
            for (Long jobId : jobIds) {
                // One request per id, so n ids cost n server calls.
                List<JobInfoDto> found = service.list(new ListRequest().setFilter(DataFilter.createToLoadItem(jobId))).getChildren();
                if (found == null || found.isEmpty()) {
                    getConsoleService().printError(Lang.get("c.job.not.found", String.valueOf(jobId)));
                    missing = true;
                } else {
                    // Only the first match is used; any further children of the filtered list are
                    // ignored.
                    lines.add(toLine(found.getFirst()));
                }
            }
            // The jobs that were found are printed even when another id was unknown.
            if (!lines.isEmpty()) {
                getConsoleService().printTable(new PrintTableRequest().setHeaders(getHeaders()).setLines(lines).setStyle(PrintTableRequest.STYLE.HEADER_LEFT));
            }
            // For ids 1 and 99 where only job 1 exists, this prints an error line for 99, then a
            // one-row table for 1, and returns FAILED.
            return missing ? CommandResponse.fail(CommandResponse.RESULT.FAILED) : CommandResponse.success();
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}
