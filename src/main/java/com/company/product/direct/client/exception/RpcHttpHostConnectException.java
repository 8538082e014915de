package com.company.product.direct.client.exception;

/**
 * The server's host refused the connection.
 */
public class RpcHttpHostConnectException extends RpcException {

    public RpcHttpHostConnectException(String message, Throwable cause) {
        super(message, cause);
    }
}
