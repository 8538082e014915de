package com.company.product.api.services.authentication.call;

/**
 * The one-time code of the second login step.
 */
public class LoginTwoFaRequest {

    private String code;

    public LoginTwoFaRequest(String code) {
        this.code = code;
    }
}
