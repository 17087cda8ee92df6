/*
 * Orders CarBean brands by their index letter so that "@" comes first, "#" comes last and other
 * letters follow String order.
 */
package com.belvavex.tigerspider.bean;

import java.util.Comparator;

/**
 * 文件名：com.belvavex.tigerspider.bean
 * 描述：  A-Z排序
 */

public class PinyinComparator implements Comparator<CarBean> {

    @Override
    public int compare(CarBean lhs, CarBean rhs) {
        //判断group数据间组别的关系
        if (lhs.getIndexChar().equals(rhs.getIndexChar())) {
            return 0;
        } else if (lhs.getIndexChar().equals("@")
                || rhs.getIndexChar().equals("#")) {
            return -1;
        } else if (lhs.getIndexChar().equals("#")
                || rhs.getIndexChar().equals("@")) {
            return 1;
        } else {
            // For example, "A" against "C" gives a negative result, so A sorts first. Both index
            // letters must be non-null, or the equals calls above throw.
            return lhs.getIndexChar().compareTo(
                    rhs.getIndexChar());
        }
    }
}
