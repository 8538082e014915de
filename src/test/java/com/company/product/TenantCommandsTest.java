/*
 * Runs the CLI's tenant commands against a stubbed server and checks each run's exit code and
 * printed text. Each test starts the CLI through cli or raw. Expected messages come from Lang, so
 * the tests follow the message bundle. Some tests change the stub's data and read it back with
 * server.getData().
 */
package com.company.product;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.company.product.services.i18n.Lang;

import org.junit.jupiter.api.Test;

/**
 * Tenant list, info, enable and disable, the tenant option and the MSP certificate.
 */
class TenantCommandsTest extends StubbedCliTest {

    /**
     * A refused command must end with exit code 3 and the message on standard error. The other
     * stream is passed as the assertion text, so a failure shows what was printed.
     */
    private static void assertFails(Run run, String message) {
        assertEquals(3, run.code(), run.out());
        assertTrue(run.err().contains(message), run.err());
    }

    @Test
    void listShowsTenantsWithAllocationInLicenceUnit() {
        Run run = cli("--tenant-list");
        assertEquals(0, run.code(), run.err());
        // The master licence counts sockets; tenant 3 has no allocation.
        assertTrue(run.out().contains("Acme") && run.out().contains("4 sockets") && run.out().contains("Initech")
                && run.out().contains("Disabled") && run.out().contains(": -") && !run.out().contains("Master"), run.out());
    }

    @Test
    void infoOfOneAndOfUnknownTenant() {
        Run run = cli("--tenant-info", "1");
        assertEquals(0, run.code(), run.err());
        assertTrue(run.out().contains("Acme") && !run.out().contains("Globex"), run.out());
        // An id that names no tenant fails with the shared no-items message.
        assertFails(cli("--tenant-info", "9"), Lang.get("common.no.items"));
    }

    @Test
    void disableThenEnable() {
        assertEquals(0, cli("--tenant-disable", "2").code());
        // Each check is a separate CLI run, so the stubbed server must keep the disabled state
        // between runs.
        assertTrue(cli("--tenant-info", "2").out().contains(Lang.get("common.disabled")));
        assertEquals(0, cli("--tenant-enable", "2").code());
        assertTrue(cli("--tenant-info", "2").out().contains(Lang.get("common.enabled")));
    }

    @Test
    void tenantOptionRunsCommandInsideTenant() {
        Run run = cli("--license-info", "--tenant", "1");
        assertEquals(0, run.code(), run.err());
        // Inside tenant 1 the licence counts VMs, unlike the socket count that the list test sees.
        assertTrue(run.out().contains("Acme Ltd") && run.out().contains("20 VMs"), run.out());
    }

    @Test
    void tenantOptionRefusals() {
        // Tenant 3 and the unknown id 9 are refused with two different messages.
        assertFails(cli("--license-info", "--tenant", "3"), Lang.get("service.command.cannot.resolve.tid2"));
        assertFails(cli("--license-info", "--tenant", "9"), Lang.get("service.command.cannot.resolve.tid1"));
        // raw logs in as the tenant user, not the master, and the tenant option is refused for
        // that login.
        assertFails(raw("--license-info", "--tenant", "2", "-t", "localhost", "-p", String.valueOf(server.getPort()), "-u", "acme", "-pwd", "secret"),
                Lang.get("service.command.tenant.option.not.allowed"));
        // --tenant-list manages tenants, so it runs in the master tenant only and refuses the
        // option.
        assertFails(cli("--tenant-list", "--tenant", "1"), Lang.get("service.command.tenant.option.not.allowed.for.tenant.command"));
    }

    @Test
    void mspCertificateIsShownAndAcceptedOnce() {
        Run run = cli("--msp-certificate-accept");
        assertEquals(0, run.code(), run.err());
        assertTrue(run.out().contains("CN=msp.vendor.example") && run.out().contains(Lang.get("common.ok")), run.out());
        assertTrue(server.getData().at("/tenants/0/mspCertificate/accepted").asBoolean());
        // Once accepted, no certificate waits, so a second run fails.
        assertFails(cli("--msp-certificate-accept"), Lang.get("c.msp.certificate.none"));
    }
}
