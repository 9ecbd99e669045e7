/*
 * Fills a certificate detail view from a WebView SslCertificate. It first pulls out the underlying
 * X509Certificate and hides the view's container when none is found. Otherwise it writes the
 * subject and issuer names, the serial number, the validity dates and the SHA-256 and SHA-1
 * fingerprints into TextViews, so the view must contain every id used here. The private helpers
 * turn raw values into display strings and return an empty string on null input or failure.
 * formatColonHex is the byte formatter shared by the serial number and both fingerprints.
 */
package app.text.crypto;

import android.content.Context;
import android.net.http.SslCertificate;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Date;

import me.sysavan.kitebrowser.R;

public class CertificateInfo {
    /**
     * Each byte is written by HexUtils.appendHexByte, with one colon between neighbours and none
     * at the end; the running count idx tells the last byte apart. A null array or an empty one
     * gives an empty string.
     */
    private static final String formatColonHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        final int bytesLength = bytes.length;
        int idx = 0;
        for (byte b : bytes) {
            HexUtils.appendHexByte(sb, b, true);
            if (++idx != bytesLength) {
                sb.append(':');
            }
        }
        return sb.toString();
    }

    private static String formatDate(Context context, Date date) {
        if (date == null) {
            return "";
        }

        return DateFormat.getMediumDateFormat(context).format(date);
    }

    /**
     * Hashes the DER encoding from getEncoded with the named MessageDigest algorithm. An encoding
     * failure or an unknown algorithm name ends in an empty string rather than an exception.
     */
    private static String certificateFingerprint(X509Certificate certificate, String algorithm) {
        if (certificate == null) {
            return "";
        }

        try {
            byte[] certBytes = certificate.getEncoded();
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            byte[] bytes = messageDigest.digest(certBytes);
            return formatColonHex(bytes);
        } catch (CertificateEncodingException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    private static String serialNumberHex(X509Certificate certificate) {
        if (certificate == null) {
            return "";
        }

        BigInteger bigInteger = certificate.getSerialNumber();
        if (bigInteger == null) {
            return "";
        }

        // toByteArray gives the two's-complement form, so a serial whose top bit is set gets a
        // leading zero byte: a serial of 0x80 becomes the bytes 00 and 80 and shows as two groups.
        return formatColonHex(bigInteger.toByteArray());
    }

    public static void showCertificate(Context context, View view, SslCertificate sslCertificate) {
        X509Certificate certificate = null;
        // From API 29 the platform exposes the certificate directly; below that it is read by
        // reflection from the private field, and any failure leaves certificate null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            certificate = sslCertificate.getX509Certificate();
        } else { // < 29
            Field x509CertificateField = null;
            try {
                x509CertificateField = SslCertificate.class.getDeclaredField("mX509Certificate");
                x509CertificateField.setAccessible(true);
                Object result = x509CertificateField.get(sslCertificate);
                if (result instanceof X509Certificate) {
                    certificate = (X509Certificate) result;
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // Without an X509Certificate nothing is filled in; VISIBLE is set explicitly below so that
        // a view hidden by an earlier call shows again.
        if (certificate == null) {
            view.findViewById(R.id.sv_container).setVisibility(View.GONE);
            return;
        }

        view.findViewById(R.id.sv_container).setVisibility(View.VISIBLE);

        // 签发给。
        SslCertificate.DName dNameTo = sslCertificate.getIssuedTo();
        // When the subject name is absent its three fields keep whatever text they already had;
        // the issuer block below works the same way.
        if (dNameTo != null) {
            ((TextView) view.findViewById(R.id.to_common)).setText(dNameTo.getCName());
            ((TextView) view.findViewById(R.id.to_org)).setText(dNameTo.getOName());
            ((TextView) view.findViewById(R.id.to_org_unit)).setText(dNameTo.getUName());
        }

        // Serial Number
        ((TextView) view.findViewById(R.id.serial_number)).setText(serialNumberHex(certificate));

        // 签发者。
        SslCertificate.DName dNameBy = sslCertificate.getIssuedBy();
        if (dNameBy != null) {
            ((TextView) view.findViewById(R.id.by_common)).setText(dNameBy.getCName());
            ((TextView) view.findViewById(R.id.by_org)).setText(dNameBy.getOName());
            ((TextView) view.findViewById(R.id.by_org_unit)).setText(dNameBy.getUName());
        }

        // 颁发日期。
        String issuedOn = formatDate(context, sslCertificate.getValidNotBeforeDate());
        ((TextView) view.findViewById(R.id.issued_on)).setText(issuedOn);

        // 过期日期。
        String expiresOn = formatDate(context, sslCertificate.getValidNotAfterDate());
        ((TextView) view.findViewById(R.id.expires_on)).setText(expiresOn);

        // Fingerprints SHA-256。
        ((TextView) view.findViewById(R.id.sha256_fingerprint))
                .setText(certificateFingerprint(certificate, "SHA256"));

        // Fingerprints SHA-1。
        ((TextView) view.findViewById(R.id.sha1_fingerprint))
                .setText(certificateFingerprint(certificate, "SHA1"));

    }
}
