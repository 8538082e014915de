/*
 * Turns command-line arguments into a process exit code. The arguments are parsed with Apache
 * Commons CLI and checked further by rejectExtraneousArguments, then handleLine dispatches to the
 * Command class mapped to the first option whose long name has a handler. Login state (the logged
 * flag, tenant id, host and port) and one ExtDirectAdaptorBuilder live on the instance and are
 * reused across commands, so later commands skip login until the server reports not-logged, which
 * triggers one re-login and retry. Interactive mode reads lines from the console or stdin,
 * tokenizes them and sends them through the same validation and handleLine path, keeping the last
 * non-OK result as the session's outcome.
 */
package com.company.product.services.command;

import com.company.product.api.constants.ApiConstants;
import com.company.product.api.services.multitenancy.dto.TenantDto;
import com.company.product.constants.CliConstants;
import com.company.product.direct.client.ExtDirectAdaptorBuilder;
import com.company.product.direct.client.exception.RpcException;
import com.company.product.direct.client.exception.RpcNotLoggedException;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.Command;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.command.base.OptionStorage;
import com.company.product.services.command.commands.LoginCommand;
import com.company.product.services.command.commands.mt.InfoTenantCommand;
import com.company.product.services.command.commands.mt.TenantManagementCommand;
import com.company.product.services.console.ConsoleService;
import com.company.product.services.console.ConsoleServiceImpl;
import com.company.product.services.i18n.Lang;
import com.company.product.services.version.VersionService;
import com.company.product.services.version.VersionServiceException;
import com.company.product.ui.api.filter.ListResponse;
import com.company.product.utils.ObjectUtils;
import com.company.product.utils.Utils;

import java.io.BufferedReader;
import java.io.Console;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLContext;

import org.apache.commons.cli.AlreadySelectedException;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.MissingArgumentException;
import org.apache.commons.cli.MissingOptionException;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.UnrecognizedOptionException;
import org.apache.commons.cli.help.HelpFormatter;
import org.joda.time.DateTime;

public class CommandHandlingService {

    /**
     * Passed to SSLContext.getInstance when the first adaptor builder is created; an unsupported
     * name raises a GeneralSecurityException, which is reported as
     * service.command.ssl.context.failed.
     */
    private static final String TLS_PROTOCOL = "TLSv1.2";

    // Modifier options and the commands they may be combined with: backup-type and full-backup-mode only with
    // job-start; selfheal, verify and spacereclaim only with repository-maintenance.
    private static final Map<String, Set<String>> MODIFIER_SCOPES = Map.of(
            "backup-type", Set.of("job-start"),
            "full-backup-mode", Set.of("job-start"),
            "selfheal", Set.of("repository-maintenance"),
            "verify", Set.of("repository-maintenance"),
            "spacereclaim", Set.of("repository-maintenance"));

    /**
     * Supplies both the normal and the interactive option sets, and the map from long option name
     * to handler class that findSelectedCommand and findCommandHandler consult.
     */
    private final OptionStorage optionStorage;
    private final ConsoleService consoleService;
    /**
     * Set only by doLogin, which clears it at the start of every attempt, so a failed re-login
     * leaves it false.
     */
    private boolean logged = false;
    /**
     * Chooses between printing a stack trace and a one-line error; handleLine only turns it on, so
     * once an interactive line carries --debug it stays on for the session.
     */
    private boolean debug = false;
    /**
     * Tenant id, host and port recorded after a successful login; createCommandContext falls back
     * to them when a later line omits --host or --port, and uses the tenant id unless --tenant
     * resolves another.
     */
    private String loggedTid = null;
    private String savedHost = null;
    private String savedPort = null;

    /**
     * Created lazily by the first createCommandContext call and afterwards updated in place with
     * each call's tenant, host and port, so the SSL context and the other constructor arguments
     * are fixed at first creation.
     */
    private ExtDirectAdaptorBuilder adaptorBuilder;

    public CommandHandlingService() {
        optionStorage = new OptionStorage();
        consoleService = new ConsoleServiceImpl();
    }

