package afip.osiris.services.logging.log4j.appender.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Create a zip file with the given file. Possibly, delete the original given
 * file.
 */
public class ZipFile {
	private String[] filenames = null;
	private String outFilename = null;
	private int stripFileName = 1;
	private int compressLevel = 9;

	/**
	 * Create a new compressor for the given file name.
	 * 
	 * @param fileName
	 */
	public ZipFile(String fileName) {
		filenames = new String[] {
			fileName
		};
		// The archive is written beside the input, so "app.log" becomes "app.log.zip".
		outFilename = fileName + ".zip";
	}

	/**
	 * set the compressor level regarding the limit of max. value 9
	 */
	public void setCompressLevel(int lSet) {
		if (lSet > 9)
			lSet = 9;
		compressLevel = lSet;
	}

	/**
	 * a file name can be stripped to its rightmost part or not 1=strip
	 */
	public void setStripFileName(int stripFileName) {
		this.stripFileName = stripFileName;
	}

	/**
	 * Compress the given file and, on success, delete the original.
	 */
	public void compress() {
		// Originals are deleted only when the archive was fully written; a failed or skipped
		// compression keeps them.
		if (doCompress()) {
			for (int i = 0; i < filenames.length; i++) {
				deleteFile(filenames[i]);
			}
		}
	}

	private static void deleteFile(String fileName) {
		File file = new File(fileName);
		if (file.exists()) {
			file.delete();
		}
	}

	private String getFineName(String fileNamePath) {
		int indexOfSeparator = fileNamePath.lastIndexOf(File.separator);
		// A separator at index 0 counts as none, so "/app.log" is returned unchanged.
		if (indexOfSeparator <= 0) {
			indexOfSeparator = fileNamePath.lastIndexOf("\\");
		}
		if (indexOfSeparator <= 0) {
			indexOfSeparator = fileNamePath.lastIndexOf("/");
		}
		if (indexOfSeparator > 0) {
			return fileNamePath.substring(indexOfSeparator + 1, fileNamePath.length());
		}
		return fileNamePath;
	}

	private boolean doCompress() {
		if (filenames != null && outFilename != null) {
			byte[] buf = new byte[1024];
			try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(outFilename))) {
				out.setLevel(compressLevel);
				for (int i = 0; i < filenames.length; i++) {
					try (FileInputStream in = new FileInputStream(filenames[i])) {
						String fileToZip = filenames[i];
						// With 1, the entry holds only the last path part, so "logs/app.log" is
						// stored as "app.log"; any other value keeps the name as given.
						if (stripFileName == 1) {
							File file = new File(fileToZip);
							fileToZip = file.getName();
						}
						out.putNextEntry(new ZipEntry(fileToZip));
						int len;
						while ((len = in.read(buf)) > 0) {
							out.write(buf, 0, len);
						}
						out.closeEntry();
					}
				}

				out.close();

			} catch (IOException exc) {
				// Removes the partial archive so a truncated zip is not left next to the kept
				// original.
				new File(outFilename).delete();
				System.out.println(exc.getMessage());
				exc.printStackTrace();
				// report the failure so the original file is kept
				return false;
			}
			return true;
		}
		return false;
	}

}
