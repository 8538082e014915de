/*
 * Part of the STAND-IN for the backup server (see StubServer): not the server.
 * It serves repositories and their maintenance (BackupManagement).
 */
package stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Stand-in for the server's BackupManagement: repositories of the tenant, under "repositories".
 */
class RepoHandlers {

    static void register(StubServer s) {
        s.handle("BackupManagement", "list", call -> list(repos(call), call.arg(0)));
        s.handle("BackupManagement", "refresh", call -> {
            refresh(repo(call, call.arg(0)));
            return null;
        });
        s.handle("BackupManagement", "refreshAll", call -> {
            for (JsonNode r : repos(call)) {
                refresh((ObjectNode) r);
            }
            return null;
        });
        s.handle("BackupManagement", "attach", call -> {
            setAttached(repo(call, call.arg(0)), true);
            return null;
        });
        s.handle("BackupManagement", "detach", call -> {
            setAttached(repo(call, call.arg(0)), false);
            return null;
        });
        s.handle("BackupManagement", "startMaintenance", call -> {
            JsonNode req = call.arg(0);
            ObjectNode r = repo(call, req.get("id"));
            boolean selfHealing = req.path("selfHealing").asBoolean();
            // A federated member cannot self-heal: refused when the client asks to hear about it,
            // skipped otherwise. The server escapes the name and names the exception at the end.
            if (selfHealing && r.hasNonNull("federatedRepositoryId")) {
                if (req.path("reportUnsupportedSelfHealing").asBoolean()) {
                    String name = r.path("name").asText().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
                    throw StubServer.fail("FederatedRepositorySelfHealingNotSupportedException",
                            "Self-healing is not supported for &quot;" + name + "&quot;, a member of a federated repository"
                                    + " (FederatedRepositorySelfHealingNotSupportedException)");
                }
                selfHealing = false;
            }
            // The repository runs the first task asked for; the status shows it.
            String status = selfHealing ? "SELF_HEALING"
                    : req.path("verifyBackups").asBoolean() ? "VERIFY_BACKUPS"
                    : req.path("spaceReclaim").asBoolean() ? "SPACE_RECLAIM" : null;
            if (status != null) {
                start(r, status);
            }
            return null;
        });
        s.handle("BackupManagement", "stopMaintenance", call -> {
            ObjectNode r = repo(call, call.arg(0));
            String status = r.path("status").asText();
            if (!status.equals("SELF_HEALING") && !status.equals("VERIFY_BACKUPS") && !status.equals("SPACE_RECLAIM")) {
                throw StubServer.fail("NoMaintenanceRunningException", "No maintenance is running on repository " + r.path("name").asText());
            }
            r.put("status", "STOPPING_" + status);
            return null;
        });
    }

    /** The items of a ListRequest: the one its id filter names (none when unknown), or all. */
    static ObjectNode list(ArrayNode items, JsonNode request) {
        JsonNode filter = request.path("filter");
        ArrayNode children = StubServer.JSON.createArrayNode();
        if (filter.isMissingNode() || filter.isNull()) {
            children.addAll(items);
        } else {
            ObjectNode item = StubServer.byId(items, filter.path("property").asText(), filter.get("value"));
            if (item != null) {
                children.add(item);
            }
        }
        ObjectNode response = StubServer.JSON.createObjectNode();
        response.set("children", children);
        return response;
    }

    private static ArrayNode repos(StubServer.Call call) {
        return StubServer.array(call.tenant, "repositories");
    }

    private static ObjectNode repo(StubServer.Call call, JsonNode id) {
        ObjectNode r = StubServer.byId(repos(call), "id", id);
        if (r == null) {
            throw StubServer.fail("BackupRepositoryNotFoundException", "Repository " + id + " not found");
        }
        return r;
    }

    private static void refresh(ObjectNode r) {
        start(r, "UPDATING");
    }

    private static void start(ObjectNode r, String status) {
        r.put("status", status);
        r.put("progress", 0.0);
        r.put("operationStart", System.currentTimeMillis());
    }

    private static void setAttached(ObjectNode r, boolean attached) {
        if (r.path("attached").asBoolean() == attached) {
            throw StubServer.fail("BackupRepositoryStateException",
                    "Repository " + r.path("name").asText() + " is already " + (attached ? "attached" : "detached"));
        }
        r.put("attached", attached);
    }
}