    /**
     * No arguments prints help and returns EXIT_NO_ARGUMENTS_SUPPLIED. Parse errors are printed
     * and classified. Any other throwable becomes EXIT_INTERNAL_LOCAL_FAILURE, with a stack trace
     * only when --debug had already been parsed before the failure.
     */
    public int execute(String[] args) {
        try {
            if (args == null || args.length == 0) {
                printHelp(optionStorage.getNormalOptions());
                return CliConstants.EXIT_NO_ARGUMENTS_SUPPLIED;
            }
            Options normalOptions = optionStorage.getNormalOptions();
            CommandLine line = buildParser().parse(normalOptions, args);
            debug = line.hasOption("debug");
            rejectExtraneousArguments(line);
            return toExitCode(handleLine(optionStorage, normalOptions, line, false));
        } catch (ParseException pe) {
            handleParseException(pe, optionStorage.getNormalOptions());
            return classifyParseException(pe);
        } catch (Throwable t) {
            if (debug) {
                t.printStackTrace();
            } else {
                consoleService.printError(Utils.getDescription(t));
            }
            return CliConstants.EXIT_INTERNAL_LOCAL_FAILURE;
        }
    }

    static int toExitCode(CommandResponse.RESULT result) {
        // A switch expression over the enum with no default must name every constant, so adding a
        // RESULT value will not compile until it is mapped here.
        return switch (result) {
            case OK, EXIT_REQUESTED -> CliConstants.EXIT_NORMAL;
            case NOT_RECOGNIZED -> CliConstants.EXIT_UNKNOWN_COMMAND;
            case NOT_LOGGED -> CliConstants.EXIT_CANNOT_LOGIN;
            case FAILED -> CliConstants.EXIT_COMMAND_FAILED;
            case LOCAL_FAILURE -> CliConstants.EXIT_INTERNAL_LOCAL_FAILURE;
        };
    }

    /**
     * Classifies a pre-execution parse failure: an unrecognized option is a usage error (exit 1), while the other
     * parse errors are argument errors (exit 3).
     */
    static int classifyParseException(ParseException pe) {
        return pe instanceof UnrecognizedOptionException ? CliConstants.EXIT_UNKNOWN_COMMAND : CliConstants.EXIT_COMMAND_FAILED;
    }

    /**
     * The CLI grammar: {@link DefaultParser} with long-option abbreviation disabled.
     */
    private static CommandLineParser buildParser() {
        // With partial matching off, an abbreviation such as --ver no longer matches --version; it
        // is an unrecognized option, which classifyParseException maps to EXIT_UNKNOWN_COMMAND. A
        // new parser is built for each parse.
        return DefaultParser.builder().setAllowPartialMatching(false).build();
    }

    /**
     * Rejects invocations whose shape the option grammar cannot rule out on its own: unexpected positional
     * arguments, an invalid {@code --port}, a repeated option, and a modifier option used without the command it
     * is scoped to.
     */
    private void rejectExtraneousArguments(CommandLine line) throws CliUsageException {
        // Leftover positional words occur, for example, when a word follows an option that takes
        // no value.
        if (!line.getArgList().isEmpty()) {
            throw new CliUsageException(Lang.get("cmd.unexpected.arguments", String.join(" ", line.getArgList())));
        }
        String portValue = line.getOptionValue("port");
        if (portValue != null) {
            int portNumber;
            try {
                // Checked here so that a bad value is reported as a usage error before any
                // connection is attempted. For example, "443" passes, while "0", "70000" and "abc"
                // all produce cmd.invalid.port.
                portNumber = Integer.parseInt(portValue);
            } catch (NumberFormatException e) {
                throw new CliUsageException(Lang.get("cmd.invalid.port", portValue));
            }
            if (portNumber < 1 || portNumber > 65535) {
                throw new CliUsageException(Lang.get("cmd.invalid.port", portValue));
            }
        }
        Set<String> seen = new HashSet<>();
        for (Option option : line.getOptions()) {
            // Keyed by the long name when one exists, so the short and long forms of the same
            // option given together count as a repeat.
            String key = option.getLongOpt() != null ? option.getLongOpt() : option.getOpt();
            if (!seen.add(key)) {
                throw new CliUsageException(Lang.get("cmd.duplicate.option", key));
            }
        }
        String command = findSelectedCommand(line);
        for (Option option : line.getOptions()) {
            // Each option listed in MODIFIER_SCOPES needs the selected command in its set. For
            // example, --verify with --job-start fails because job-start is not in
            // {repository-maintenance}, and --verify alone fails because no command is selected.
            Set<String> allowedCommands = MODIFIER_SCOPES.get(option.getLongOpt());
            if (allowedCommands != null && (command == null || !allowedCommands.contains(command))) {
                throw new CliUsageException(Lang.get("cmd.option.not.applicable", option.getLongOpt()));
            }
        }
    }

