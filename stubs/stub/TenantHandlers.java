/*
 * Part of the STAND-IN for the backup server (see StubServer): not the server.
 * It serves tenants (MultitenancyManagement) and the MSP certificate.
 */
package stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

/**
 * Tenants and the MSP certificate. Tenants are managed from the master tenant ("0") only, and the
 * master tenant itself is not one of the tenants listed.
 */
class TenantHandlers {

    static void register(StubServer s) {
        s.handle("MultitenancyManagement", "getTenants", call -> {
            JsonNode filter = call.arg(0).path("filter");
            String id = filter.isObject() ? filter.path("value").asText() : null;
            ArrayNode children = StubServer.JSON.createArrayNode();
            for (Map.Entry<String, JsonNode> e : tenants(call).properties()) {
                if (!"0".equals(e.getKey()) && (id == null || id.equals(e.getKey()))) {
                    JsonNode t = e.getValue();
                    ObjectNode dto = children.addObject()
                            .put("uuid", e.getKey())
                            .put("name", t.path("name").asText())
                            .put("enabled", t.path("enabled").asBoolean());
                    dto.set("allocatedSockets", t.get("allocatedSockets"));
                    dto.set("allocatedVms", t.get("allocatedVms"));
                }
            }
            return StubServer.JSON.createObjectNode().set("children", children);
        });
        s.handle("MultitenancyManagement", "setTenantEnabled", call -> {
            String id = call.arg(0).asText();
            JsonNode tenant = tenants(call).get(id);
            if (tenant == null || "0".equals(id)) {
                throw StubServer.fail("TenantNotFoundException", "Tenant " + id + " does not exist.");
            }
            ((ObjectNode) tenant).put("enabled", call.arg(1).asBoolean());
            return null;
        });

        s.handle("MSPCertificateManagement", "getPendingCertificate", call -> pendingCertificate(call));
        s.handle("MSPCertificateManagement", "acceptCertificate", call -> {
            ObjectNode certificate = pendingCertificate(call);
            String fingerprint = call.arg(0).asText();
            if (certificate == null || !fingerprint.equals(certificate.path("fingerprint").asText())) {
                throw StubServer.fail("MSPCertificateException", "No MSP certificate with fingerprint " + fingerprint + " waits for acceptance.");
            }
            certificate.put("accepted", true);
            return null;
        });
    }

    private static ObjectNode tenants(StubServer.Call call) {
        if (!"0".equals(call.tenantId)) {
            throw StubServer.fail("AccessDeniedException", "Tenants are managed from the master tenant only.");
        }
        return (ObjectNode) call.server.getData().get("tenants");
    }

    /**
     * The tenant's MSP certificate while it is not accepted, or null.
     */
    private static ObjectNode pendingCertificate(StubServer.Call call) {
        JsonNode certificate = call.tenant.get("mspCertificate");
        return certificate == null || certificate.path("accepted").asBoolean() ? null : (ObjectNode) certificate;
    }
}
