/*
 * Mutable holder of one discovery item as it is printed; each setter returns the same instance so
 * the mapping can chain the calls. Type and description are plain strings the integration has
 * already rendered, while state and status stay enums that printInfo turns into text.
 */
package com.company.product.services.command.commands.discovery.integration.dto;

import com.company.product.api.constants.ApiConstants;

/**
 * A discovery item of any integration, as the inventory commands print it: the type and the
 * description are already rendered.
 */
public class DiscoveryItemInfo {

    private String vid;
    private String name;
    /**
     * A localized label, not the HvType constant's name.
     */
    private String type;
    private ApiConstants.STATE state;
    private ApiConstants.DISCOVERY_ITEM_STATUS status;
    /**
     * Free text chosen by the integration; HypervisorDiscoveryItemIntegration stores the item's
     * host here.
     */
    private String description;

    public String getVid() {
        return vid;
    }

    public DiscoveryItemInfo setVid(String vid) {
        this.vid = vid;
        return this;
    }

    public String getName() {
        return name;
    }

    public DiscoveryItemInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getType() {
        return type;
    }

    public DiscoveryItemInfo setType(String type) {
        this.type = type;
        return this;
    }

    public ApiConstants.STATE getState() {
        return state;
    }

    public DiscoveryItemInfo setState(ApiConstants.STATE state) {
        this.state = state;
        return this;
    }

    public ApiConstants.DISCOVERY_ITEM_STATUS getStatus() {
        return status;
    }

    public DiscoveryItemInfo setStatus(ApiConstants.DISCOVERY_ITEM_STATUS status) {
        this.status = status;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public DiscoveryItemInfo setDescription(String description) {
        this.description = description;
        return this;
    }
}
