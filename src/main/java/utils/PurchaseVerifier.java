/*
 * Checks that a purchase's signed data carries a valid RSA signature under PUBLIC_KEY. The Base64
 * key is decoded into an X.509 public key, the data's UTF-8 bytes go into a SHA1withRSA verifier,
 * and the Base64-decoded signature is checked against them.
 */
package utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a purchase's signature against the app's public key (Base64, X.509). No key is in the
 * code, so every purchase fails the check.
 */
public final class PurchaseVerifier {

    public static final String PUBLIC_KEY = "";

    public static boolean verify(String signedData, String signature) throws IOException {
        // A null or empty input returns false before any crypto runs, so callers get false rather
        // than an exception.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature) || TextUtils.isEmpty(PUBLIC_KEY)) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
            Signature check = Signature.getInstance("SHA1withRSA");
            check.initVerify(key);
            check.update(signedData.getBytes(StandardCharsets.UTF_8));
            return check.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IOException("Invalid key or signature", e);
        }
    }
}
