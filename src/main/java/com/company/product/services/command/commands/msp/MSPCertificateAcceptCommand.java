/*
 * Fetches the pending MSP certificate, prints its host, subject, issuer and fingerprint as one
 * record, then accepts it by fingerprint. When nothing is pending, it returns a failure response
 * with the none message and neither prints nor accepts. The print comes before the accept call, so
 * the details are already on screen if acceptance then fails; that failure is wrapped in a
 * CommandException.
 */
package com.company.product.services.command.commands.msp;

import com.company.product.api.services.msp.MSPCertificateManagement;
import com.company.product.api.services.msp.dto.MSPCertificateDto;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.console.call.PrintTableRequest;
import com.company.product.services.i18n.Lang;
import com.company.product.utils.CollectionUtils;

/**
 * Shows the certificate that a managing MSP presented and accepts it.
 */
public class MSPCertificateAcceptCommand extends AbstractExtDirectCommand {

    @Override
    public CommandResponse run(CommandContext c) throws CommandException {
        try {
            MSPCertificateManagement service = c.getAdaptorBuilder().build(MSPCertificateManagement.class);
            MSPCertificateDto certificate = service.getPendingCertificate();
            if (certificate == null) {
                return handleFailure(Lang.get("c.msp.certificate.none"));
            }
            // HEADER_LEFT shows the single row as a record, each header beside its value, so no
            // column widths are set.
            getConsoleService().printTable(new PrintTableRequest()
                    .setHeaders(CollectionUtils.arl(Lang.get("c.msp.certificate.host"), Lang.get("c.msp.certificate.subject"), Lang.get("c.msp.certificate.issuer"), Lang.get("c.msp.certificate.fingerprint")))
                    .setLines(CollectionUtils.<String[]>arl(new String[]{certificate.getHost(), certificate.getSubject(), certificate.getIssuer(), certificate.getFingerprint()}))
                    .setStyle(PrintTableRequest.STYLE.HEADER_LEFT));
            // The fingerprint shown is the one accepted, so a certificate that changed meanwhile is refused.
            service.acceptCertificate(certificate.getFingerprint());
            return handleSuccess();
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }
}
