/*
 * Fetches discovery items through a QuObjectDiscovery adaptor built from the shared CommandContext
 * and maps each one to a DiscoveryItemInfo through toDto, which sets a fixed localized type name
 * and a description built from the bucket count. Every failure is rethrown wrapped in
 * CommandException.
 */
package com.company.product.hypervisors.quobject;

import com.company.product.api.hypervisors.quobject.discovery.QuObjectDiscovery;
import com.company.product.api.hypervisors.quobject.discovery.dto.DiscoveryItemStatesResponseDto;
import com.company.product.api.hypervisors.quobject.discovery.dto.QuObjectDiscoveryItemDto;
import com.company.product.api.util.ApiUtils;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.commands.discovery.integration.DiscoveryItemIntegration;
import com.company.product.services.command.commands.discovery.integration.dto.DiscoveryItemInfo;
import com.company.product.services.i18n.Lang;
import com.company.product.utils.CliUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuObjectDiscoveryItemIntegration implements DiscoveryItemIntegration {

    private final CommandContext context;

    public QuObjectDiscoveryItemIntegration(CommandContext context) {
        this.context = context;
    }

    @Override
    public List<DiscoveryItemInfo> getDiscoveryItems() throws CommandException {
        try {
            QuObjectDiscovery service = context.getAdaptorBuilder().build(QuObjectDiscovery.class);
            DiscoveryItemStatesResponseDto response = service.getDiscoveryItems();
            List<QuObjectDiscoveryItemDto> responseItems = response.getItems();
            final List<DiscoveryItemInfo> itemList;
            // A null list and an empty list both yield the immutable Collections.emptyList(), so
            // callers always get a non-null list but cannot add to it; a non-empty list gets a new
            // ArrayList.
            if (responseItems != null && !responseItems.isEmpty()) {
                itemList = new ArrayList<>();
                for (QuObjectDiscoveryItemDto dto : responseItems) {
                    itemList.add(toDto(dto));
                }
            } else {
                itemList = Collections.emptyList();
            }
            return itemList;

        } catch (Exception e) {
            // Catching Exception turns everything, including a NullPointerException from a null
            // response, into the single checked CommandException the interface declares.
            throw new CommandException(e);
        }
    }

    @Override
    public DiscoveryItemInfo getDiscoveryItem(String vid) throws CommandException {
        try {
            QuObjectDiscovery service = context.getAdaptorBuilder().build(QuObjectDiscovery.class);
            String[] typeInfo = ApiUtils.fromVid(vid);
            // Only element 1 of the fromVid result is used, as the numeric id; a non-numeric value
            // makes Long.valueOf throw, a shorter array throws ArrayIndexOutOfBoundsException, and
            // the catch wraps both.
            QuObjectDiscoveryItemDto item = service.getDiscoveryItem(Long.valueOf(typeInfo[1]));
            return toDto(item);

        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    private DiscoveryItemInfo toDto(QuObjectDiscoveryItemDto dto) {
        // The bucket count feeds both the message argument and pluralize, so the number shown and
        // the form of the localized bucket word come from the same value.
        String description = Lang.get("quobject.c.di.description", dto.getBucketCount(),
                CliUtils.pluralize(Lang.get("name.quobject.bucket"), dto.getBucketCount(), false));
        String typeName = Lang.get("name.quobject.di");
        return new DiscoveryItemInfo()
                .setVid(dto.getVid())
                .setName(dto.getName())
                .setState(dto.getState())
                .setStatus(dto.getStatus())
                .setType(typeName)
                .setDescription(description);
    }
}
