/*
 * Lists every job the server returns for an unfiltered list request and prints them as a table
 * with the headers on top. It builds a JobSummaryManagement adaptor from the context, turns each
 * JobInfoDto into a row with the inherited toLine, and takes the headers from getHeaders. An
 * absent or empty list prints the no-items line and still returns success. Any exception,
 * including one from the service, is wrapped in a CommandException.
 */
package com.company.product.services.command.commands.job;

import com.company.product.api.services.job.summary.JobSummaryManagement;
import com.company.product.api.services.job.summary.dto.JobInfoDto;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.console.call.PrintTableRequest;
import com.company.product.services.i18n.Lang;
import com.company.product.ui.api.filter.ListRequest;
import com.company.product.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ListJobsCommand extends AbstractJobCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            JobSummaryManagement service = context.getAdaptorBuilder().build(JobSummaryManagement.class);
            List<JobInfoDto> jobs = service.list(new ListRequest()).getChildren();
            if (jobs == null || jobs.isEmpty()) {
                getConsoleService().printLine(Lang.get("common.no.items"));
                return CommandResponse.success();
            }
            List<String[]> lines = new ArrayList<>(jobs.size());
            for (JobInfoDto job : jobs) {
                // Each toLine array is one row; its length must equal the four widths and the
                // header count, since HEADER_TOP needs a width per column.
                lines.add(toLine(job));
            }
            // One row per job; longer values are cut to the column width.
            getConsoleService().printTable(new PrintTableRequest().setHeaders(getHeaders()).setLines(lines)
                    .setWidths(CollectionUtils.arl(6, 30, 26, 52)).setStyle(PrintTableRequest.STYLE.HEADER_TOP));
            return CommandResponse.success();
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}
