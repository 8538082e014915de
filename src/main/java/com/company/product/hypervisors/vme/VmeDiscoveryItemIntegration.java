/*
 * Fetches discovery items through a VmeDiscovery adaptor built from the shared CommandContext and
 * maps each one to a localized DiscoveryItemInfo. The type shown comes from the item's target vid:
 * a valid vid is decoded and its first element is mapped to a localized type name, while an
 * invalid one gives the not-applicable text. The description is the item's host, and every failure
 * is rethrown as CommandException.
 */
package com.company.product.hypervisors.vme;

import com.company.product.api.constants.ApiConstants;
import com.company.product.api.hypervisors.vme.discovery.VmeDiscovery;
import com.company.product.api.hypervisors.vme.discovery.dto.GetVmeDiscoveryItemStatesResponseDto;
import com.company.product.api.hypervisors.vme.discovery.dto.VmeDiscoveryItemDto;
import com.company.product.api.util.ApiUtils;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.commands.discovery.integration.DiscoveryItemIntegration;
import com.company.product.services.command.commands.discovery.integration.dto.DiscoveryItemInfo;
import com.company.product.services.core.exceptions.FeatureNotSupportedException;
import com.company.product.services.i18n.Lang;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VmeDiscoveryItemIntegration implements DiscoveryItemIntegration {

    private final CommandContext context;

    public VmeDiscoveryItemIntegration(CommandContext context) {
        this.context = context;
    }

    @Override
    public List<DiscoveryItemInfo> getDiscoveryItems() throws CommandException {
        try {
            VmeDiscovery service = context.getAdaptorBuilder().build(VmeDiscovery.class);
            GetVmeDiscoveryItemStatesResponseDto response = service.getDiscoveryItems();
            List<VmeDiscoveryItemDto> responseItems = response.getItems();
            final List<DiscoveryItemInfo> itemList;
            // Null and empty both give the immutable empty list, so the result is never null.
            if (responseItems != null && !responseItems.isEmpty()) {
                itemList = new ArrayList<>();
                for (VmeDiscoveryItemDto dto : responseItems) {
                    itemList.add(toDto(dto));
                }
            } else {
                itemList = Collections.emptyList();
            }
            return itemList;

        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    @Override
    public DiscoveryItemInfo getDiscoveryItem(String vid) throws CommandException {
        try {
            VmeDiscovery service = context.getAdaptorBuilder().build(VmeDiscovery.class);
            String[] typeInfo = ApiUtils.fromVid(vid);
            // Element 1 of the decoded vid must parse as a long; a bad value throws, and the catch
            // below wraps it.
            VmeDiscoveryItemDto item = service.getDiscoveryItem(Long.valueOf(typeInfo[1]));
            return toDto(item);

        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    private DiscoveryItemInfo toDto(VmeDiscoveryItemDto dto) {
        // isValidVid is checked first so that fromVid only receives a vid it accepts; an invalid
        // target leaves the array null.
        String[] topmostResourceTypeInfo = ApiUtils.isValidVid(dto.getTargetVid()) ? ApiUtils.fromVid(dto.getTargetVid()) : null;
        // Element 0 is passed on as an enum constant name, so it must spell one exactly.
        String typeName = topmostResourceTypeInfo == null ? Lang.get("common.na") : resolveTypeDisplayName(topmostResourceTypeInfo[0]);
        return new DiscoveryItemInfo()
                .setVid(dto.getVid())
                .setName(dto.getName())
                .setState(dto.getState())
                .setStatus(dto.getStatus())
                .setType(typeName)
                .setDescription(dto.getHost());
    }

    private String resolveTypeDisplayName(String typeName) {
        // valueOf needs the exact constant name and throws IllegalArgumentException for anything
        // else; because toDto runs inside the try blocks, that error surfaces as CommandException.
        ApiConstants.VME_TYPE type = ApiConstants.VME_TYPE.valueOf(typeName);
        final String displayNameKey;
        // Only four types have display keys, so for example VME_HOST shows the text under
        // name.vme.host; any other constant reaches the default and throws
        // FeatureNotSupportedException, which the callers' catch also wraps.
        switch (type) {
            case VME_CLOUD:
                displayNameKey = "name.vme.cloud";
                break;

            case VME_CLUSTER:
                displayNameKey = "name.vme.cluster";
                break;

            case VME_HOST:
                displayNameKey = "name.vme.host";
                break;

            case VME_MANAGER:
                displayNameKey = "name.vme.manager";
                break;

            default:
                throw new FeatureNotSupportedException("unsupported type: " + type);
        }
        return Lang.get(displayNameKey);
    }
}
