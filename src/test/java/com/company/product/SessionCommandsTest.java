package com.company.product;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * Help, version, login with and without a second factor, the interactive shell and the argument
 * checks of the command line.
 */
class SessionCommandsTest extends StubbedCliTest {

    /**
     * Puts the command arguments first, then the eight fixed connection arguments with the given
     * user. The array is sized args.length + 8 to hold both.
     */
    private Run as(String user, String... args) {
        String[] all = new String[args.length + 8];
        System.arraycopy(args, 0, all, 0, args.length);
        System.arraycopy(new String[]{"-t", "localhost", "-p", String.valueOf(server.getPort()), "-u", user, "-pwd", "secret"}, 0, all, args.length, 8);
        return raw(all);
    }

    @Test
    void helpAndVersion() {
        // All three help spellings exit with 0 and print the option list, including the
        // interactive shell.
        for (String help : new String[]{"--help", "-?", "-h"}) {
            Run run = raw(help);
            assertEquals(0, run.code());
            assertTrue(run.out().contains("--job-list") && run.out().contains("interactive shell (-i)"), run.out());
        }
        // With no arguments at all the CLI prints the help but exits with 5.
        Run none = raw();
        assertEquals(5, none.code());
        assertTrue(none.out().contains("--job-list"));
        Run version = raw("--version");
        assertEquals(0, version.code());
        assertEquals("1.0.1", version.out().trim());
    }

    @Test
    void loginOutcomes() {
        assertEquals(0, cli("--job-list").code());
        // A wrong password fails login with exit 2.
        Run wrongPassword = raw("--job-list", "-t", "localhost", "-p", String.valueOf(server.getPort()), "-u", "admin", "-pwd", "nope");
        assertEquals(2, wrongPassword.code());
        assertTrue(wrongPassword.err().contains("Login failed: Wrong user name or password."), wrongPassword.err());
        // Port 1 has no server listening, so the connection is refused and the CLI exits with 2.
        Run noServer = raw("--job-list", "-t", "localhost", "-p", "1", "-u", "admin", "-pwd", "secret");
        assertEquals(2, noServer.code());
        assertTrue(noServer.err().contains("Cannot connect to the server at localhost:1."), noServer.err());
        // Reaching the same server by IP address instead of by name fails, and the error names the
        // certificate.
        Run otherName = raw("--job-list", "-t", "127.0.0.1", "-p", String.valueOf(server.getPort()), "-u", "admin", "-pwd", "secret");
        assertEquals(2, otherName.code());
        assertTrue(otherName.err().contains("certificate"), otherName.err());
    }

    @Test
    void twoFactorBranches() {
        // A user with two-factor authentication must pass --token.
        Run noToken = as("twofa", "--job-list");
        assertEquals(2, noToken.code());
        assertTrue(noToken.err().contains("with the token option"), noToken.err());
        assertEquals(0, as("twofa", "--job-list", "--token", "123456").code());
        // A wrong one-time code also exits with 2.
        Run wrongToken = as("twofa", "--job-list", "--token", "000000");
        assertEquals(2, wrongToken.code());
        assertTrue(wrongToken.err().contains("Two-factor authentication failed: Wrong one-time code."), wrongToken.err());
        // A user whose second factor is enabled but not configured is refused even with a correct
        // code.
        Run notConfigured = as("newtwofa", "--job-list", "--token", "123456");
        assertEquals(2, notConfigured.code());
        assertTrue(notConfigured.err().contains("enabled but not configured"), notConfigured.err());
    }

    @Test
    void interactiveShell() {
        InputStream in = System.in;
        try {
            // Script: a quoted "1 2" stays one argument and is refused as an ID, foo becomes --foo
            // and is refused, an unclosed quote is refused, and quit ends the session, so the
            // job-list after it never runs.
            System.setIn(new ByteArrayInputStream("version\njob-info \"1 2\"\nfoo\njob-info \"1\nquit\njob-list\n".getBytes(StandardCharsets.UTF_8)));
            Run run = cli("-i");
            // After failed lines the shell exits with 3 rather than 0.
            assertEquals(3, run.code());
            assertTrue(run.out().startsWith("Welcome to Master Backup! (two-factor authentication used: false)"), run.out());
            assertTrue(run.out().contains(">1.0.1") && run.out().contains("Bye."), run.out());
            assertTrue(run.err().contains("1 2") && run.err().contains("Unrecognized option: --foo")
                    && run.err().contains("Unbalanced quotes."), run.err());
            // Input that ends without quit closes the shell normally with exit 0.
            System.setIn(new ByteArrayInputStream("job-list\n".getBytes(StandardCharsets.UTF_8)));
            Run endOfInput = cli("-i");
            assertEquals(0, endOfInput.code());
            assertTrue(endOfInput.out().contains("Daily VM backup"), endOfInput.out());
        } finally {
            // Restoring the original stdin keeps the scripted input from leaking into later tests.
            System.setIn(in);
        }
    }

    @Test
    void argumentChecks() {
        // An unknown option exits with 1, unlike the value checks below, which exit with 3.
        assertEquals(1, raw("--nope").code());
        String[][] refused = {
                {"-p", "0", "--job-list"}, {"-p", "abc", "--job-list"}, {"--job-list", "--debug", "--debug"},
                {"--job-list", "--backup-type", "full"}, {"--job-list", "stray"}, {"--job-start"}};
        String[] messages = {"Invalid port: 0.", "Invalid port: abc.", "The option debug is given more than once.",
                "The option backup-type does not apply to this command.", "Unexpected arguments: stray", "The option job-start needs a value."};
        // refused and messages are parallel arrays; index i pairs each argument set with its
        // expected error.
        for (int i = 0; i < refused.length; i++) {
            Run run = raw(refused[i]);
            assertEquals(3, run.code(), messages[i]);
            assertTrue(run.err().contains(messages[i]), run.err());
        }
        // --debug makes the failure print the exception class and stack frames.
        Run debug = cli("--job-info", "x", "--debug");
        assertEquals(3, debug.code());
        assertTrue(debug.err().contains("java.lang.NumberFormatException") && debug.err().contains("\tat "), debug.err());
    }
}
