package com.company.product.api.services.authentication.dto;

public class LoginResponseDto {

    /**
     * OK logs in; the two REQUEST_ results ask for the second factor or for its set-up first.
     */
    public static enum RESULT {
        OK,
        REQUEST_LOGIN_TWO_FA,
        REQUEST_SETUP_TWO_FA,
        FAILED
    }

    private RESULT result;
    private String reason;
    private UserInfoDto userInfo;

    public RESULT getResult() {
        return result;
    }

    public String getReason() {
        return reason;
    }

    public UserInfoDto getUserInfo() {
        return userInfo;
    }
}
