/*
 * One discovered QuObject item: vid, name, health state, refresh status and bucket count,
 * read-only because its fields have no setters.
 */
package com.company.product.api.hypervisors.quobject.discovery.dto;

import com.company.product.api.constants.ApiConstants;

public class QuObjectDiscoveryItemDto {

    private String vid;
    private String name;
    private ApiConstants.STATE state;
    private ApiConstants.DISCOVERY_ITEM_STATUS status;
    /**
     * A primitive, so an answer that omits it leaves 0 rather than null.
     */
    private int bucketCount;

    public String getVid() {
        return vid;
    }

    public String getName() {
        return name;
    }

    public ApiConstants.STATE getState() {
        return state;
    }

    public ApiConstants.DISCOVERY_ITEM_STATUS getStatus() {
        return status;
    }

    public int getBucketCount() {
        return bucketCount;
    }
}
