/*
 * Runs the command-line program: arguments go to a command handler, and the process exits with the
 * code that handler returns.
 */
package com.company.product.bootstrap;

import com.company.product.services.command.CommandHandlingService;

public class EntryPoint {

    public static void main(String[] args) {
        System.exit(new EntryPoint().start(args));
    }

    private CommandHandlingService handler = new CommandHandlingService();

    public int start(String[] args) {
        return handler.execute(args);
    }
}
