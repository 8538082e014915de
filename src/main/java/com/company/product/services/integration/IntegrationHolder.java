/*
 * Wraps a map from an enum discriminator to an integration bean, exposes its keys and beans, and
 * fails any lookup for a discriminator that has no bean.
 */
package com.company.product.services.integration;

import com.company.product.services.core.exceptions.FeatureNotSupportedException;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class IntegrationHolder<T> {
	private Map<Enum, T> integrations;

	public IntegrationHolder(Map<Enum, T> integrations) {
		super();
		this.integrations = integrations;
	}

	public Set<Enum> getIntegrationKeys() {
		return integrations.keySet();
	}

	public Collection<T> getIntegrations() {
		return integrations.values();
	}

	public boolean exists(Enum<?> enumType) {
		return integrations.containsKey(enumType);
	}

	/**
	 * A missing key and a key mapped to null both throw FeatureNotSupportedException, so get never
	 * returns null.
	 */
	public T get(Enum<?> enumType) {
    	T integration = integrations.get(enumType);
	    if (integration == null) {
	        throw new FeatureNotSupportedException("unknown integration discriminator: " + enumType);
	    }
	    return integration;
	}

}
