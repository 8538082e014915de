/*
 * Covers the licence, SSL certificate installation and the server's default language, each through
 * the CLI against the StubServer. Refusals go through assertFails, which expects exit 3 and a
 * message on stderr. The certificate tests build real key material with keytool, export it as PEM
 * files into a temporary folder and pass those paths to the CLI.
 */
package com.company.product;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.company.product.services.i18n.Lang;
import com.company.product.utils.RenderingUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The licence, the server certificate and the server's default language.
 */
class SettingsCommandsTest extends StubbedCliTest {

    @TempDir
    Path dir;

    /**
     * On a wrong code the failure message shows stdout, because the CLI's own output explains why
     * it did not fail.
     */
    private static void assertFails(Run run, String message) {
        assertEquals(3, run.code(), run.out());
        assertTrue(run.err().contains(message), run.err());
    }

    @Test
    void licenseInfoWithExpiryAndWithoutLicence() {
        Run run = cli("--license-info");
        assertEquals(0, run.code(), run.err());
        // Expects the licence holder, the socket count and an expiry shown as a relative span.
        assertTrue(run.out().contains("Example Corp") && run.out().contains("16 sockets") && run.out().contains(Lang.get("c.license.expires"))
                && run.out().contains(RenderingUtils.prettyMillisecondsRelated(2520000000L)), run.out());
        // Tenant 2 has no licence; this still exits with 0 and prints only the not-installed text.
        Run none = cli("--license-info", "--tenant", "2");
        assertEquals(0, none.code(), none.err());
        assertEquals(Lang.get("c.license.not.installed"), none.out().trim());
    }

    @Test
    void licenseReplaceIsRefused() throws Exception {
        Path file = Files.writeString(dir.resolve("new.lic"), "licence");
        // A readable file reaches the server and is refused there, and the message names the file.
        assertFails(cli("--license-replace", file.toString()), "refused the licence file new.lic");
        String missing = dir.resolve("missing.lic").toString();
        // A file that cannot be read is refused locally, with its full path in the message.
        assertFails(cli("--license-replace", missing), Lang.get("c.license.file.cannot.read", missing));
    }

    @Test
    void langMakesBuiltInModuleDefault() {
        // en_US is built in, so the first localisation module becomes the default.
        assertEquals(0, cli("--lang", "en_US").code());
        assertTrue(server.getData().at("/tenants/0/localizationModules/0/default").asBoolean());
        // fr_FR and es_ES are refused with two different messages.
        assertFails(cli("--lang", "fr_FR"), Lang.get("cmd.lang.cmt.invalid"));
        assertFails(cli("--lang", "es_ES"), Lang.get("cmd.lang.not.applied"));
    }

    @Test
    void sslCertificateFilesAreCheckedFirst() throws Exception {
        Path empty = Files.createFile(dir.resolve("empty.pem"));
        // With the private key missing, the key check fails before the certificate is read.
        assertFails(cli("--ssl-certificate-install", empty.toString()), Lang.get("c.ssl.certificate.key.required"));
        // An empty certificate file cannot be read.
        assertFails(cli("--ssl-certificate-install", empty.toString(), "--private-key", empty.toString()), Lang.get("c.ssl.certificate.cert.cannot.read"));
    }

    @Test
    void sslCertificateInstallSucceedsOrFails() throws Exception {
        Path store = dir.resolve("key.p12");
        // Two RSA key pairs go into one PKCS12 store, so one key belongs to the certificate and
        // the other does not.
        for (String alias : new String[]{"k", "other"}) {
            Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
                    "-alias", alias, "-keyalg", "RSA", "-dname", "CN=backup.example", "-storetype", "PKCS12", "-keystore", store.toString(),
                    "-storepass", "secret", "-keypass", "secret").redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            // waitFor blocks until keytool exits; 0 means the key pair was written.
            assertEquals(0, keytool.waitFor());
        }
        KeyStore keys = KeyStore.getInstance(store.toFile(), "secret".toCharArray());
        String key = pem("key.pem", "PRIVATE KEY", keys.getKey("k", "secret".toCharArray()).getEncoded());
        String cert = pem("cert.pem", "CERTIFICATE", keys.getCertificate("k").getEncoded());
        String otherKey = pem("other-key.pem", "PRIVATE KEY", keys.getKey("other", "secret".toCharArray()).getEncoded());
        // A key from the other pair must be refused locally, with both file names in the message.
        assertFails(cli("--ssl-certificate-install", cert, "--private-key", otherKey),
                "The private key other-key.pem does not belong to the certificate cert.pem.");

        Run run = cli("--ssl-certificate-install", cert, "--private-key", key);
        assertEquals(0, run.code(), run.err());
        // The matching pair reaches the server, whose recorded install state is SUCCEEDED.
        assertEquals("SUCCEEDED", server.getData().at("/tenants/0/certificateInstall/state").asText());
        String bad = Files.writeString(dir.resolve("bad.pem"), "not a certificate").toString();
        // Text that is not PEM is refused by name.
        assertFails(cli("--ssl-certificate-install", bad, "--private-key", key), "The certificate bad.pem is not a valid PEM certificate.");
    }

    /**
     * Wraps DER bytes in PEM armour; the MIME encoder breaks the Base64 into 76-character lines.
     * Returns the written file's path as a string.
     */
    private String pem(String name, String type, byte[] der) throws Exception {
        return Files.writeString(dir.resolve(name), "-----BEGIN " + type + "-----\n" + Base64.getMimeEncoder().encodeToString(der)
                + "\n-----END " + type + "-----\n").toString();
    }
}
