package com.company.product.services.command.base;

import com.company.product.direct.client.ExtDirectAdaptorBuilder;

import org.apache.commons.cli.CommandLine;

/**
 * What a command runs with: the parsed line, the server it is logged in to and the client for it.
 */
public class CommandContext {

    private CommandLine line;
    private boolean interactive;
    private String host;
    private int port;
    private String tid;
    private boolean debug;
    private ExtDirectAdaptorBuilder adaptorBuilder;

    /**
     * Null when the option is absent, or present without its optional value.
     */
    public String getOptionValue(String name) {
        return line.getOptionValue(name);
    }

    public String getOptionValue(String name, String defaultValue) {
        return line.getOptionValue(name, defaultValue);
    }

    /**
     * All values of a many-valued option, or null when it is absent.
     */
    public String[] getOptionValues(String name) {
        return line.getOptionValues(name);
    }

    public boolean isOptionPresent(String name) {
        return line.hasOption(name);
    }

    public CommandContext setLine(CommandLine line) {
        this.line = line;
        return this;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public CommandContext setInteractive(boolean interactive) {
        this.interactive = interactive;
        return this;
    }

    public String getHost() {
        return host;
    }

    public CommandContext setHost(String host) {
        this.host = host;
        return this;
    }

    public int getPort() {
        return port;
    }

    public CommandContext setPort(int port) {
        this.port = port;
        return this;
    }

    public CommandContext setTid(String tid) {
        this.tid = tid;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public CommandContext setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public ExtDirectAdaptorBuilder getAdaptorBuilder() {
        return adaptorBuilder;
    }

    public CommandContext setAdaptorBuilder(ExtDirectAdaptorBuilder adaptorBuilder) {
        this.adaptorBuilder = adaptorBuilder;
        return this;
    }
}
