/*
 * Compresses one named file into a ZIP archive beside it, named as the file plus ".zip", and
 * deletes the source only when the archive was written without an I/O error. compress drives
 * doCompress, which streams each source into its own entry using the configured level and entry
 * naming. On failure the partial archive is removed and the sources stay in place.
 */
package afip.osiris.services.logging.log4j.appender.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipFile {

	private String filenames[]=null;
	//also output file name
	private String outFilename=null;
	/**
	 * When 1, each entry is named by the file's last path component; any other value keeps the
	 * path as given.
	 */
	private int stripFileName=1;
	private int compressLevel=9;
	
	public void setCompressLevel(int level)
	{
		// Values above 9 are lowered to 9; lower values pass through unchanged.
		if (level>9)
		{
			level=9;
		}
		compressLevel=level;
	}
	
	public void setStripFileName(int stripFileName)
	{
		this.stripFileName=stripFileName;
	}
		
	public ZipFile(String fileName)
	{
		this.filenames=new String[1];
		this.filenames[0]=fileName;
		
		// For example, logs/app.log is archived to logs/app.log.zip.
		this.outFilename=fileName+".zip";
	}
	
	public void compress()
	{
		// Deletion waits for doCompress to report success, so a failed archive never costs the
		// source file.
		if (doCompress())
		{
			//Delete all the source
			
			for (int i=0;i<filenames.length;i++)
			{
				deleteFile(this.filenames[i]);
			}
		}
	}	
	
	private static void deleteFile(String fileName)
	{
		File file=new File(fileName);
		if (file.exists())
		{
			file.delete();
		}
	}
	
	private String getFineName(String fileNamePath)
	{
		int indexOfSeparator=fileNamePath.lastIndexOf(File.separator);
		if (indexOfSeparator<=0)
		{
			//try windows one ...
			indexOfSeparator=fileNamePath.lastIndexOf("\\");			
		}
		if (indexOfSeparator<=0)
		{
			//try linux one ...
			indexOfSeparator=fileNamePath.lastIndexOf("/");			
		}
		if (indexOfSeparator>0)
		{
			return(fileNamePath.substring(indexOfSeparator+1,fileNamePath.length()));
		}
		else
		{
			return(fileNamePath);
		}
	}
	
	private boolean doCompress()
	{
		boolean result=false;
		if ((this.filenames!=null)&&(this.outFilename!=null))
		{
		byte[] buf = new byte[1024];
		// Create the ZIP file
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(this.outFilename))) {
		 out.setLevel(compressLevel);

		 // Compress the files
		 for (int i=0; i<this.filenames.length; i++) {
		  try (FileInputStream in = new FileInputStream(this.filenames[i])) {

		   // Add ZIP entry to output stream.
		   //reference name
		   String fileToZip=this.filenames[i];
		   if (this.stripFileName==1)
		   {
			 File file=new File(fileToZip);
			 fileToZip=file.getName();
		   }		  
		   out.putNextEntry(new ZipEntry(fileToZip));

		   // Transfer bytes from the file to the ZIP file
		   int len;
		   while ((len = in.read(buf)) > 0) {
		    out.write(buf, 0, len);
		   }

		   // Complete the entry
		   out.closeEntry();
		  }
		 }

		 // Complete the ZIP file
		 out.close();
		 result=true;
		}
		catch (IOException e) {
			// A missing source file also ends up here, because opening it throws
			// FileNotFoundException, which is an IOException.
			new File(this.outFilename).delete();
			System.out.println(e.getMessage());
			e.printStackTrace();		
		}
		}
		return(result);
	}
}
