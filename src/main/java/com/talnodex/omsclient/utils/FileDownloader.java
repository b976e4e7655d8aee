/*
 * File helpers for the stored splash image and for blocking downloads. The splash image lives as
 * splashimg.png in the image dir, and isMd5Changed compares it with a given digest. download
 * fetches a URL through the shared synchronous client, so it returns only after the response has
 * been handled.
 */
package com.talnodex.omsclient.utils;

import android.net.Uri;

import com.talnodex.omsclient.application.OMSClientApplication;

import org.apache.commons.compress.utils.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class FileDownloader {
    private static File getSplashImage() {
        File dir = StorageDirs.getImageDir();
        return dir == null ? null : new File(dir, "splashimg.png");
    }

    public static boolean hasSplashImage() {
        File file = getSplashImage();
        return file != null && file.isFile();
    }

    /**
     * True whenever a download is needed: no stored image, a read or digest failure, a null md5,
     * or a digest mismatch.
     */
    public static boolean isMd5Changed(String md5) {
        if (!hasSplashImage())
            return true;
        try (InputStream in = new FileInputStream(getSplashImage())) {
            byte[] digest = MessageDigest.getInstance("MD5").digest(IOUtils.toByteArray(in));
            // %032x keeps leading zeros, so every digest is 32 lowercase hex digits, and the
            // case-insensitive compare also accepts an uppercase md5.
            return !md5.equalsIgnoreCase(String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            return true;
        }
    }

    public static void copyFile(File from, File to, FileCopyCallback callback) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            IOUtils.copy(in, out);
            // onSuccess runs before either stream is closed.
            callback.onSuccess();
        } catch (IOException e) {
            callback.onFailure();
        }
    }

    /**
     * Downloads url into dirPath under the URL's last path segment, blocking until it ends, and
     * returns the file; a failed download leaves no file and throws.
     */
    public static File download(String url, String dirPath) throws IOException {
        // Example: a URL ending in /apiLogin/offline.tar is saved as offline.tar in dirPath.
        File file = new File(dirPath, Uri.parse(url).getLastPathSegment());
        FileSaveHandler handler = new FileSaveHandler(file);
        OMSClientApplication.getDownloadClient().get(url, handler);
        // The synchronous client has already run the handler, so error is final at this point and
        // stays null on success.
        if (handler.error != null) {
            file.delete();
            throw new IOException("download failed: " + url, handler.error);
        }
        return file;
    }
}
