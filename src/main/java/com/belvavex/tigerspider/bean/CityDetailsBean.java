package com.belvavex.tigerspider.bean;

/**
 * 文件名：com.belvavex.tigerspider.bean
 * 描述：  城市（省份下的市）：字段同省份，只是没有索引字母。
 * Id goes back to the caller as the int extra "cityId".
 */

public class CityDetailsBean extends CityBean {
}
