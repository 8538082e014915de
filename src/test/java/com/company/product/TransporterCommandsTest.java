package com.company.product;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TransporterCommandsTest extends StubbedCliTest {

    @Test
    void listShowsEveryTransporter() {
        Run run = cli("--transporter-list");
        assertEquals(0, run.code(), run.err());
        assertTrue(run.out().matches("(?s) ID +: 1\n Name +: Onboard transporter\n Host +: localhost\n Version +: 11.0.0\n State +: OK\n.*"), run.out());
        assertTrue(run.out().matches("(?s).*#\n ID +: 3\n Name +: DR transporter\n Host +: dr.vendor.example\n Version +: 10.5.2\n State +: Inaccessible\n.*"), run.out());
        assertFalse(run.out().contains("Acme"), "another tenant's transporter");
    }

    @Test
    void infoShowsTheOneOrRefuses() {
        Run run = cli("--transporter-info", "2");
        assertEquals(0, run.code(), run.err());
        assertTrue(run.out().matches("(?s) ID +: 2\n Name +: Branch transporter\n.*") && !run.out().contains("#"), run.out());
        Run unknown = cli("--transporter-info", "99");
        assertEquals(3, unknown.code());
        assertTrue(unknown.err().endsWith("No items found.\n"), unknown.err());
        Run bad = cli("--transporter-info", "abc");
        assertEquals(3, bad.code());
        assertTrue(bad.err().contains("\"abc\""), bad.err());
    }

    @Test
    void updateRefreshesOneOrAll() {
        assertEquals(0, cli("--transporter-update", "3").code());
        String out = cli("--transporter-list").out();
        assertTrue(out.matches("(?s).*DR transporter\n.*Status +: Updating\n") && out.contains("Status  : None"), out);

        assertEquals(0, cli("--transporter-update").code());
        assertEquals(3, cli("--transporter-list").out().split("Status +: Updating").length - 1);
    }
}
