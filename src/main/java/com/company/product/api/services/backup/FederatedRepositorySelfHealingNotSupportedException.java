package com.company.product.api.services.backup;

/**
 * Thrown by the server when self-healing is asked for a member of a federated repository. It
 * reaches the client as an RpcException that names this class as its remote cause.
 */
public class FederatedRepositorySelfHealingNotSupportedException extends RuntimeException {
}
