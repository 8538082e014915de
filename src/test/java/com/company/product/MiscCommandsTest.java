/*
 * Covers the support bundle and the configuration export. The bundle can be saved as a zip, mailed
 * to support or mailed to a given address. The export is written as JSON and includes tenants only
 * when asked. The export test writes the same file name twice, so its second read sees the
 * overwritten file.
 */
package com.company.product;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MiscCommandsTest extends StubbedCliTest {

    @TempDir
    Path dir;

    @Test
    void bundleIsSavedOrMailed() throws IOException {
        // Saving writes support-bundle.zip into the folder; its state.json must hold the server
        // data, including a job name.
        Run saved = cli("--bundle-create", "--save-to", dir.toString());
        assertEquals(0, saved.code(), saved.err());
        try (ZipFile zip = new ZipFile(dir.resolve("support-bundle.zip").toFile())) {
            assertTrue(new String(zip.getInputStream(zip.getEntry("state.json")).readAllBytes()).contains("\"Daily VM backup\""));
        }
        // --send-to-support needs no address, and the output confirms the fixed recipient.
        Run support = cli("--bundle-create", "--send-to-support");
        assertEquals(0, support.code());
        assertTrue(support.out().matches("(?s)MAIL to support@vendor.example: Support bundle .*\nSent by e-mail to support@vendor.example.\n"), support.out());
        // An explicit address is used as given, and the command also runs against tenant 1.
        Run mailed = cli("--bundle-create", "--send-by-email", "ops@acme.example", "--tenant", "1");
        assertEquals(0, mailed.code(), mailed.err());
        assertTrue(mailed.out().matches("(?s)MAIL to ops@acme.example: Support bundle .*\nSent by e-mail to ops@acme.example.\n"), mailed.out());
    }

    @Test
    void exportHoldsTheTenantsOnlyWhenAsked() throws IOException {
        // Without --include-tenants the export holds only the caller's own configuration and no
        // tenants key.
        assertEquals(0, cli("--configuration-export", "--save-to", dir.toString()).code());
        JsonNode own = new ObjectMapper().readTree(dir.resolve("configuration-export.json").toFile());
        assertEquals("Master", own.at("/configuration/name").asText());
        assertFalse(own.has("tenants"));
        assertEquals(0, cli("--configuration-export", "--include-tenants", "--save-to", dir.toString()).code());
        JsonNode all = new ObjectMapper().readTree(dir.resolve("configuration-export.json").toFile());
        // With the flag, tenants are an array; index 1 is the second tenant.
        assertEquals("Acme", all.at("/tenants/1/name").asText());
    }
}
