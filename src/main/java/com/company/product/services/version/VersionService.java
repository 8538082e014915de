package com.company.product.services.version;

import com.company.product.services.version.model.ProductVersion;
import com.company.product.utils.Utils;

import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Service allows to get the product's version.
 */
public class VersionService {

    /**
     * These fields are volatile because double-checked locking relies on it. Without it, another
     * thread could see a partly constructed ProductVersion.
     */
    private volatile static ProductVersion productVersion;
    private volatile static String transporterMinimumVersion;

    /**
     * Return actual product version
     * @return product's version
     */
    public static ProductVersion getProductVersion() {
        // If the read fails, productVersion stays null and a fresh default ProductVersion is
        // returned. Each later call then retries the read under the lock.
        if (productVersion == null) {
            synchronized (VersionService.class) { //Just reading by one thread
                if (productVersion == null) {
                    try {
                        readVersion();
                    } catch (VersionServiceException e) {
                        e.printStackTrace();
                        return new ProductVersion();
                    }
                }
            }
        }
        return productVersion;
    }

    /**
     * Return actual product version
     * @throws VersionServiceException when version file cannot be read
     * @return product's version
     */
    public static ProductVersion requireProductVersion() throws VersionServiceException {
        // The volatile field is read once into a local variable, so the fast path does not race
        // with a writer.
        final ProductVersion pv = productVersion;
        if (pv != null) return pv;
        synchronized (VersionService.class) { //Just reading by one thread
            if (productVersion == null) {
                readVersion();
            }
            return productVersion;
        }
    }

    private static void readVersion() throws VersionServiceException {
        try {
            // The file is resolved through the calling thread's context class loader, so the
            // result depends on that loader.
            final URL url = Thread.currentThread().getContextClassLoader().getResource("config/version");
            if (url == null)
                throw new Exception("the version file does not exist in the jar");
            byte[] result = Utils.readFile(url.openStream());
            // Lines are split on LF only. split drops trailing empty strings, so blank lines at
            // the end do not count toward the 19 required.
            final String[] strings = new String(result, StandardCharsets.UTF_8).split("\\n");

            // Indices 0 to 18 are read below, so 19 lines are needed.
            if (strings.length < 19) // check file is not truncated
                throw new Exception("the version file is truncated");
            if(strings[3] == null || strings[3].isBlank() || strings[4] == null || strings[4].isBlank())  // check fields are not blank
                throw new Exception("the version file has blank version fields");

            // The full version joins short version and build, for example "10.1" and "123" give
            // "10.1.123". The last two lines must parse as long, or the read fails.
            productVersion = new ProductVersion(
                    strings[0],      // company
                    strings[1],      // company full
                    strings[2],      // product name
                    strings[3] + "." + strings[4], // version
                    strings[3],      // short version
                    strings[4],      // build
                    strings[5],      // copyright
                    strings[6],      // website url
                    strings[7],      // support email
                    strings[8],      // sales email
                    strings[9],      // product uuid
                    strings[10],     // update check url
                    strings[11],     // help center url
                    strings[12],     // support chat url
                    strings[13],     // privacy policy url
                    strings[14],     // product pricing url
                    strings[15],     // digital signature common name
                    strings[16],     // digital signature organization
                    Long.valueOf(strings[17]),  // release date
                    Long.valueOf(strings[18])  // build timestamp
            );
            // The lock is already held and productVersion is set, so this call returns at once.
            // The first successfully read version is recorded and never replaced.
            if (transporterMinimumVersion == null) {
                transporterMinimumVersion = getProductVersion().getVersion();
            }
        } catch (Exception e) {
            throw new VersionServiceException(e);
        }
    }
}
