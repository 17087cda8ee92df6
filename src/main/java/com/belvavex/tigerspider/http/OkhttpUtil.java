package com.belvavex.tigerspider.http;

import com.belvavex.tigerspider.util.Base64Coder;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求加密（api_dataencry 1.1）：每个请求一个 uuid，放在 api_uuid 头里；
 * 请求体和返回数据都用由这个 uuid 推出的密钥加密（AES/CBC，SHA-256(uuid) 的前 16 字节为密钥、后 16 字节为向量），
 * 密文用 Base64 传输。
 */
public class OkhttpUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /** 用 uuid 加密明文，返回 Base64 密文 */
    public static String DynamicUrlParamEncry(String param, String uuid) {
        try {
            return new String(Base64Coder.encode(cipher(Cipher.ENCRYPT_MODE, uuid).doFinal(param.getBytes(UTF8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 用 uuid 解密 Base64 密文；不是这个 uuid 加密的内容返回 null */
    public static String DynamicUrlParamDecryption(String param, String uuid) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, uuid).doFinal(Base64Coder.decode(param.trim())), UTF8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String uuid) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(uuid.getBytes(UTF8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOfRange(hash, 0, 16), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32)));
        return cipher;
    }
}
