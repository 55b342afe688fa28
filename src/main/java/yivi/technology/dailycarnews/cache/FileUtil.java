package yivi.technology.dailycarnews.cache;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class FileUtil {
	// SD卡地址
	public static String sdcardRoot = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator;

	// 上次创建的文件
	public static File lastFile;

	/**
	 * 创建文件夹
	 * 
	 * @param dirName
	 *            文件夹的路径 格式:aa/bb
	 * 
	 */
	public static File createDir(String dirName) {
		// Paths are relative to the external storage root; mkdirs creating nothing is not
		// reported.
		File dir = new File(sdcardRoot + dirName + File.separator);
		dir.mkdirs();
		return dir;
	}

	/**
	 * 创建文件
	 * 
	 * @param fileName
	 *            文件名
	 *@param filePath
	 *            文件路径
	 * @return File对象
	 */
	public static File createFile(String fileName, String filePath) {
		// createNewFile leaves an existing file untouched, so writeText keeps prior content unless
		// append is false, when the output stream truncates it.
		File file = new File(sdcardRoot + filePath + File.separator + fileName);
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Set even when createNewFile failed, so lastFile may name a file that does not exist.
		lastFile = file;
		return file;
	}

	/**
	 * 写入文本文件
	 * 
	 * @param fileName
	 *            文件名
	 * @param filePath
	 *            文件夹的路径 格式:aa/bb
	 * @param content
	 *            写入的内容
	 * @param append
	 *            是否以追加的方式写入内容
	 * @return File对象，写入失败时为null
	 */
	public static File writeText(String filePath, String fileName,
			String content, Boolean append) {
		File f = null;
		OutputStreamWriter writer = null;
		try {
			// 如果文件夹不存在的话，创建该文件夹
			if (!FileUtil.dirExists(filePath)) {
				FileUtil.createDir(filePath);
			}
			f = FileUtil.createFile(fileName, filePath);
			// Passing a null append unboxes and throws; like any failed write it returns null.
			FileOutputStream output = new FileOutputStream(f, append.booleanValue());
			writer = new OutputStreamWriter(output);
			writer.write(content);
			writer.flush();
		} catch (Exception e) {
			e.printStackTrace();
			f = null;
		} finally {
			try {
				// If the writer was never opened this throws, and the inner catch prints it.
				writer.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return f;
	}

	/**
	 * 文件夹是否存在
	 * 
	 * @param dirName
	 *            文件夹的路径 格式:aa/bb
	 * @return 是否为文件夹
	 */
	public static boolean dirExists(String dirName) {
		// No trailing separator is needed here because isDirectory resolves "aa/bb" the same
		// either way.
		File file = new File(sdcardRoot + dirName);
		return file.isDirectory();
	}

	/**
	 * 读入文件
	 * 
	 * @param file
	 *            文件的完整路径
	 * @return 返回读入的内容
	 * @throws IOException
	 *             表示文件未找到异常
	 */
	public static String readFile(String file) throws IOException {
		File rFile = new File(file);
		StringBuffer strBuf = new StringBuffer();
		if (!rFile.exists()) {
			throw new IOException("文件未找到:" + file);
		} else {
			BufferedReader in = new BufferedReader(new FileReader(rFile));
			int c;
			while ((c = in.read()) != -1) {
				strBuf.append((char) c);
			}
			in.close();
		}
		return strBuf.toString();
	}
}
