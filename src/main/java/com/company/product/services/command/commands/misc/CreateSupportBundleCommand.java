/*
 * Builds a support bundle on the server and either sends it by mail or saves it locally. The
 * options are checked in a fixed order: send-to-support first, then send-by-email. Only when
 * neither is present is the bundle created and handed to handleFileResponse with the save-to
 * target. So when both mail options are given, the bundle goes to the support address alone.
 */
package com.company.product.services.command.commands.misc;

import com.company.product.api.services.support.SupportBundleManagement;
import com.company.product.constants.CliConstants;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.version.VersionService;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public class CreateSupportBundleCommand extends AbstractExtDirectCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            SupportBundleManagement service = context.getAdaptorBuilder().build(SupportBundleManagement.class);
            if (context.isOptionPresent("send-to-support")) {
                // The support address of the version file, or the built-in one when it has none.
                String support = StringUtils.defaultIfBlank(VersionService.getProductVersion().getSupportEmail(), CliConstants.FALLBACK_SUPPORT_EMAIL);
                service.send(support);
                return handleEmailResponse(support);
            }
            if (context.isOptionPresent("send-by-email")) {
                // A send-by-email option without a value yields null, which is passed both to send
                // and to handleEmailResponse.
                String email = context.getOptionValue("send-by-email");
                service.send(email);
                return handleEmailResponse(email);
            }
            File bundle = service.create();
            return handleFileResponse(bundle, context.getOptionValue("save-to"), context.isDebug());
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}
