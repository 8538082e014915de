/*
 * Immutable holder of product identity values: every field is final, is set once by the
 * constructor and is read through getters only. The constructor stores its arguments as given and
 * checks none of them, so any value may be null.
 */
package com.company.product.services.settings.version;

/**
 * The product's name, company and version, as read from the version file.
 */
public class BaseProductVersion {

    private final String company;
    private final String companyFull;
    private final String productName;
    private final String version;
    private final String shortVersion;
    private final String build;
    /**
     * Boxed, so the timestamp can be absent; callers must check it for null before unboxing.
     */
    private final Long buildTimestamp;
    private final String copyright;

    /**
     * The arguments are positional and mostly Strings, so swapping two of them, such as version
     * and shortVersion, compiles without any warning.
     */
    public BaseProductVersion(String company, String companyFull, String productName, String version,
                              String shortVersion, String build, Long buildTimestamp, String copyright) {
        this.company = company;
        this.companyFull = companyFull;
        this.productName = productName;
        this.version = version;
        this.shortVersion = shortVersion;
        this.build = build;
        this.buildTimestamp = buildTimestamp;
        this.copyright = copyright;
    }

    public String getCompany() {
        return company;
    }

    public String getCompanyFull() {
        return companyFull;
    }

    public String getProductName() {
        return productName;
    }

    public String getVersion() {
        return version;
    }

    public String getShortVersion() {
        return shortVersion;
    }

    public String getBuild() {
        return build;
    }

    public Long getBuildTimestamp() {
        return buildTimestamp;
    }

    public String getCopyright() {
        return copyright;
    }
}
