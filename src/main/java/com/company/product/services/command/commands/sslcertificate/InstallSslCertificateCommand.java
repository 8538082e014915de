/*
 * Installs a new SSL certificate from a local certificate file, a private key file and an optional
 * intermediate file, then waits for the server to report the result. run validates the files,
 * stops if the service reports blocking items, dismisses any earlier install state, submits the
 * files and hands off to pollInstallState. pollInstallState queries the install state once a
 * second for up to two minutes. Connection failures and timeouts during submission or polling
 * don't end the command. It keeps waiting until the state is SUCCEEDED or FAILED, or until the
 * deadline passes.
 */
package com.company.product.services.command.commands.sslcertificate;

import com.company.product.api.services.core.dto.OperationCheckResponseDto;
import com.company.product.api.services.sslcertificate.SSLCertificateManagement;
import com.company.product.api.services.sslcertificate.dto.InstallStateDto;
import com.company.product.direct.client.exception.RpcConnectTimeoutException;
import com.company.product.direct.client.exception.RpcHttpHostConnectException;
import com.company.product.direct.client.exception.RpcNotLoggedException;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.command.commands.mt.TenantManagementCommand;
import com.company.product.services.i18n.Lang;
import com.company.product.utils.Utils;

import java.io.File;
import java.net.ConnectException;
import java.net.http.HttpTimeoutException;

public class InstallSslCertificateCommand extends AbstractExtDirectCommand implements TenantManagementCommand {
    /**
     * The interval and timeout together allow at most about 120 polls. The deadline is measured
     * with System.nanoTime, so changes to the wall clock don't move it.
     */
    private static final long POLL_INTERVAL_MS = 1000;
    private static final long POLL_TIMEOUT_MS = 120_000;

    @Override
    public CommandResponse run(CommandContext c) throws CommandException {
        try {
            File certificateFile = new File(c.getOptionValue("ssl-certificate-install"));
            String privateKeyPath = c.getOptionValue("private-key");
            String intermediatePath = c.getOptionValue("intermediate-certificate");
            String privateKeyPassword = c.getOptionValue("private-key-password");

            // A private key is mandatory. The intermediate certificate is optional and is
            // validated only when a path is given.
            if (privateKeyPath == null) {
                return handleFailure(Lang.get("c.ssl.certificate.key.required"));
            }
            File privateKeyFile = new File(privateKeyPath);
            File intermediateFile = (intermediatePath != null) ? new File(intermediatePath) : null;

            // Checks run in the order certificate, key, intermediate and stop at the first
            // problem, so only one error message is printed.
            CommandResponse invalid = validateFile(certificateFile, "c.ssl.certificate.cert.cannot.read");
            if (invalid == null) invalid = validateFile(privateKeyFile, "c.ssl.certificate.key.cannot.read");
            if (invalid == null && intermediateFile != null)
                invalid = validateFile(intermediateFile, "c.ssl.certificate.intermediate.cannot.read");
            if (invalid != null) return invalid;

            // The files go to the service in this order: private key, certificate, then the
            // intermediate certificate when present.
            File[] files = intermediateFile != null
                    ? new File[]{privateKeyFile, certificateFile, intermediateFile}
                    : new File[]{privateKeyFile, certificateFile};

            SSLCertificateManagement service = c.getAdaptorBuilder().build(SSLCertificateManagement.class);

            OperationCheckResponseDto check = service.canInstallNewCertificate();
            if (check.getBlockingItems() != null && check.getBlockingItems().length > 0) {
                return handleFailure(Lang.get("c.ssl.certificate.blocked"));
            }

            // Dismissing the previous state before submitting means the polls below see the state
            // of this installation.
            service.dismissState();

            try {
                service.installNewCertificate(privateKeyPassword, files, null);
            } catch (Exception submitError) {
                // A connection failure or timeout here is swallowed and polling still runs. Any
                // other exception is rethrown and wrapped by the outer catch.
                if (!isTransientConnectorError(submitError)) {
                    throw submitError;
                }
            }

            return pollInstallState(service);
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    private CommandResponse validateFile(File file, String messageKey) {
        // An unreadable file, a directory or a zero-length file fails. A null return means the
        // file passed.
        if (!file.canRead() || file.isDirectory() || file.length() == 0) {
            return handleFailure(Lang.get(messageKey));
        }
        return null;
    }

    private CommandResponse pollInstallState(SSLCertificateManagement service) {
        // The deadline is in nanoseconds: 120,000 ms × 1,000,000 = 1.2 × 10^11 ns from now.
        long deadline = System.nanoTime() + POLL_TIMEOUT_MS * 1_000_000;
        while (true) {
            long remainingMs = (deadline - System.nanoTime()) / 1_000_000;
            if (remainingMs <= 0) {
                return handleFailure(Lang.get("c.ssl.certificate.timeout"));
            }
            try {
                // Sleeps for the shorter of one second and the time left, so with 400 ms left the
                // sleep is 400 ms and never runs past the deadline.
                Thread.sleep(Math.min(POLL_INTERVAL_MS, remainingMs));
            } catch (InterruptedException e) {
                // Restores the interrupt flag and reports the outcome as unconfirmed, because the
                // submitted install has not reported a final state.
                Thread.currentThread().interrupt();
                return handleFailure(Lang.get("c.ssl.certificate.unconfirmed"));
            }
            // Checked again after sleeping so that no query is sent once the deadline has passed.
            if (System.nanoTime() >= deadline) {
                return handleFailure(Lang.get("c.ssl.certificate.timeout"));
            }
            InstallStateDto state;
            try {
                state = service.getInstallState();
            } catch (Exception e) {
                // A not-logged-in error anywhere in the cause chain also gives "unconfirmed"
                // rather than an error description.
                if (hasCause(e, RpcNotLoggedException.class)) {
                    return handleFailure(Lang.get("c.ssl.certificate.unconfirmed"));
                }
                if (isTransientConnectorError(e)) {
                    // Jumps back to the deadline check, so repeated connection errors end in the
                    // timeout message instead of looping forever.
                    continue;
                }
                return handleFailure(Utils.getDescription(e));
            }
            if (state.getState() == InstallStateDto.STATE.SUCCEEDED) {
                return handleSuccess();
            }
            // Any state other than SUCCEEDED or FAILED falls through and the loop polls again. A
            // failure without a reason gets a generic message.
            if (state.getState() == InstallStateDto.STATE.FAILED) {
                String reason = state.getFailureReason();
                return handleFailure(reason != null ? reason : Lang.get("c.ssl.certificate.failed"));
            }
        }
    }

    private static boolean isTransientConnectorError(Throwable t) {
        return hasCause(t, RpcHttpHostConnectException.class)
                || hasCause(t, RpcConnectTimeoutException.class)
                || hasCause(t, ConnectException.class)
                || hasCause(t, HttpTimeoutException.class);
    }

    private static boolean hasCause(Throwable t, Class<? extends Throwable> type) {
        // Walks the cause chain from t down. It stops at the end of the chain or at an exception
        // that names itself as its own cause.
        for (Throwable c = t; c != null; c = (c.getCause() == c) ? null : c.getCause()) {
            if (type.isInstance(c)) return true;
        }
        return false;
    }
}
