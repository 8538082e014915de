package com.company.product.direct.client.exception;

/**
 * The connection to the server's host timed out.
 */
public class RpcConnectTimeoutException extends RpcException {

    public RpcConnectTimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
