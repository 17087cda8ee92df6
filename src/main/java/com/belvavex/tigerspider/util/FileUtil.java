package com.belvavex.tigerspider.util;

import android.content.Context;

import java.io.File;

/**
 * 拍照用的缓存文件
 */
public class FileUtil {

    /**
     * 相机写入的文件：外部缓存目录（没有时用内部缓存目录）下的 camera.jpg
     */
    public static File getCacheFile() {
        Context context = MyApplication.getInstance();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "camera.jpg");
    }
}
