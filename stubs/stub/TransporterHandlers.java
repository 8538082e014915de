/*
 * Part of the STAND-IN for the backup server (see StubServer): not the server.
 * It serves transporters (TransporterManagement).
 */
package stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Stand-in for the server's TransporterManagement: transporters of the tenant, under "transporters".
 */
class TransporterHandlers {

    static void register(StubServer s) {
        s.handle("TransporterManagement", "list", call -> RepoHandlers.list(transporters(call), call.arg(0)));
        s.handle("TransporterManagement", "refresh", call -> {
            ObjectNode t = StubServer.byId(transporters(call), "id", call.arg(0));
            if (t == null) {
                throw StubServer.fail("TransporterNotFoundException", "Transporter " + call.arg(0) + " not found");
            }
            t.put("status", "UPDATING");
            return null;
        });
        s.handle("TransporterManagement", "refreshAll", call -> {
            for (JsonNode t : transporters(call)) {
                ((ObjectNode) t).put("status", "UPDATING");
            }
            return null;
        });
    }

    private static ArrayNode transporters(StubServer.Call call) {
        return StubServer.array(call.tenant, "transporters");
    }
}
