package com.company.product.api.services.authentication;

import com.company.product.api.services.authentication.call.LoginTwoFaRequest;
import com.company.product.api.services.authentication.dto.LoginResponseDto;

/**
 * The server's login: a password first, then a second factor when the user has one.
 */
public interface AuthenticationManagement {

    LoginResponseDto login(String username, String password, boolean rememberMe);

    LoginResponseDto loginTwoFa(LoginTwoFaRequest request);
}