    /** The command selected on this line, or {@code null} when only global options were given. */
    private String findSelectedCommand(CommandLine line) {
        // Uses the same rule as findCommandHandler, the first option in line order that has a
        // handler, so the scope check and the dispatch agree on which command runs.
        Map<String, Class<? extends Command>> handlers = optionStorage.getCommandHandlers();
        for (Option option : line.getOptions()) {
            String longOpt = option.getLongOpt();
            if (longOpt != null && handlers.containsKey(longOpt)) {
                return longOpt;
            }
        }
        return null;
    }

    private CommandResponse.RESULT goInteractive(CommandResponse.RESULT result) throws IOException {
        // System.console() is null when stdin is not a terminal, so a reader over System.in is
        // used instead; at end of input either one returns null and the loop ends.
        Console console = System.console();
        BufferedReader reader = console == null ? new BufferedReader(new InputStreamReader(System.in)) : null;
        while (true) {
            System.out.print(new DateTime().toLocalTime().toString("HH:mm:ss") + ">");
            String input = console != null ? console.readLine() : reader.readLine();
            if (input == null) {
                // End of input returns the accumulated result. Because result only takes non-OK
                // values, the session's exit code reflects the latest failure even if later
                // commands succeed; a failing command, then a good one, then EOF, yields FAILED.
                return result;
            }
            if (input.isEmpty()) {
                continue;
            }
            // Lets the user type "job-start" for "--job-start". Only the start of the line is
            // prefixed, so later options still need their own dashes; "host x --port 1" becomes
            // "--host x --port 1".
            String normalized = input.startsWith("-") ? input : "--" + input;
            Options interactiveOptions = optionStorage.getInteractiveOptions();
            try {
                CommandLine cmdLine = buildParser().parse(interactiveOptions, tokenize(normalized));
                rejectExtraneousArguments(cmdLine);

                CommandResponse.RESULT commandResult = handleLine(optionStorage, interactiveOptions, cmdLine, true);

                if (CommandResponse.RESULT.EXIT_REQUESTED.equals(commandResult)) {
                    System.out.println(Lang.get("common.bye"));
                    // Leaving the loop returns the accumulated result rather than EXIT_REQUESTED,
                    // so quitting after a failure still reports that failure.
                    break;
                }

                if (!CommandResponse.RESULT.OK.equals(commandResult)) {
                    result = commandResult;
                }
            } catch (ParseException pe) {
                handleParseException(pe, interactiveOptions);
                // Mirrors classifyParseException, but as a RESULT so that it can become the
                // session's outcome.
                result = (pe instanceof UnrecognizedOptionException) ? CommandResponse.RESULT.NOT_RECOGNIZED : CommandResponse.RESULT.FAILED;
            }
        }
        return result;
    }

