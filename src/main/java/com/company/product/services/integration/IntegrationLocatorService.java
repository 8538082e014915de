/*
 * Builds one discovery integration for each supported hypervisor type and serves them grouped by
 * the integration interface they implement. The constructor fills a two-level map from interface
 * class to hypervisor-type constant to bean. getIntegrations then returns the inner map wrapped in
 * an IntegrationHolder, whose get picks the bean for a given type. Every holder returned by one
 * service wraps the same inner map, so its callers share the same bean instances and the command
 * context those beans were built with.
 */
package com.company.product.services.integration;

import com.company.product.api.constants.ApiConstants;
import com.company.product.hypervisors.aws.AwsDiscoveryItemIntegration;
import com.company.product.hypervisors.azure.AzureDiscoveryItemIntegration;
import com.company.product.hypervisors.backblaze.BackblazeDiscoveryItemIntegration;
import com.company.product.hypervisors.hpe3par.Hpe3ParDiscoveryItemIntegration;
import com.company.product.hypervisors.hpe3par.HpeNimbleDiscoveryItemIntegration;
import com.company.product.hypervisors.hyperv.HypervDiscoveryItemIntegration;
import com.company.product.hypervisors.nas.NasDiscoveryItemIntegration;
import com.company.product.hypervisors.netapp.NetAppDiscoveryItemIntegration;
import com.company.product.hypervisors.nutanix.NutanixDiscoveryItemIntegration;
import com.company.product.hypervisors.office365.Office365DiscoveryItemIntegration;
import com.company.product.hypervisors.oraclerman.OracleRmanDiscoveryItemIntegration;
import com.company.product.hypervisors.physical.PhysicalDiscoveryItemIntegration;
import com.company.product.hypervisors.proxmox.ProxmoxDiscoveryItemIntegration;
import com.company.product.hypervisors.quobject.QuObjectDiscoveryItemIntegration;
import com.company.product.hypervisors.s3compatible.S3CompatibleDiscoveryItemIntegration;
import com.company.product.hypervisors.vcloud.VcloudDiscoveryItemIntegration;
import com.company.product.hypervisors.vme.VmeDiscoveryItemIntegration;
import com.company.product.hypervisors.vmware.VmwareDiscoveryItemIntegration;
import com.company.product.hypervisors.wasabi.WasabiDiscoveryItemIntegration;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.commands.discovery.integration.DiscoveryItemIntegration;
import com.company.product.services.core.exceptions.FeatureNotSupportedException;
import com.company.product.utils.CollectionUtils;

import java.util.Map;

public class IntegrationLocatorService {
    /**
     * The outer key is the integration interface and the inner key is the hypervisor-type
     * constant. Only DiscoveryItemIntegration is registered.
     */
    private Map<Class, Map<Enum, Object>> metadataMap;
    /**
     * Kept so that every integration built in the constructor receives this same command context.
     */
    private CommandContext context;

    public IntegrationLocatorService(CommandContext context) {
        //create beans
        this.context = context;
        // The arguments alternate between key and bean, and all nineteen beans are created eagerly
        // here. Supporting a new hypervisor type means adding its pair; without one,
        // IntegrationHolder.get throws FeatureNotSupportedException for that type.
        this.metadataMap = CollectionUtils.map(
                DiscoveryItemIntegration.class, CollectionUtils.map(
                        ApiConstants.HvType.VMWARE, new VmwareDiscoveryItemIntegration(this.context),
                        ApiConstants.HvType.AWS, new AwsDiscoveryItemIntegration(this.context),
                        ApiConstants.HvType.HYPERV, new HypervDiscoveryItemIntegration(this.context),
                        ApiConstants.HvType.PHYSICAL, new PhysicalDiscoveryItemIntegration(this.context),
                        ApiConstants.HvType.NUTANIX, new NutanixDiscoveryItemIntegration(this.context),
                    	ApiConstants.HvType.ORACLERMAN, new OracleRmanDiscoveryItemIntegration(this.context),
                        ApiConstants.HvType.HPE3PAR, new Hpe3ParDiscoveryItemIntegration(this.context),
                        ApiConstants.HvType.HPE_NIMBLE, new HpeNimbleDiscoveryItemIntegration(this.context),
                        ApiConstants.HvType.OFFICE365, new Office365DiscoveryItemIntegration(this.context),
						ApiConstants.HvType.VCLOUD, new VcloudDiscoveryItemIntegration(this.context),
						ApiConstants.HvType.NAS, new NasDiscoveryItemIntegration(this.context),
						ApiConstants.HvType.PROXMOX, new ProxmoxDiscoveryItemIntegration(this.context),
						ApiConstants.HvType.WASABI, new WasabiDiscoveryItemIntegration(this.context),
						ApiConstants.HvType.AZURE, new AzureDiscoveryItemIntegration(this.context),
						ApiConstants.HvType.S3_COMPATIBLE, new S3CompatibleDiscoveryItemIntegration(this.context),
						ApiConstants.HvType.QUOBJECT, new QuObjectDiscoveryItemIntegration(this.context),
						ApiConstants.HvType.BACKBLAZE, new BackblazeDiscoveryItemIntegration(this.context),
                        ApiConstants.HvType.NETAPP, new NetAppDiscoveryItemIntegration(this.context),
						ApiConstants.HvType.VME, new VmeDiscoveryItemIntegration(this.context)
                )
        );
    }

    public <T> IntegrationHolder<T> getIntegrations(Class<T> integrationInterface) {
        // The unchecked cast relies on the caller: the class passed in must be the interface the
        // registered beans implement. Otherwise the mismatch only surfaces as a ClassCastException
        // where a bean is later used as T.
        final Map<Enum, T> discriminatorToBeanMap = (Map<Enum, T>) this.metadataMap.get(integrationInterface);
        // Any class other than DiscoveryItemIntegration has no entry and ends here.
        if (discriminatorToBeanMap == null) {
            throw new FeatureNotSupportedException("unknown integration interface");
        }
        // A new holder is made on each call, but it holds the shared map rather than a copy.
        return new IntegrationHolder<>(discriminatorToBeanMap);
    }

}
