package com.company.product.api.licensing;

public class LicensingConstants {

    /**
     * What a licence counts: protected sockets or protected VMs.
     */
    public static enum LIMIT_MODE {
        SOCKET,
        VM
    }

    /**
     * Keys of the licensing state's properties.
     */
    public static enum PROPERTY {
        TARGET_LIMIT_MODE,
        SOCKET_COUNT,
        VM_COUNT
    }
}
