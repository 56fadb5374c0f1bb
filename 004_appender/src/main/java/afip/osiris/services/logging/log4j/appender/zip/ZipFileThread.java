/*
 * Runs a single ZipFile compression on its own thread, handing the chosen level to it before
 * compress; a null name makes run do nothing.
 */
package afip.osiris.services.logging.log4j.appender.zip;

public class ZipFileThread extends Thread{
   private String fileName=null;
   private int compressLevel=9;
   
   public void setCompressLevel(int level)
   {
		// The value is not clamped here; ZipFile caps it at 9 when run passes it on.
		this.compressLevel=level;
   }
   
   public ZipFileThread(String fileName)
   {
		this.fileName=fileName;
   }
   public void run()
   {
		//get the information and compress one file
		if (this.fileName!=null)
		{			
			ZipFile zipfile=new ZipFile(this.fileName);			
			zipfile.setCompressLevel(this.compressLevel);
			zipfile.compress();
		}
   }
}
