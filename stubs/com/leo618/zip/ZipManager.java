// Stands in for the leo618 zip library's ZipManager: unzips with java.util.zip, callbacks on the main thread.
package com.leo618.zip;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipManager {

    public static void unzip(String zipPath, String destDir, IZipCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(callback::onStart);
        new Thread(() -> {
            boolean success = extract(zipPath, destDir, main, callback);
            main.post(() -> callback.onFinish(success));
        }).start();
    }

    private static boolean extract(String zipPath, String destDir, Handler main, IZipCallback callback) {
        try (ZipFile zip = new ZipFile(zipPath)) {
            File dest = new File(destDir).getCanonicalFile();
            int done = 0;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName()).getCanonicalFile();
                if (!out.toPath().startsWith(dest.toPath())) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(entry)) {
                        Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
                int percent = ++done * 100 / zip.size();
                main.post(() -> callback.onProgress(percent));
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
