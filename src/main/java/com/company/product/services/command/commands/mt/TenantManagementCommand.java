package com.company.product.services.command.commands.mt;

/**
 * Marks a command that manages the server itself or its tenants: it runs in the master tenant only,
 * so the tenant option is refused with it.
 */
public interface TenantManagementCommand {
}
