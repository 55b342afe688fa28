/*
 * Checks the cache helpers in Utils on Robolectric's device: the size of a bitmap's pixel buffer,
 * the 64-bit checksum, where the disk cache folder goes for each storage state, byte-prefix key
 * matching and the two-byte-per-char key encoding.
 */
package net.tsz.afinal.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The cache utilities' rules as the comments of net.tsz.afinal.utils.Utils state them. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void bitmapSizeIsStrideTimesRows() {
		Bitmap bitmap = Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888);
		// ARGB_8888 takes 4 bytes a pixel: 100 pixels × 4 = 400 bytes a row, and 400 × 300 rows =
		// 120000.
		assertEquals(400, bitmap.getRowBytes());
		assertEquals(120000, Utils.getBitmapSize(bitmap));
	}

	/** Values worked out apart from the code: all ones at the start, arithmetic shifts, no final XOR. */
	@Test
	public void crc64() throws Exception {
		// With no input bytes, the register keeps its starting value of all ones, which is -1 as a
		// long.
		assertEquals(-1L, Utils.crc64Long(new byte[0]));
		assertEquals(2736917238613541827L, Utils.crc64Long(new byte[] { 'a' }));
		assertEquals(-2494158848884715775L, Utils.crc64Long("汽车".getBytes("UTF-8")));
	}

	@Test
	public void cacheFolderFollowsStorageState() {
		Context context = RuntimeEnvironment.getApplication();
		File external = new File(Environment.getExternalStorageDirectory(),
				"Android/data/" + context.getPackageName() + "/cache");
		// Mounted storage puts the folder under the external app cache; removed storage falls back
		// to the internal cache dir, while getExternalCacheDir keeps naming the external path
		// either way.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(new File(external, "img"), Utils.getDiskCacheDir(context, "img"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals(new File(context.getCacheDir(), "img"), Utils.getDiskCacheDir(context, "img"));
		assertEquals(external, Utils.getExternalCacheDir(context));
	}

	@Test
	public void bytePrefixMatch() {
		byte[] data = { 1, 2, 3 };
		// The first array matches when it is a prefix of the second, so a key longer than the data
		// never matches.
		assertTrue(Utils.isSameKey(new byte[] { 1, 2 }, data));
		assertTrue(Utils.isSameKey(new byte[0], data));
		assertFalse(Utils.isSameKey(new byte[] { 1, 3 }, data));
		assertFalse(Utils.isSameKey(new byte[] { 1, 2, 3, 4 }, data));
	}

	@Test
	public void twoBytesPerCharLowByteFirst() {
		assertArrayEquals(new byte[] { 0x41, 0, 0x2D, 0x4E }, Utils.getBytes("A中"));
		// A surrogate pair is two chars, so it yields four bytes, each char written as its low
		// byte then its high byte.
		assertArrayEquals(new byte[] { 0x3D, (byte) 0xD8, 0x00, (byte) 0xDE }, Utils.makeKey("\uD83D\uDE00"));
		assertArrayEquals(new byte[0], Utils.getBytes(""));
	}
}
