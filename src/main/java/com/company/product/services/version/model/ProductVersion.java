/*
 * Carries the product's identity and build data, together with its web links, contact addresses,
 * signing names and release date. The naming and version fields live in BaseProductVersion and are
 * passed up by position; the rest are held here and read only through getters. VersionService
 * fills the full constructor from the lines of its version file and falls back to the no-argument
 * instance when that file cannot be read, so callers may receive either form.
 */
package com.company.product.services.version.model;

import com.company.product.services.settings.version.BaseProductVersion;

import java.util.Date;

import org.joda.time.DateTime;

public class ProductVersion extends BaseProductVersion {

    private String websiteUrl;
    private String supportEmail;
    private String salesEmail;
    private String productUuid;
    private String updateCheckUrl;
    private String helpCenterUrl;
    private String supportChatUrl;
    private String privacyPolicyUrl;
    private String productPricingUrl;
    private String digitalSignatureCommonName;
    private String digitalSignatureOrganization;
    /**
     * Milliseconds since the epoch. It is null when the object is built by the no-argument
     * constructor, and toString prints that case as null.
     */
    private Long releaseDate;  // millisec

    /**
     * Fills in placeholder values: version, short version and build are "0" and the build
     * timestamp is 0. The support chat, privacy policy and pricing links stay null while the
     * update-check and help-center links are empty strings, so code reading these getters must
     * handle both.
     */
    public ProductVersion() {
        super("unknown", "unknown", "unknown", "0", "0", "0", 0L, "unknown");
        this.websiteUrl = "unknown";
        this.supportEmail = "support@vendor.example";
        this.salesEmail = "sales@vendor.example";
        this.productUuid = "unknown";
        this.updateCheckUrl = "";
        this.helpCenterUrl = "";
        this.digitalSignatureCommonName = "unknown";
        this.digitalSignatureOrganization = "unknown";
        this.releaseDate = null;
    }

    public ProductVersion(String company,
                          String companyFull,
                          String productName,
                          String version,
                          String shortVersion,
                          String build,
                          String copyright,
                          String websiteUrl,
                          String supportEmail,
                          String salesEmail,
                          String productUuid,
                          String updateCheckUrl,
                          String helpCenterUrl,
                          String supportChatUrl,
                          String privacyPolicyUrl,
                          String productPricingUrl,
                          String digitalSignatureCommonName,
                          String digitalSignatureOrganization,
                          Long releaseDate,
                          Long buildTimestamp) {
        super(company, companyFull, productName, version, shortVersion, build, buildTimestamp, copyright);
        this.websiteUrl = websiteUrl;
        this.supportEmail = supportEmail;
        this.salesEmail = salesEmail;
        this.productUuid = productUuid;
        this.updateCheckUrl = updateCheckUrl;
        this.helpCenterUrl = helpCenterUrl;
        this.supportChatUrl = supportChatUrl;
        this.privacyPolicyUrl = privacyPolicyUrl;
        this.productPricingUrl = productPricingUrl;
        this.digitalSignatureCommonName = digitalSignatureCommonName;
        this.digitalSignatureOrganization = digitalSignatureOrganization;
        this.releaseDate = releaseDate;
    }

    public String getDigitalSignatureCommonName() {
        return digitalSignatureCommonName;
    }

    public String getDigitalSignatureOrganization() {
        return digitalSignatureOrganization;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getSupportChatUrl() {
        return supportChatUrl;
    }

    public String getHelpCenterUrl() {
        return helpCenterUrl;
    }

    public String getProductUuid() {
        return productUuid;
    }

    public String getSalesEmail() {
        return salesEmail;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public String getUpdateCheckUrl() {
        return updateCheckUrl;
    }

    /**
     * Boxed so it can be null, and unboxing it without a check fails for the fallback instance.
     */
    public Long getReleaseDate() {
        return releaseDate;
    }

    public String getProductPricingUrl() {
        return productPricingUrl;
    }

    @Override
    public String toString() {
        // Shows the build timestamp through java.util.Date and the release date through Joda-Time
        // as yyyy/MM/dd, both in the default time zone. A fallback instance shows its build
        // timestamp of 0 as the epoch date, not as an empty string.
        return "ProductVersion{" +
                "company='" + this.getCompany() + '\'' +
                ", companyFull='" + getCompanyFull() + '\'' +
                ", productName='" + this.getProductName() + '\'' +
                ", version='" + this.getVersion() + '\'' +
                ", shortVersion='" + this.getShortVersion() + '\'' +
                ", build='" + this.getBuild() + '\'' +
                ", buildTimestamp='" + (this.getBuildTimestamp() == null ? "" : new Date(this.getBuildTimestamp()).toString()) + '\'' +
                ", copyright='" + this.getCopyright() + '\'' +
                ", websiteUrl='" + websiteUrl + '\'' +
                ", supportEmail='" + supportEmail + '\'' +
                ", salesEmail='" + salesEmail + '\'' +
                ", updateCheckUrl='" + updateCheckUrl + '\'' +
                ", helpCenterUrl='" + helpCenterUrl + '\'' +
                ", supportChatUrl='" + supportChatUrl + '\'' +
                ", privacyPolicyUrl='" + privacyPolicyUrl + '\'' +
                ", productPricingUrl='" + productPricingUrl + '\'' +
                ", digitalSignatureCommonName='" + digitalSignatureCommonName + '\'' +
                ", digitalSignatureOrganization='" + digitalSignatureOrganization + '\'' +
                ", releaseDate='" + (releaseDate != null ? new DateTime(releaseDate).toString("yyyy/MM/dd") : "null") + '\'' +
                ", productUuid='" + productUuid + '\'' +
                '}';
    }

}
