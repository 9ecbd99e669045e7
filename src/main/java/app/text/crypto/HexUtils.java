/*
 * Writes a byte as two hex digits into the caller's builder; masking after the shift keeps
 * negative bytes in range, so -1 gives "ff".
 */
package app.text.crypto;

/**
 * 十六进制工具
 */
public class HexUtils {
    /**
     * Appends the two hex digits of b, upper or lower case.
     */
    public static void appendHexByte(StringBuilder sb, byte b, boolean upperCase) {
        String digits = upperCase ? "0123456789ABCDEF" : "0123456789abcdef";
        sb.append(digits.charAt((b >> 4) & 0xF)).append(digits.charAt(b & 0xF));
    }
}
