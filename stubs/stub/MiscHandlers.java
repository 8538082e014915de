/*
 * Part of the STAND-IN for the backup server (see StubServer): not the server.
 * It serves the support bundle and the configuration export.
 */
package stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in support bundle (a zip of the tenant's state) and configuration export (the tenant's data as JSON).
 */
final class MiscHandlers {

    private MiscHandlers() {
    }

    static void register(StubServer s) {
        s.handle("SupportBundleManagement", "create", call -> StubServer.file("support-bundle.zip", bundle(call)));
        s.handle("SupportBundleManagement", "send", call -> {
            StubServer.mail(recipient(call, call.arg(0)), "Support bundle support-bundle.zip (" + bundle(call).length + " bytes)");
            return null;
        });
        s.handle("ConfigurationExportManagement", "export", call -> {
            ObjectNode export = StubServer.JSON.createObjectNode();
            export.put("tenant", call.tenantId);
            export.set("configuration", call.tenant);
            // Only the master tenant has tenants of its own to add.
            if (call.arg(0).asBoolean() && "0".equals(call.tenantId)) {
                ObjectNode tenants = export.putObject("tenants");
                for (var t : call.server.getData().path("tenants").properties()) {
                    if (!"0".equals(t.getKey())) {
                        tenants.set(t.getKey(), t.getValue());
                    }
                }
            }
            return StubServer.file("configuration-export.json", StubServer.JSON.writerWithDefaultPrettyPrinter().writeValueAsBytes(export));
        });
    }

    /** The address asked for, or the tenant's default recipient. */
    static String recipient(StubServer.Call call, JsonNode email) {
        return email.isTextual() && !email.asText().isBlank() ? email.asText() : call.tenant.path("emailRecipient").asText();
    }

    private static byte[] bundle(StubServer.Call call) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("state.json"));
            zip.write(StubServer.JSON.writerWithDefaultPrettyPrinter().writeValueAsBytes(call.tenant));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("about.txt"));
            zip.write(("Support bundle of tenant " + call.tenantId + " (" + call.tenant.path("name").asText() + ")\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
