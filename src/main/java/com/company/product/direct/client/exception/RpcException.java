package com.company.product.direct.client.exception;

/**
 * A call to the server that failed: either the server answered with an exception, whose simple
 * class name and message this carries, or the call did not get through.
 */
public class RpcException extends RuntimeException {

    private final String remoteCause;
    private final String remoteMessage;

    public RpcException(String remoteMessage, String remoteCause) {
        super(remoteMessage);
        this.remoteCause = remoteCause;
        this.remoteMessage = remoteMessage;
    }

    public RpcException(String message, Throwable cause) {
        super(message, cause);
        this.remoteCause = null;
        this.remoteMessage = null;
    }

    /**
     * The simple class name of the server's exception, or null when the server did not answer one.
     */
    public String getRemoteCause() {
        return remoteCause;
    }

    public String getRemoteMessage() {
        return remoteMessage;
    }
}
