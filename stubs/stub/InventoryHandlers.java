/*
 * Part of the STAND-IN for the backup server (see StubServer): not the server.
 * It serves the inventory's discovery items (HypervisorDiscovery).
 */
package stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

/**
 * Stand-in handlers for the inventory: the discovery items of a tenant ("inventory" in its data),
 * each with a vid of its type and a number, e.g. VMWARE_1 or S3_COMPATIBLE_2.
 */
class InventoryHandlers {

    static void register(StubServer s) {
        s.handle("HypervisorDiscovery", "refreshAll", call -> {
            for (JsonNode item : items(call)) {
                ((ObjectNode) item).put("status", "UPDATING");
            }
            return null;
        });
        s.handle("HypervisorDiscovery", "refresh", call -> {
            item(call, call.arg(0).asText()).put("status", "UPDATING");
            return null;
        });
        s.handle("HypervisorDiscovery", "getDiscoveryItems", call -> ofType(call, call.arg(0).asText()));
        s.handle("HypervisorDiscovery", "getDiscoveryItem", call -> item(call, call.arg(0).asText() + "_" + call.arg(1).asLong()));
        s.handle("QuObjectDiscovery", "getDiscoveryItems", call -> StubServer.JSON.createObjectNode().set("items", ofType(call, "QUOBJECT")));
        s.handle("QuObjectDiscovery", "getDiscoveryItem", call -> item(call, "QUOBJECT_" + call.arg(0).asLong()));
        s.handle("VmeDiscovery", "getDiscoveryItems", call -> StubServer.JSON.createObjectNode().set("items", ofType(call, "VME")));
        s.handle("VmeDiscovery", "getDiscoveryItem", call -> item(call, "VME_" + call.arg(0).asLong()));
    }

    private static ArrayNode items(StubServer.Call call) {
        return StubServer.array(call.tenant, "inventory");
    }

    /** The items whose vid has the given type part (the vid up to its last underscore). */
    private static ArrayNode ofType(StubServer.Call call, String type) {
        ArrayNode result = StubServer.JSON.createArrayNode();
        for (JsonNode item : items(call)) {
            String vid = item.path("vid").asText();
            if (vid.substring(0, vid.lastIndexOf('_')).equals(type)) {
                result.add(item);
            }
        }
        return result;
    }

    private static ObjectNode item(StubServer.Call call, String vid) {
        ObjectNode item = StubServer.byId(items(call), "vid", TextNode.valueOf(vid));
        if (item == null) {
            throw StubServer.fail("DiscoveryItemNotFoundException", "Discovery item " + vid + " not found");
        }
        return item;
    }
}
