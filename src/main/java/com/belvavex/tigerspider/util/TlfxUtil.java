/*
 * Masks personal strings for display, keeping only the characters at their ends.
 */
package com.belvavex.tigerspider.util;

/**
 * 姓名、账号、手机号的脱敏显示
 */
public class TlfxUtil {

    /**
     * 只留最后一个字，其余用 * 代替，如 张三 -> *三；null 显示为 ""
     */
    public static String Name(String name) {
        // A name of one character, or an empty one, is returned as it is, unmasked.
        if (name == null || name.length() < 2) {
            return name == null ? "" : name;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length() - 1; i++) {
            sb.append('*');
        }
        return sb.append(name.charAt(name.length() - 1)).toString();
    }

    /**
     * 留前 3 位和后 4 位，如 13812345678 -> 138****5678；不足 7 位原样显示，null 显示为 ""
     */
    public static String Phone(String phone) {
        // At exactly 7 characters nothing is hidden: 1234567 becomes 123****4567.
        if (phone == null || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
