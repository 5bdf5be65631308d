// Stand-in for the maker's utilities: zips a log file, or the files of a log folder.
package com.cmplay.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CompressedFileUtil {

    /**
     * A new zip file beside the log, or null when zipping fails.
     */
    public static File zipLogInfo(File log) {
        File[] files = log.isDirectory() ? log.listFiles() : new File[] {log};
        if (files == null) {
            return null;
        }
        try {
            File zip = File.createTempFile("log", ".zip", log.getAbsoluteFile().getParentFile());
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                byte[] buffer = new byte[8192];
                for (File file : files) {
                    if (!file.isFile()) {
                        continue;
                    }
                    out.putNextEntry(new ZipEntry(file.getName()));
                    try (InputStream in = new FileInputStream(file)) {
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    out.closeEntry();
                }
            }
            return zip;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
