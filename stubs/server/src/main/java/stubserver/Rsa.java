// Replacement for the app's API server: the RSA side of the protocol (request bodies the app encrypts with the public key).
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

final class Rsa {
    private static PrivateKey privateKey;

    private Rsa() {
    }

    static synchronized PrivateKey privateKey() throws Exception {
        if (privateKey == null) {
            try (InputStream in = Rsa.class.getResourceAsStream("/rsa_private_key.pem")) {
                if (in == null) throw new IllegalStateException("rsa_private_key.pem missing from the class path");
                String pem = new String(ApiServer.readAll(in), StandardCharsets.US_ASCII)
                        .replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
                privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
            }
        }
        return privateKey;
    }

    /** The JSON of an RSA request body: 172-char Base64 blocks, each one decrypted with the private key, joined. */
    static JsonObject decryptRequest(String body) throws ApiServer.Refusal {
        try {
            String text = body.replaceAll("\\s", "");
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int k = 0; k < text.length(); k += 172) {
                out.write(cipher.doFinal(Base64.getDecoder().decode(text.substring(k, Math.min(text.length(), k + 172)))));
            }
            return JsonParser.parseString(new String(out.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new ApiServer.Refusal(1060, "请求无法解密");
        }
    }
}