    /**
     * Splits one interactive command line into arguments, honouring double-quoted spans: a quoted value may
     * contain whitespace (a passphrase, a path with spaces) and is emitted as one argument without the quotes
     * (an empty pair {@code ""} emits an empty argument). Outside quotes, whitespace separates arguments.
     */
    private static String[] tokenize(String line) throws CliUsageException {
        List<String> tokens = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean inQuotes = false;
        // Tracks whether a token has started even if it holds no characters, which is what lets ""
        // emit an empty argument; runs of whitespace therefore emit nothing.
        boolean hasToken = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') {
                // Quotes only toggle the mode and are never copied, so a"b c"d yields the single
                // argument ab cd.
                inQuotes = !inQuotes;
                hasToken = true;
            } else if (!Character.isWhitespace(c) || inQuotes) {
                current.append(c);
                hasToken = true;
            } else if (hasToken) {
                tokens.add(current.toString());
                current.setLength(0);
                hasToken = false;
            }
        }
        if (inQuotes) {
            throw new CliUsageException(Lang.get("cmd.unbalanced.quotes"));
        }
        if (hasToken) {
            tokens.add(current.toString());
        }
        return tokens.toArray(new String[0]);
    }

    private CommandResponse.RESULT handleLine(OptionStorage optionStorage, Options options, CommandLine line, boolean interactive) throws IOException {
        // The checks run in this order, so for example --help combined with a command prints help
        // and runs nothing; an empty option set also prints help.
        if (line.getOptions().length == 0 || line.hasOption("help") || line.hasOption("?")) {
            printHelp(options);
            return CommandResponse.RESULT.OK;
        }

        if (line.hasOption("version")) {
            return printCliVersion();
        }

        if (line.hasOption("exit") || line.hasOption("quit")) {
            return CommandResponse.RESULT.EXIT_REQUESTED;
        }

        // Entering interactive mode is refused inside an interactive session. A failed auto-login
        // does not stop the session; it starts with NOT_LOGGED, which stays the outcome unless a
        // later failure replaces it.
        if (!interactive && line.hasOption("interactive")) {
            CommandResponse.RESULT initialResult = CommandResponse.RESULT.OK;
            if (line.hasOption("username")) {
                // auto-login
                if (!doLogin(line, true)) {
                    initialResult = CommandResponse.RESULT.NOT_LOGGED;
                }
            }
            return goInteractive(initialResult);
        }

        Class<? extends Command> handler = findCommandHandler(optionStorage, line);
        if (!debug) {
            debug = line.hasOption("debug");
        }
        CommandResponse resp;
        if (handler != null) {
            try {
                // Login is attempted lazily, with this same line supplying host, port and
                // credentials; doLogin prints its own error, so only the result is returned here.
                if (!logged) {
                    doLogin(line, interactive);
                }
                if (!logged) {
                    return CommandResponse.RESULT.NOT_LOGGED;
                }

                resp = runCommand(line, handler, interactive);
                // The server reported the session as not logged (for example, expired): log in
                // again with the same line and rerun once; a second not-logged response gives up
                // instead of looping.
                if (resp.isNotLogged()) {
                    // try to re-login and run again
                    doLogin(line, interactive);
                    if (!logged) {
                        return CommandResponse.RESULT.NOT_LOGGED;
                    }
                    resp = runCommand(line, handler, interactive);
                    if (resp.isNotLogged()) {
                        // shouldn't happen!
                        return CommandResponse.RESULT.NOT_LOGGED;
                    } else if (resp.isFailure()) {
                        return CommandResponse.RESULT.FAILED;
                    }
                } else if (resp.isFailure()) {
                    return CommandResponse.RESULT.FAILED;
                }
            } catch (Exception e) {
                if (debug) {
                    e.printStackTrace();
                } else {
                    consoleService.printError(Utils.getDescription(e));
                }
                return CommandResponse.RESULT.FAILED;
            }
        } else {
            return CommandResponse.RESULT.NOT_RECOGNIZED;
        }

        return CommandResponse.RESULT.OK;
    }

    private void printHelp(final Options opt) throws IOException {
        // The final true asks the formatter to generate the usage line from the options, with
        // "cli" as the program name and empty header and footer.
        HelpFormatter formatter = HelpFormatter.builder().get();
        formatter.printHelp(
                "cli",
                "", opt, "", true);
        System.out.println();
        System.out.println(Lang.get("help.last.line"));
    }

    private CommandResponse.RESULT printCliVersion() {
        try {
            System.out.println(VersionService.requireProductVersion().getVersion());
        } catch (VersionServiceException e) {
            if (debug) {
                e.printStackTrace();
            } else {
                consoleService.printError(Lang.get("service.command.version.unavailable"));
            }
            // A missing product version is a local problem, so it maps to
            // EXIT_INTERNAL_LOCAL_FAILURE.
            return CommandResponse.RESULT.LOCAL_FAILURE;
        }
        return CommandResponse.RESULT.OK;
    }

    /**
     * Each run creates a fresh handler through its no-argument constructor. The context is built
     * with ignoreTenant false, so --tenant is resolved here, possibly with a server call. Errors
     * found in the cause chain are rethrown unchanged; an RpcException root cause becomes a
     * response, so that not-logged can drive handleLine's retry; anything else is wrapped.
     */
    private CommandResponse runCommand(CommandLine line, Class<? extends Command> handler, boolean interactive) throws CommandException {
        try {
            assertTenantIdSupported(line, handler);

            CommandContext context = createCommandContext(line, interactive, false, savedHost, savedPort, loggedTid);
            Command cmd = handler.getDeclaredConstructor().newInstance();
            return cmd.setConsoleService(consoleService).run(context);
        } catch (Exception e) {
            Error error = AbstractExtDirectCommand.findFirstError(e);
            if (error != null) {
                throw error; // rethrow as is
            }

            Throwable rootCause = Utils.getRootCause(e);
            if (rootCause instanceof RpcException) {
                return handleRpcException((RpcException) rootCause);
            }
            throw new CommandException(e);
        }
    }

    private void assertTenantIdSupported(CommandLine line, Class<? extends Command> handler) throws CommandException {
        // Checked before the context is built, so a tenant management command with --tenant fails
        // without any tenant lookup on the server.
        String tenantId = line.getOptionValue("tenant");
        if (tenantId != null && !tenantId.isEmpty() && isTenantCommand(handler)) {
            throw new CommandException(Lang.get("service.command.tenant.option.not.allowed.for.tenant.command"));
        }
    }

    private boolean isTenantCommand(Class<?> commandHandlerClass) {
        return commandHandlerClass != null && TenantManagementCommand.class.isAssignableFrom(commandHandlerClass);
    }

    private CommandResponse handleRpcException(RpcException e) {
        // Not-logged is returned without printing because handleLine re-logs in and retries; other
        // RPC errors print their message and fail.
        if (e instanceof RpcNotLoggedException) {
            return CommandResponse.fail(CommandResponse.RESULT.NOT_LOGGED);
        }
        consoleService.printError(e.getMessage());
        return CommandResponse.fail(CommandResponse.RESULT.FAILED);
    }

    private boolean doLogin(CommandLine line, boolean interactive) {
        logged = false;
        try {
            // ignoreTenant is true, so login uses the tenant id from the previous login rather
            // than resolving --tenant, which itself needs a logged-in master tenant.
            CommandContext context = createCommandContext(line, interactive, true, savedHost, savedPort, loggedTid);

            LoginCommand cmd = new LoginCommand();
            CommandResponse resp = cmd.setConsoleService(consoleService).run(context);
            if (resp.isSuccess()) {
                logged = true;
                // The login result object, when present, is taken as the tenant id; the host and
                // port are taken from the context, so later lines without --host or --port reuse
                // them.
                this.loggedTid = resp.getResultObject() == null ? null : (String) resp.getResultObject();
                this.savedHost = context.getHost();
                this.savedPort = String.valueOf(context.getPort());
            }
        } catch (Exception e) {
            Error error = AbstractExtDirectCommand.findFirstError(e);
            if (error != null) {
                throw error; // rethrow as is
            }

            if (debug) {
                e.printStackTrace();
            } else {
                consoleService.printError(Utils.getDescription(e));
            }
            logged = false;
        }
        return logged;
    }

    private CommandContext createCommandContext(CommandLine line, boolean interactive, boolean ignoreTenant,
            String loggedToHost, String loggedToPort, String loggedTid) throws CommandException {
        try {
            // Precedence is explicit option, then the value saved at the last login, then the
            // default; after logging in to one host, a later command line without --host goes to
            // that same host.
            String host = (String) ObjectUtils.firstNonNull(
                    line.getOptionValue("host"),
                    loggedToHost,
                    CliConstants.DEFAULT_HOST
            );
            String port = (String) ObjectUtils.firstNonNull(line.getOptionValue("port"), loggedToPort, CliConstants.DEFAULT_PORT);
            int resolvedPort = Integer.parseInt(port);

            // Login and resolveTid's own lookup pass ignoreTenant true, which stops resolveTid
            // from calling itself through this method.
            String resolvedTid = ignoreTenant ? loggedTid : resolveTid(line, interactive, loggedToHost, loggedToPort, loggedTid);
            if (adaptorBuilder == null) {
                SSLContext sslContext;
                try {
                    // The JDK's own trust managers: the server's certificate must be trusted by the
                    // system's trust store, or by the one that javax.net.ssl.trustStore names, and
                    // must hold the host's name.
                    sslContext = SSLContext.getInstance(TLS_PROTOCOL);
                    sslContext.init(null, null, null);
                } catch (GeneralSecurityException e) {
                    throw new CommandException(Lang.get("service.command.ssl.context.failed"), e);
                }
                adaptorBuilder = new ExtDirectAdaptorBuilder(
                        host, resolvedPort,
                        resolvedTid,
                        ApiConstants.CLIENT_NAME.CLI.toString(),
                        null,
                        null,
                        null,
                        null,
                        sslContext);
            } else {
                // Mutating the shared builder means any context created earlier now sees these new
                // settings too.
                adaptorBuilder
                        .setTid(resolvedTid)
                        .setHost(host)
                        .setPort(resolvedPort);
            }
            return new CommandContext()
                    .setLine(line)
                    .setInteractive(interactive)
                    .setHost(host)
                    .setPort(resolvedPort)
                    .setTid(resolvedTid)
                    .setDebug(debug)
                    .setAdaptorBuilder(adaptorBuilder);
        } catch (Exception e) {
            // Every failure, including a CommandException thrown by resolveTid, is wrapped again
            // here, so callers see the original as the cause.
            throw new CommandException(e);
        }
    }

    /**
     * A non-empty --tenant is allowed only when the logged-in tenant is the master tenant; it is
     * looked up with InfoTenantCommand, and the first match's UUID is used. A disabled tenant
     * gives the tid2 error; a failed lookup, a non-list result or no matches give tid1. Without
     * --tenant the logged-in tenant id is returned.
     */
    private String resolveTid(CommandLine line, boolean interactive, String loggedToHost, String loggedToPort, String loggedTid) throws CommandException {
        String tenantId = line.getOptionValue("tenant");
        if (tenantId != null && !tenantId.isEmpty()) {
            if (!CliConstants.MASTER_TENANT_UUID.equals(loggedTid)) {
                throw new CommandException(Lang.get("service.command.tenant.option.not.allowed"));
            }
            CommandContext context = createCommandContext(line, interactive, true, loggedToHost, loggedToPort, loggedTid);
            InfoTenantCommand cmd = new InfoTenantCommand();
            cmd.setConsoleService(consoleService);
            CommandResponse resp = cmd.run(context, tenantId);
            // The instanceof test alone already excludes null, so the separate null check adds
            // nothing.
            if (resp.isSuccess() && resp.getResultObject() != null && resp.getResultObject() instanceof ListResponse) {
                @SuppressWarnings("unchecked")
                ListResponse<TenantDto> dto = (ListResponse<TenantDto>) resp.getResultObject();
                if (dto.getChildren() != null && !dto.getChildren().isEmpty()) {
                    if (!dto.getChildren().getFirst().isEnabled()) {
                        throw new CommandException(Lang.get("service.command.cannot.resolve.tid2"));
                    }
                    return dto.getChildren().getFirst().getUuid();
                } else {
                    throw new CommandException(Lang.get("service.command.cannot.resolve.tid1"));
                }
            } else {
                throw new CommandException(Lang.get("service.command.cannot.resolve.tid1"));
            }
        }
        return loggedTid;
    }

    private Class<? extends Command> findCommandHandler(OptionStorage optionStorage, CommandLine line) {
        for (Option option : line.getOptions()) {
            // Returns the first option in line order that has a handler; any later command options
            // on the same line are ignored for dispatch.
            Class<? extends Command> handler = optionStorage.getCommandHandlers().get(option.getLongOpt());
            if (handler != null) {
                return handler;
            }
        }
        return null;
    }

    private void handleParseException(Exception pe, Options options) {
        switch (pe) {
            case MissingArgumentException mae -> {
                // Options are named by their long form when they have one, and by their short form
                // otherwise.
                String optionName = mae.getOption().getLongOpt();
                if (optionName == null) {
                    optionName = mae.getOption().getOpt();
                }
                consoleService.printError(Lang.get("cmd.missing.argument", optionName));
            }
            case MissingOptionException moe ->
                    consoleService.printError(Lang.get("cmd.missing.options", Collections.unmodifiableList(options.getRequiredOptions())));
            case UnrecognizedOptionException uoe ->
                    consoleService.printError(Lang.get("cmd.unrecognized.option", uoe.getOption()));
            case AlreadySelectedException ase ->
                    consoleService.printError(Lang.get("cmd.already.selected", ase.getOption().getKey()));
            case CliUsageException cue -> consoleService.printError(cue.getMessage());
            // Also covers a null exception and any other subtype, such as an unbalanced-quote or
            // unexpected-argument error of another kind.
            case null, default -> consoleService.printError(Utils.getDescription(pe));
        }
    }
}
