/*
 * Checked failure of a command run; each command shown here wraps whatever it catches in one,
 * keeping the original as the cause.
 */
package com.company.product.services.command.base;

public class CommandException extends Exception {

    public CommandException(String message) {
        super(message);
    }

    public CommandException(Throwable cause) {
        super(cause);
    }

    public CommandException(String message, Throwable cause) {
        super(message, cause);
    }
}
