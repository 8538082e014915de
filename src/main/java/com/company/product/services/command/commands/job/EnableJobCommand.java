/*
 * Enables every job whose id is given to the job-enable option, sending all ids to JobManagement
 * in one server call, and then reports success. Any failure, including one while converting the
 * ids, becomes a CommandException.
 */
package com.company.product.services.command.commands.job;

import com.company.product.api.services.job.management.JobManagement;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;

public class EnableJobCommand extends AbstractExtDirectCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            // Every value of the many-valued option goes into one array, so the server receives a
            // single enable request.
            Long[] jobIds = toLongArray(context.getOptionValues("job-enable"));
            JobManagement service = context.getAdaptorBuilder().build(JobManagement.class);
            service.enable(jobIds);
            return handleSuccess();
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}
