/*
 * Static pass-throughs to the Android package-signing APIs for signer arrays, version code,
 * multiple-signer detection and a certificate check. Each forwards its arguments unchanged and
 * adds no checks.
 */
package app.signature;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

public final class SignatureUtils {

    public static Signature[] apkContentsSigners(SigningInfo signatureInfo) {
        return signatureInfo.getApkContentsSigners();
    }

    public static long longVersionCode(PackageInfo info) {
        return info.getLongVersionCode();
    }

    public static Signature[] signingCertificateHistory(SigningInfo signatureInfo) {
        return signatureInfo.getSigningCertificateHistory();
    }

    public static boolean isMultiSigned(SigningInfo signatureInfo) {
        return signatureInfo.hasMultipleSigners();
    }

    /**
     * The type argument is one of PackageManager's CERT_INPUT constants and says whether
     * certificate holds raw X.509 bytes or a SHA-256 digest.
     */
    public static boolean matchesSigningCertificate(PackageManager packageManager,
            String name, byte[] certificate, int type) {
        return packageManager.hasSigningCertificate(name, certificate, type);
    }
}
