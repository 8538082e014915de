/*
 * Runs a command-line login against the authentication service and, when the server asks for
 * two-factor authentication, finishes it with a one-time token. run reads the username and
 * password options, falling back to CliConstants defaults, and branches on the login result. A
 * two-FA request hands the returned user info and the token option to proceedWithTwoFa, which
 * either calls loginTwoFa or uses the user's two-FA flags to choose which error to print. Success
 * responses carry the user's tid, a welcome line is printed only in interactive mode, and any
 * exception is wrapped in a CommandException.
 */
package com.company.product.services.command.commands;

import com.company.product.api.services.authentication.AuthenticationManagement;
import com.company.product.api.services.authentication.call.LoginTwoFaRequest;
import com.company.product.api.services.authentication.dto.LoginResponseDto;
import com.company.product.api.services.authentication.dto.UserInfoDto;
import com.company.product.api.services.branding.BrandingManagement;
import com.company.product.constants.CliConstants;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.i18n.Lang;
import com.company.product.services.version.VersionService;
import com.company.product.utils.ObjectUtils;

public class LoginCommand extends AbstractExtDirectCommand {

    @Override
    public CommandResponse run(CommandContext context) throws CommandException {
        try {
            String username = context.getOptionValue("username", CliConstants.DEFAULT_USER);
            String password = context.getOptionValue("password", CliConstants.DEFAULT_PASSWORD);

            AuthenticationManagement authService = context.getAdaptorBuilder().build(AuthenticationManagement.class);

            // The adaptor built above is passed on to proceedWithTwoFa, so the loginTwoFa call
            // goes through the same instance as this first login.
            LoginResponseDto loginResponse = authService.login(username, password, false);

            if (LoginResponseDto.RESULT.OK.equals(loginResponse.getResult())) {
                if (context.isInteractive()) {
                    printLoginWelcomeMessage(context, false);
                }
                // A missing user info still counts as success; the response then carries a null
                // tid instead of throwing.
                return CommandResponse.success(loginResponse.getUserInfo() == null ? null : loginResponse.getUserInfo().getTid());
            } else if (LoginResponseDto.RESULT.REQUEST_LOGIN_TWO_FA.equals(loginResponse.getResult()) ||
                LoginResponseDto.RESULT.REQUEST_SETUP_TWO_FA.equals(loginResponse.getResult())) {
                // The token option is read only on this path, and both the login and the setup
                // two-FA requests take this route. userInfo may be null here.
                String token = context.getOptionValue("token", CliConstants.DEFAULT_OTP_CODE);
                return proceedWithTwoFa(loginResponse.getUserInfo(), token, authService, context);
            } else {
                // Any other result, including a null one, ends here with the server's reason in
                // the message.
                getConsoleService().printError(Lang.get("c.login.fail", loginResponse.getReason()));
                return CommandResponse.fail(CommandResponse.RESULT.FAILED);
            }
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    protected CommandResponse proceedWithTwoFa(
        UserInfoDto userInfo,
        String token,
        AuthenticationManagement authService,
        CommandContext context
    ) throws Exception {
        LoginResponseDto loginResponse;

        // The second login is triggered only when two-FA is configured and a token was supplied;
        // the enabled flag is not checked here.
        if (mustLoginWithTwoFa(userInfo, token)) {
            loginResponse = authService.loginTwoFa(new LoginTwoFaRequest(token));
            if (LoginResponseDto.RESULT.OK.equals(loginResponse.getResult())) {
                if (context.isInteractive()) {
                    printLoginWelcomeMessage(context, true);
                }
                // userInfo is non-null here because mustLoginWithTwoFa required it.
                return CommandResponse.success(userInfo.getTid());
            } else {
                getConsoleService().printError(Lang.get("c.login.twofa.fail", loginResponse.getReason()));
                return CommandResponse.fail(CommandResponse.RESULT.FAILED);
            }
        } else {
            boolean isTwoFaEnabled = userInfo != null && userInfo.getTwoFaInfo() != null &&
                                   userInfo.getTwoFaInfo().getEnabled();
            boolean isTwoFaConfigured = userInfo != null && userInfo.getTwoFaInfo() != null &&
                userInfo.getTwoFaInfo().getConfigured();

            // Reached when two-FA is not configured or no token was given. If two-FA is disabled
            // and there is no token, the result is plain success without a second call. Disabled
            // with a token prints the disable error, and configured with no token asks for the
            // token. Everything else, including a null userInfo or enabled but not configured,
            // reports two-FA as not configured.
            if (userInfo != null && !isTwoFaEnabled && token == null) {
                if (context.isInteractive()) {
                    printLoginWelcomeMessage(context, false);
                }
                return CommandResponse.success(userInfo.getTid());
            } else if (userInfo != null && !isTwoFaEnabled && token != null) {
                getConsoleService().printError(Lang.get("c.login.twofa.disable", "token"));
            } else if (userInfo != null && isTwoFaConfigured && token == null) {
                getConsoleService().printError(Lang.get("c.login.twofa.enable.and.configured", "token"));
            } else {
                getConsoleService().printError(Lang.get("c.login.twofa.enable.not.configured"));
            }
        }

        // The three error branches above fall through to this single failure response.
        return CommandResponse.fail(CommandResponse.RESULT.FAILED);
    }

    private boolean mustLoginWithTwoFa(UserInfoDto userInfo, String token) {
        return userInfo != null
                && userInfo.getTwoFaInfo() != null
                && userInfo.getTwoFaInfo().getConfigured()
                && token != null;
    }

    /**
     * Called only in interactive mode after a successful login; the flag tells the message whether
     * two-FA was used.
     */
    private void printLoginWelcomeMessage(CommandContext context, boolean twoFaWasUsed) throws Exception {
        // Print welcome message
        BrandingManagement brandingService =
            context.getAdaptorBuilder().build(BrandingManagement.class);

        String productName = VersionService.getProductVersion().getProductName();
        String productTitle = null;
        try {
            // Failure to read the branding configuration is not fatal, because productTitle simply
            // stays null.
            productTitle = brandingService.getConfiguration().getProductTitle();
        } catch (Exception e) {
            // Fall back to the product name; only JVM errors are rethrown
            Error error = findFirstError(e);
            // An Error returned by findFirstError for the caught exception is rethrown unchanged;
            // anything else is swallowed.
            if (error != null) {
                throw error;
            }
        }

        // The branding title is preferred; when it is null, firstNonNull is given the product name
        // from VersionService as the fallback.
        System.out.println(Lang.get("c.login.success", ObjectUtils.firstNonNull(productTitle, productName), twoFaWasUsed));
    }
}
