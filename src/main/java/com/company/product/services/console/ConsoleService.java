/*
 * Console output contract in which printLine and printError return the service so that calls can
 * be chained.
 */
package com.company.product.services.console;

import com.company.product.services.console.call.PrintTableRequest;

public interface ConsoleService {

    public void printTable(PrintTableRequest request);
    public ConsoleService printLine(String obj);
    public ConsoleService printError(String obj);
}
