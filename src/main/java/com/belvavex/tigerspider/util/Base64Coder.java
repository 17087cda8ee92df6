package com.belvavex.tigerspider.util;

/**
 * Base64 编码（RFC 4648），上传图片时按 76 字符分行。
 */
public class Base64Coder {

    private static final char[] MAP1 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    private static final byte[] MAP2 = new byte[128];

    static {
        java.util.Arrays.fill(MAP2, (byte) -1);
        for (int i = 0; i < 64; i++) MAP2[MAP1[i]] = (byte) i;
    }

    /** 编码并每 76 个字符换行 */
    public static String encodeLines(byte[] in) {
        char[] all = encode(in);
        StringBuilder sb = new StringBuilder(all.length + all.length / 76 + 1);
        for (int i = 0; i < all.length; i += 76) {
            sb.append(all, i, Math.min(76, all.length - i)).append("\n");
        }
        return sb.toString();
    }

    public static char[] encode(byte[] in) {
        char[] out = new char[(in.length + 2) / 3 * 4];
        for (int ip = 0, op = 0; ip < in.length; ) {
            int i0 = in[ip++] & 0xff;
            int i1 = ip < in.length ? in[ip++] & 0xff : -1;
            int i2 = ip < in.length ? in[ip++] & 0xff : -1;
            int v = (i0 << 16) | (Math.max(i1, 0) << 8) | Math.max(i2, 0);
            out[op++] = MAP1[v >>> 18];
            out[op++] = MAP1[(v >>> 12) & 63];
            out[op++] = i1 < 0 ? '=' : MAP1[(v >>> 6) & 63];
            out[op++] = i2 < 0 ? '=' : MAP1[v & 63];
        }
        return out;
    }

    /** 解码，忽略空白；格式不对抛 IllegalArgumentException */
    public static byte[] decode(String s) {
        StringBuilder clean = new StringBuilder(s.length());
        for (char c : s.toCharArray()) if (c > ' ') clean.append(c);
        int len = clean.length();
        if (len % 4 != 0) throw new IllegalArgumentException("Base64 length");
        while (len > 0 && clean.charAt(len - 1) == '=') len--;
        byte[] out = new byte[len * 3 / 4];
        int acc = 0, bits = 0, op = 0;
        for (int i = 0; i < len; i++) {
            char c = clean.charAt(i);
            int v = c < 128 ? MAP2[c] : -1;
            if (v < 0) throw new IllegalArgumentException("Base64 char " + c);
            acc = (acc << 6) | v;
            bits += 6;
            if (bits >= 8) {
                bits -= 8;
                out[op++] = (byte) (acc >> bits);
            }
        }
        return out;
    }
}
