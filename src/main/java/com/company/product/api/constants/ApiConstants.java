package com.company.product.api.constants;

public class ApiConstants {

    /**
     * The kind of client that calls the server.
     */
    public static enum CLIENT_NAME {
        CLI
    }

    /**
     * The platforms whose items the inventory discovers; a discovery item's vid starts with one.
     */
    public static enum HvType {
        VMWARE,
        AWS,
        HYPERV,
        PHYSICAL,
        NUTANIX,
        ORACLERMAN,
        HPE3PAR,
        HPE_NIMBLE,
        OFFICE365,
        VCLOUD,
        NAS,
        PROXMOX,
        WASABI,
        AZURE,
        S3_COMPATIBLE,
        QUOBJECT,
        BACKBLAZE,
        NETAPP,
        VME
    }

    public static enum FULL_BACKUP_MODE {
        ACTIVE,
        SYNTHETIC
    }

    public static enum STATE {
        OK,
        WARNING,
        INACCESSIBLE,
        ERROR
    }

    public static enum DISCOVERY_ITEM_STATUS {
        NONE,
        UPDATING
    }

    public static enum VME_TYPE {
        VME_CLOUD,
        VME_CLUSTER,
        VME_HOST,
        VME_MANAGER
    }
}
