/*
 * Reads the discovery items of one HvType from the server and maps them to DiscoveryItemInfo. Each
 * call builds a HypervisorDiscovery client from the context's adaptor builder and passes the fixed
 * type. The shared toDto mapping fills the type column from the label key and the description from
 * the item's host. Subclasses supply only the type and the key, through the constructor. Every
 * failure, from building the client to parsing the vid, surfaces as a CommandException that wraps
 * the cause.
 */
package com.company.product.services.command.commands.discovery.integration;

import com.company.product.api.constants.ApiConstants;
import com.company.product.api.services.hypervisor.HypervisorDiscovery;
import com.company.product.api.services.hypervisor.dto.HypervisorDiscoveryItemDto;
import com.company.product.api.util.ApiUtils;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.commands.discovery.integration.dto.DiscoveryItemInfo;
import com.company.product.services.i18n.Lang;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the discovery items of one HvType through HypervisorDiscovery. The integrations of the
 * types without a discovery service of their own name only their type and label key.
 */
public abstract class HypervisorDiscoveryItemIntegration implements DiscoveryItemIntegration {

    private final CommandContext context;
    private final ApiConstants.HvType type;
    private final String typeNameKey;

    /**
     * Only the context is kept, not a client, so the adaptor builder is read again on every call
     * and has to be set on the context before the first read.
     */
    protected HypervisorDiscoveryItemIntegration(CommandContext context, ApiConstants.HvType type, String typeNameKey) {
        this.context = context;
        this.type = type;
        this.typeNameKey = typeNameKey;
    }

    @Override
    public List<DiscoveryItemInfo> getDiscoveryItems() throws CommandException {
        try {
            HypervisorDiscovery service = context.getAdaptorBuilder().build(HypervisorDiscovery.class);
            List<DiscoveryItemInfo> itemList = new ArrayList<>();
            List<HypervisorDiscoveryItemDto> responseItems = service.getDiscoveryItems(type);
            // A null response counts as no items and yields an empty list rather than an error.
            if (responseItems != null) {
                for (HypervisorDiscoveryItemDto dto : responseItems) {
                    itemList.add(toDto(dto));
                }
            }
            return itemList;
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    /**
     * Only the second part of the vid is parsed. A non-numeric part makes Long.valueOf throw, and
     * a vid with fewer than two parts fails on the index; both end as a CommandException.
     */
    @Override
    public DiscoveryItemInfo getDiscoveryItem(String vid) throws CommandException {
        try {
            HypervisorDiscovery service = context.getAdaptorBuilder().build(HypervisorDiscovery.class);
            // The numeric id is the second part of the vid, as for the QuObject and VME items.
            return toDto(service.getDiscoveryItem(type, Long.valueOf(ApiUtils.fromVid(vid)[1])));
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    /**
     * The server's vid, name, state and status pass through unchanged, and the type label is
     * looked up again through Lang for each item.
     */
    private DiscoveryItemInfo toDto(HypervisorDiscoveryItemDto dto) {
        return new DiscoveryItemInfo()
                .setVid(dto.getVid())
                .setName(dto.getName())
                .setState(dto.getState())
                .setStatus(dto.getStatus())
                .setType(Lang.get(typeNameKey))
                .setDescription(dto.getHost());
    }
}
