/*
 * Runs the inventory commands through the CLI in-process and checks what they print: the list
 * across integrations, info by VID, updates of one item or all, and the refusal of malformed VIDs.
 * Each test reads a single item through record, which cuts the output into blocks on runs of '#'
 * and keeps the block holding that VID's value line. All tests share the class's one StubServer,
 * so an update made here stays visible to later runs in the same class.
 */
package com.company.product;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * The inventory commands over items of several integrations: the shared HypervisorDiscovery ones,
 * QuObject and VME.
 */
class InventoryCommandsTest extends StubbedCliTest {

    /** The printed record of one item, e.g. " VID : VMWARE_1 ... Description : ...". */
    private static String record(String out, String vid) {
        // Matching ": " + vid + "\n" means VMWARE_1 cannot hit a VMWARE_10 line. When nothing
        // matches, the result is "", so a missing item fails the caller's assertion instead of
        // throwing.
        return Arrays.stream(out.split("#+")).filter(r -> r.contains(": " + vid + "\n")).findFirst().orElse("");
    }

    @Test
    void listShowsItemsOfEveryIntegration() {
        Run run = cli("--inventory-list");
        assertEquals(0, run.code(), run.err());
        // The (?s) flag lets '.' cross line breaks, so type, status and host must appear in this
        // order inside the one record.
        assertTrue(record(run.out(), "VMWARE_2").matches("(?s).*VMware.*Warning.*esxi2.lab.example.*"), run.out());
        assertTrue(record(run.out(), "S3_COMPATIBLE_2").contains("S3-compatible storage"), run.out());
        assertTrue(record(run.out(), "QUOBJECT_1").contains("3 buckets"), run.out());
        // The trailing newline pins the singular form, so "1 buckets" fails.
        assertTrue(record(run.out(), "QUOBJECT_2").contains("1 bucket\n"), run.out());
        assertTrue(record(run.out(), "VME_1").matches("(?s).*VME cluster.*vme-a.lab.example.*"), run.out());
        assertTrue(record(run.out(), "VME_2").matches("(?s).*VME host.*Error.*"), run.out());
        // NAS_1 belongs to another tenant, so the default tenant's list must not show it.
        assertFalse(run.out().contains("NAS_1"), "another tenant's item");

        // Tenant 2 has no items; the CLI prints a message and still exits 0.
        Run empty = cli("--inventory-list", "--tenant", "2");
        assertEquals(0, empty.code(), empty.err());
        assertEquals("No items found.", empty.out().trim());
    }

    @Test
    void infoReadsThroughTheIntegrationOfTheVidsType() {
        // A lower-case VID is accepted, and "S3_Compatible_2" below shows mixed case is accepted
        // too.
        Run vme = cli("--inventory-info", "vme_1");
        assertEquals(0, vme.code(), vme.err());
        // A single item is printed as one record with no '#' separator at all.
        assertTrue(vme.out().matches("(?s) VID +: VME_1\n.*VME cluster.*") && !vme.out().contains("#"), vme.out());
        Run s3 = cli("--inventory-info", "S3_Compatible_2");
        assertEquals(0, s3.code(), s3.err());
        assertTrue(s3.out().contains("s3-archive") && s3.out().contains("S3-compatible storage"), s3.out());
    }

    @Test
    void updateRefreshesOneOrAll() {
        // With a VID, only that item turns to Updating; QUOBJECT_1 of another integration stays as
        // it was.
        assertEquals(0, cli("--inventory-update", "hyperv_1").code());
        String out = cli("--inventory-list").out();
        assertTrue(record(out, "HYPERV_1").contains("Updating"), out);
        assertFalse(record(out, "QUOBJECT_1").contains("Updating"), out);

        // Without a VID, every item is refreshed, whatever its integration.
        assertEquals(0, cli("--inventory-update").code());
        out = cli("--inventory-list").out();
        assertTrue(record(out, "QUOBJECT_1").contains("Updating") && record(out, "VME_2").contains("Updating"), out);
    }

    @Test
    void vidChecks() {
        // The three cases are a VID with no number, an unknown type and a malformed form; each
        // exits with 3 and echoes the argument exactly as given.
        for (String[] args : new String[][]{{"--inventory-info", "vmware"}, {"--inventory-info", "FOO_1"}, {"--inventory-update", "bad-1"}}) {
            Run run = cli(args);
            assertEquals(3, run.code());
            assertTrue(run.err().contains("Invalid id: " + args[1]), run.err());
        }
    }
}
