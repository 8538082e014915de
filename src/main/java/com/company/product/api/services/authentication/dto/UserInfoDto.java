package com.company.product.api.services.authentication.dto;

public class UserInfoDto {

    /**
     * The id of the tenant the user belongs to; "0" is the master tenant.
     */
    private String tid;
    private TwoFaInfoDto twoFaInfo;

    public String getTid() {
        return tid;
    }

    public TwoFaInfoDto getTwoFaInfo() {
        return twoFaInfo;
    }

    public static class TwoFaInfoDto {
        private boolean enabled;
        private boolean configured;

        public boolean getEnabled() {
            return enabled;
        }

        public boolean getConfigured() {
            return configured;
        }
    }
}
