package com.company.product.services.console.call;

import java.util.List;

/**
 * A table to print: HEADER_TOP prints one row per line under the headers and needs a width per
 * column; HEADER_LEFT prints each line as a record with the headers on the left.
 */
public class PrintTableRequest {

    public static enum STYLE {
        HEADER_TOP,
        HEADER_LEFT
    }

    private List<String> headers;
    private List<String[]> lines;
    private List<Integer> widths;
    private STYLE style;

    public List<String> getHeaders() {
        return headers;
    }

    public PrintTableRequest setHeaders(List<String> headers) {
        this.headers = headers;
        return this;
    }

    public List<String[]> getLines() {
        return lines;
    }

    public PrintTableRequest setLines(List<String[]> lines) {
        this.lines = lines;
        return this;
    }

    public List<Integer> getWidths() {
        return widths;
    }

    public PrintTableRequest setWidths(List<Integer> widths) {
        this.widths = widths;
        return this;
    }

    public STYLE getStyle() {
        return style;
    }

    public PrintTableRequest setStyle(STYLE style) {
        this.style = style;
        return this;
    }
}
