/*
 * Returns a section label from the first character of a string: an uppercase letter for a Latin
 * letter, "#" for '0', "热门" for '1', and "定位" for null, empty or any other input.
 */
package com.belvavex.tigerspider.ui;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {

    /**
     * 返回拼音首字母
     *
     */
    public static String getFirstLetter(String pinyin) {
        //字符串是否要判非空 如果字符串是空串 那么字符串的索引会报越界异常
        if(TextUtils.isEmpty(pinyin)){
            return "定位";
        }
        // Safe after the empty check above; "beijing" gives "b", which the letter branch turns
        // into "B".
        String firstChar = pinyin.substring(0, 1);
        //正则表达式  ^ 开始 $ 结束
        Pattern p = Pattern.compile("^[A-Za-z]+$");
        if(p.matcher(firstChar).matches()){//如果能够和正则表达式匹配 证明是字母
            return firstChar.toUpperCase();
        }else if("0".equals(firstChar)){
            return "#";
        }else if("1".equals(firstChar)){
            return "热门";
        }else{
            return "定位";
        }

    }

}
