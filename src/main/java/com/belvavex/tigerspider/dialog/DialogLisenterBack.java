package com.belvavex.tigerspider.dialog;

/**
 * 描述：  dialog 点击回调
 */
public interface DialogLisenterBack {
    /**
     * ok is a result code whose meaning differs per dialog. result carries text, often empty.
     */
    public void okLisenger(String ok, String result);
}
