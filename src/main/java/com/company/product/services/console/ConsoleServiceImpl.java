/*
 * Writes plain lines to standard output and errors to standard error, and prints tables in one of
 * two layouts chosen by the request style: aligned columns under a header row, or one "header:
 * value" line per field.
 */
package com.company.product.services.console;

import com.company.product.services.console.call.PrintTableRequest;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

public class ConsoleServiceImpl implements ConsoleService {

    @Override
    public void printTable(PrintTableRequest request) {
        // Because the comparison is made on the constant, a null style does not throw and falls
        // through to the vertical layout.
        if (PrintTableRequest.STYLE.HEADER_TOP.equals(request.getStyle())) {
            printHTable(request);
        } else {
            printVTable(request);
        }
    }

    @Override
    public ConsoleService printLine(String obj) {
        System.out.println(obj);
        return this;
    }

    @Override
    public ConsoleService printError(String obj) {
        System.err.println(obj);
        return this;
    }

    private void printVTable(PrintTableRequest request) {
        final List<String> headers = request.getHeaders();
        List<String[]> lines = request.getLines();

        int maxHeaderWidth = 0;
        for (String header : headers) {
            if (header.length() > maxHeaderWidth) {
                maxHeaderWidth = header.length();
            }
        }

        // Pads and cuts every header to one more than the longest header, e.g. headers id and name
        // give width 5 and the pattern " %-5.5s: ", so id prints as " id   : ".
        final String format = MessageFormat.format(" %-{0}.{0}s: ", maxHeaderWidth + 1);
        for (Iterator<String[]> iterator = lines.iterator(); iterator.hasNext(); ) {
            String[] line = iterator.next();
            // Values and headers pair up by position, and whichever list is longer has its extra
            // entries dropped.
            for (int i = 0; i < line.length && i < headers.size(); i++) {
                System.out.println(String.format(format, headers.get(i)) + line[i]);
            }
            // The separator goes only between records, never after the last one.
            if (iterator.hasNext()) {
                System.out.println("########################################");
            }
        }
    }

    private void printHTable(PrintTableRequest request) {
        final List<String> headers = request.getHeaders();
        List<String[]> lines = request.getLines();

        String format = "";
        List<Integer> widths = request.getWidths();
        for (int i = 0; i < widths.size(); i++) {
            // Each column is left-justified, padded and cut to its width, with " | " between
            // columns; widths 3 and 5 give "%-3.3s | %-5.5s".
            format += MessageFormat.format(i == widths.size() - 1 ? "%-{0}.{0}s" : "%-{0}.{0}s | ", widths.get(i));
        }

        System.out.format(format, headers.toArray()).println();

        for (String[] line : lines) {
            // The cast spreads the row as separate format arguments. A row with fewer values than
            // widths makes format throw, and extra values are ignored.
            System.out.format(format, (Object[]) line).println();
        }
    }
}
