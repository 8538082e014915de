package com.company.product.api.services.multitenancy.dto;

/**
 * A tenant and the share of the master licence allocated to it, in sockets and in VMs.
 */
public class TenantDto {
    private String uuid;
    private String name;
    private boolean enabled;
    private Long allocatedSockets;
    private Long allocatedVms;

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Long getAllocatedSockets() {
        return allocatedSockets;
    }

    public Long getAllocatedVms() {
        return allocatedVms;
    }
}
