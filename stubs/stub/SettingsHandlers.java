/*
 * Part of the STAND-IN for the backup server (see StubServer): not the server.
 * It serves the licence, the localization modules and the server certificate's installation.
 */
package stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.EncryptedPrivateKeyInfo;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * The tenant's licence, its localization modules and the server certificate's installation.
 */
class SettingsHandlers {

    static void register(StubServer s) {
        s.handle("LicensingManagement", "getStateSnapshot", call -> {
            ObjectNode license = (ObjectNode) call.tenant.get("license");
            return license == null
                    ? StubServer.JSON.createObjectNode().put("installed", false)
                    : license.deepCopy().put("installed", true);
        });
        // The licence's client and serial; null when none is installed.
        s.handle("LicensingManagement", "getLicenseInfo", call -> call.tenant.get("license"));
        // The stand-in stands for a licensing server that issued no licence: it refuses every file.
        s.handle("LicensingManagement", "replaceLicense", call -> {
            throw StubServer.fail("LicenseException", "The licensing server refused the licence file "
                    + call.arg(0).path("name").asText() + ": it is not a licence that it issued.");
        });

        s.handle("ExpertLocalizationManagement", "getState", call -> {
            ObjectNode state = StubServer.JSON.createObjectNode();
            state.set("localizationModules", StubServer.array(call.tenant, "localizationModules"));
            return state;
        });
        s.handle("ExpertLocalizationManagement", "makeLocalizationModuleDefault", call -> {
            ArrayNode modules = StubServer.array(call.tenant, "localizationModules");
            ObjectNode module = StubServer.byId(modules, "identifier", call.arg(0));
            if (module == null) {
                throw StubServer.fail("LocalizationException", "No localization module " + call.arg(0).asText() + ".");
            }
            for (JsonNode m : modules) {
                ((ObjectNode) m).put("default", m == module);
            }
            return null;
        });

        // Nothing on the stand-in blocks an installation.
        s.handle("SSLCertificateManagement", "canInstallNewCertificate", call -> {
            ObjectNode check = StubServer.JSON.createObjectNode();
            check.putArray("blockingItems");
            return check;
        });
        s.handle("SSLCertificateManagement", "dismissState", call -> {
            certificateInstall(call).put("state", "NONE").remove("failureReason");
            return null;
        });
        s.handle("SSLCertificateManagement", "installNewCertificate", call -> {
            String reason = checkPemFiles((ArrayNode) call.arg(1), call.arg(0).isNull() ? null : call.arg(0).asText());
            ObjectNode install = certificateInstall(call).put("state", reason == null ? "SUCCEEDED" : "FAILED");
            if (reason != null) {
                install.put("failureReason", reason);
            }
            return null;
        });
        s.handle("SSLCertificateManagement", "getInstallState", call -> certificateInstall(call));
    }

    /**
     * The server certificate belongs to the master tenant.
     */
    private static ObjectNode certificateInstall(StubServer.Call call) {
        if (!"0".equals(call.tenantId)) {
            throw StubServer.fail("AccessDeniedException", "The certificate is managed from the master tenant only.");
        }
        return (ObjectNode) call.tenant.get("certificateInstall");
    }

    /**
     * Reads the files in the order they come (private key, certificate, intermediate certificate):
     * null when each parses and the key is the certificate's, else why the first check fails.
     */
    private static String checkPemFiles(ArrayNode files, String password) {
        String name = files.get(0).path("name").asText();
        PrivateKey key;
        try {
            key = readPrivateKey(new String(StubServer.fileContent(files.get(0)), StandardCharsets.US_ASCII), password);
        } catch (Exception e) {
            return "The private key " + name + " cannot be read.";
        }
        Certificate certificate = null;
        for (int i = 1; i < files.size(); i++) {
            name = files.get(i).path("name").asText();
            try {
                Certificate read = CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(StubServer.fileContent(files.get(i))));
                certificate = i == 1 ? read : certificate;
            } catch (Exception e) {
                return "The certificate " + name + " is not a valid PEM certificate.";
            }
        }
        return belongsTo(key, certificate) ? null : "The private key " + files.get(0).path("name").asText()
                + " does not belong to the certificate " + files.get(1).path("name").asText() + ".";
    }

    /**
     * Whether the certificate's public key verifies a few bytes signed with the private key.
     */
    private static boolean belongsTo(PrivateKey key, Certificate certificate) {
        try {
            byte[] data = "certificate check".getBytes(StandardCharsets.US_ASCII);
            Signature signature = Signature.getInstance("RSA".equals(key.getAlgorithm()) ? "SHA256withRSA" : "SHA256withECDSA");
            signature.initSign(key);
            signature.update(data);
            byte[] signed = signature.sign();
            signature.initVerify(certificate.getPublicKey());
            signature.update(data);
            return signature.verify(signed);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A PKCS#8 key, encrypted with the password or not, of RSA or EC.
     */
    private static PrivateKey readPrivateKey(String pem, String password) throws Exception {
        if (!pem.contains("PRIVATE KEY-----")) {
            throw new InvalidKeySpecException("not a PEM private key");
        }
        byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", "").trim());
        PKCS8EncodedKeySpec spec;
        if (pem.contains("-----BEGIN ENCRYPTED PRIVATE KEY-----")) {
            EncryptedPrivateKeyInfo info = new EncryptedPrivateKeyInfo(der);
            Cipher cipher = Cipher.getInstance(info.getAlgName());
            cipher.init(Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance(info.getAlgName()).generateSecret(new PBEKeySpec(password.toCharArray())),
                    info.getAlgParameters());
            spec = info.getKeySpec(cipher);
        } else {
            spec = new PKCS8EncodedKeySpec(der);
        }
        try {
            return KeyFactory.getInstance("RSA").generatePrivate(spec);
        } catch (InvalidKeySpecException e) {
            return KeyFactory.getInstance("EC").generatePrivate(spec);
        }
    }
}
