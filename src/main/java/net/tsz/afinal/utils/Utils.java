/*
 * Static helpers for a cache: the byte size of a bitmap, a table-driven 64-bit CRC over byte
 * arrays, the choice of a cache directory on external or internal storage, and building and
 * prefix-matching byte keys.
 */
package net.tsz.afinal.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

public class Utils {

    /**
     * Bytes per row times the number of rows, computed in int.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    // CRC-64 lookup table
    private static long[] crcTable = new long[256];

    static {
        // Fills one entry per byte value by shifting it right eight times and XORing the fixed
        // constant whenever the bit shifted out is set.
        for (int i = 0; i < 256; i++) {
            long v = i;
            for (int j = 0; j < 8; j++) {
                int vv = (int) v;
                vv &= 1;
                v = (v >> 1) ^ (vv != 0 ? -7661587058870466123L : 0L);
            }
            crcTable[i] = v;
        }
    }

    /**
     * Starts from all one bits and folds in each byte through the table, with no final inversion,
     * so an empty array returns -1.
     */
    public static final long crc64Long(byte[] bs) {
        long crc = 0xffffffffffffffffL;
        for (int i = 0, ii = bs.length; i < ii; i++) {
            // Masking with 0xFF keeps only the low eight bits of crc XOR byte, so the sign
            // extension of a negative byte never reaches the index.
            crc = (crc >> 8) ^ crcTable[((int) crc ^ bs[i]) & 0xFF];
        }
        return crc;
    }


    public static File getExternalCacheDir(Context context) {
        final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
        return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
    }

    public static File getDiskCacheDir(Context context, String filename) {
        String cachePath;
        // The external path is used only when the storage state is MEDIA_MOUNTED; any other state
        // falls back to the app's internal cache directory. Neither branch creates the directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cachePath = getExternalCacheDir(context).getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + filename);
    }


    /**
     * True when aa is a prefix of bs: {1,2} against {1,2,3} is true, a shorter bs is false, and an
     * empty aa matches any bs.
     */
    public static boolean isSameKey(byte[] aa, byte[] bs) {
        int aaLen = aa.length;
        if (bs.length >= aaLen) {
            for (int i = 0; i < aaLen; i++) {
                if (aa[i] != bs[i])
                    return false;
            }
            return true;
        }
        return false;
    }

    public static byte[] makeKey(String str) {
        return getBytes(str);
    }

    // Two bytes per char, low byte first
    public static byte[] getBytes(String s) {
        // Example: "A" gives {0x41, 0x00}, and an empty string gives an empty array.
        byte[] data = new byte[s.length() * 2];

        int i = 0;
        char[] chars = s.toCharArray();
        for (char c : chars) {
            data[i++] = (byte) (c & 0xFF);
            data[i++] = (byte) (c >> 8);
        }

        return data;
    }


}
