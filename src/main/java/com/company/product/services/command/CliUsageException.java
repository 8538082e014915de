/*
 * Signals wrong command-line usage as a commons-cli ParseException that carries only a message.
 */
package com.company.product.services.command;

import org.apache.commons.cli.ParseException;

public class CliUsageException extends ParseException {

    public CliUsageException(String message) {
        super(message);
    }
}
