/*
 * Produces a job report on the server and either mails it or fetches it as a file. The request
 * carries the optional job id and the format. The send-by-email branch returns right after
 * sendReport; otherwise createReport returns a file, which handleFileResponse stores under the
 * save-to target. A job id that is not a number makes Long.valueOf throw NumberFormatException
 * before any service is built, and that, like every other failure, becomes a CommandException.
 */
package com.company.product.services.command.commands.job;

import com.company.product.api.services.job.management.JobManagement;
import com.company.product.api.services.job.management.dto.JobReportRequestDto;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;

import java.io.File;

public class ReportJobCommand extends AbstractExtDirectCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            // Without an id the report covers all jobs. PDF unless --csv is given.
            String jobId = context.getOptionValue("job-report");
            // Long.valueOf parses base 10, so --job-report 42 selects job 42 and a value like 4x2
            // fails here.
            JobReportRequestDto request = new JobReportRequestDto()
                    .setJobId(jobId == null ? null : Long.valueOf(jobId))
                    .setFormat(context.isOptionPresent("csv") ? JobReportRequestDto.FORMAT.CSV : JobReportRequestDto.FORMAT.PDF);
            JobManagement service = context.getAdaptorBuilder().build(JobManagement.class);
            // Mailing wins over saving; a missing address leaves the recipient to the server.
            if (context.isOptionPresent("send-by-email")) {
                String email = context.getOptionValue("send-by-email");
                service.sendReport(request.setEmail(email));
                return handleEmailResponse(email);
            }
            File report = service.createReport(request);
            // The debug flag is passed through unchanged; how it affects the file handling is
            // decided in handleFileResponse.
            return handleFileResponse(report, context.getOptionValue("save-to"), context.isDebug());
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}
