/*
 * Base for the CLI tests: each subclass gets one StubServer for all its tests, and every command
 * runs in-process through EntryPoint. cli adds the connection and admin login arguments, while raw
 * passes arguments as given. Both return a Run holding the exit code and the captured stdout and
 * stderr.
 */
package com.company.product;

import com.company.product.bootstrap.EntryPoint;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import stub.StubServer;

/**
 * Runs the CLI in-process against a fresh stand-in server, one per test class, on a free port.
 */
public abstract class StubbedCliTest {

    /**
     * Static and created once per class, so state changed by one test is seen by the next.
     */
    protected static StubServer server;

    protected record Run(int code, String out, String err) {
    }

    @BeforeAll
    static void startServer() throws Exception {
        // Port 0 makes the server pick a free port; getPort reports the actual one.
        server = new StubServer(Path.of("stubs/server-data.json"), 0);
    }

    @AfterAll
    static void stopServer() {
        server.stop();
    }

    /**
     * Runs the command as the master tenant's admin.
     */
    protected Run cli(String... args) {
        // The connection options come after the command's own arguments.
        return raw(Stream.concat(Arrays.stream(args), Stream.of("-t", "localhost", "-p", String.valueOf(server.getPort()), "-u", "admin", "-pwd", "secret")).toArray(String[]::new));
    }

    /**
     * Swaps System.out and System.err for UTF-8 buffers while EntryPoint runs, then restores them
     * in finally, even if start throws.
     */
    protected Run raw(String... args) {
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
        ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(outBytes, true, StandardCharsets.UTF_8));
            System.setErr(new PrintStream(errBytes, true, StandardCharsets.UTF_8));
            int code = new EntryPoint().start(args);
            return new Run(code, outBytes.toString(StandardCharsets.UTF_8), errBytes.toString(StandardCharsets.UTF_8));
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
    }
}
