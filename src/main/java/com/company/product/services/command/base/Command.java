package com.company.product.services.command.base;

import com.company.product.services.console.ConsoleService;

/**
 * One CLI command: it reads its options from the context and talks to the server through the
 * context's adaptor builder.
 */
public interface Command {

    CommandResponse run(CommandContext context) throws CommandException;

    Command setConsoleService(ConsoleService consoleService);
}
