/*
 * Converts an Office file to another format by driving the matching Office application through
 * JACOB COM automation, and also holds helpers for running an external command and for resizing
 * images. In chageFormat, isOffice picks a type from the file extension and getList maps that type
 * to the row the constructor stored: application name, collection property and SaveAs format
 * value. The application opens the file and saves it; for PowerPoint the output goes into
 * localDir, where formatPNG renames the exported PNGs and deletes everything else. OPownpoint
 * splits its command with commandLine and drains both child streams through loadStream, while
 * FormatImage stands alone.
 */
package com.torvitor.office;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;
import com.torvitor.type2type.CNtoEN;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;

/**
 * 将Office文档转换为其他格式
 * 转换工具
 * 
 */
public class Office {
	/**
	 * msoTrue and msoFalse are the integer flags passed as Variants to the PowerPoint Open call in
	 * chageFormat.
	 */
	public final int msoTrue = -1;
	public final int msoFalse = 0; 
	
	public final int ppSaveAsHTML = 17; 
	
	
	// office类型 NULL空
	private final int DOC = 1;
	/**
	 * The type codes double as 1-based indexes into list through getList, so their order must
	 * match the order in which the constructor adds the rows.
	 */
	private final int XLS = 2;
	private final int PPT = 3;
	private final int NULL = 0;
	// 数据ArrayList。类型、集合方法名、保存格式值
	private ArrayList list = null;
	/**
	 * Reads the stream to its end one byte at a time, appending each byte as one char, and closes
	 * it in every case; on a read error it prints a message and returns whatever was read before
	 * the error.
	 */
	public static String loadStream(InputStream in) 
	{
		int ptr = 0;
		in = new BufferedInputStream(in); 
		StringBuffer buffer = new StringBuffer(); 
		try 
		{
			while ((ptr = in.read()) != -1) 
			{  
			      buffer.append((char) ptr);
			}  
        } 
		catch (IOException e) 
		{  
			System.out.println("读取进程流出错----------------》"+e.getMessage());
			System.out.println("read command by inputStream is error!");
		     
		} 
        finally 
		{
			try
			{
				if (in != null) 
				{  
				    in.close();  
				}
			}
			catch (IOException e)
			{
				System.out.println("------------------------>"+e.getMessage());
			}
		} 
		return buffer.toString();  
	}


	/**  
	  * 利用Java调用命令行工具转换文件
	  * @param command
	  * @param srcfilepath
	  * @param destfile 
	  */  
    public void OPownpoint(String command,String srcfilepath,String destfile)
    {  
		// cmd is only printed; the process is started from the argument array built by
		// commandLine, so a path that contains spaces stays one argument.
		String cmd = command + srcfilepath + " " +destfile;
		Process process= null;
		try
		{
			System.out.println(cmd);
			process = Runtime.getRuntime().exec(commandLine(command, srcfilepath, destfile));
			// The error stream is read on a thread of its own while the output stream is read
			// here, so the child is not left blocked on a full pipe before waitFor.
			final Process child = process;
			if(process !=null)
					new Thread() { public void run() { loadStream(child.getErrorStream()); } }.start();
			loadStream(process.getInputStream());
			// The exit code is not read; the method returns once the child ends or the wait is
			// interrupted.
			process.waitFor();
		} 
		catch (IOException e) 
		{  
			e.printStackTrace();  
		}catch (InterruptedException e) 
		{  
			e.printStackTrace();  
		} 
		System.out.println("-----------------over-------------");
    } 

    /**
     * Splits command on whitespace and joins srcfilepath onto it, then adds destfile as its own
     * argument. Example: "java -jar t.jar " with a trailing space gives [java, -jar, t.jar, src,
     * dest], while "tool -o" with no trailing space gives [tool, -osrc, dest].
     */
    private static String[] commandLine(String command, String srcfilepath, String destfile)
    {
		StringTokenizer st = new StringTokenizer(command);
		ArrayList args = new ArrayList();
		while (st.hasMoreTokens())
			args.add(st.nextToken());
		// The isEmpty test comes first so that an empty command never reaches charAt on a
		// zero-length string.
		if (args.isEmpty() || Character.isWhitespace(command.charAt(command.length() - 1)))
			args.add(srcfilepath);
		else
			args.set(args.size() - 1, args.get(args.size() - 1) + srcfilepath);
		args.add(destfile);
		return (String[]) args.toArray(new String[args.size()]);
    }

    public static void main(String[] args)
    {
    	Office off = new Office();
    	// Converts a fixed sample presentation into a fixed output directory.
    	off.chageFormat("c:/SSLVPN使用指导材料.pptx", "c:/Setup/");
    }


	/**
	 * 整理PPT导出的图片：PNG图片重命名为 toName_xxx（小写），其他文件删除
	 * 
	 * @param dir		图片所在目录
	 * @param toName	转后图片名前缀
	 */
	void formatPNG(String dir,String toName) {
		// A missing directory is left alone and nothing is renamed.
		File dir_File = new File(dir);
		if(dir_File.exists()){
			File[] files = dir_File.listFiles();
			for(int i=0;i<files.length;i++){
				String fileName = files[i].getName();
				if(fileName.endsWith("png") || fileName.endsWith("PNG")){
					// The first three characters of the exported name are dropped, and the new
					// name, not the directory, is lowercased. Example: "幻灯片1.PNG" with toName
					// "ABC" becomes dir/abc_1.png.
					files[i].renameTo(new File(dir + "/" + (toName+"_"+ fileName.substring(3, fileName.length())).toLowerCase()));
				}else{
					files[i].delete();
				}
			}
		}
	}

    
    /**
     * 按类型序号取Office信息
     * 
     * @param type
     * @return
     */
	public String[] getList(int type)
	{
		// type is 1-based to match DOC=1, XLS=2 and PPT=3. NULL (0) or an out-of-range value
		// returns null.
		if((type-1 < list.size()) && type>0 )
			return (String[])list.get(type-1);
		else
			return null;	
	}

	/**
	 * Each row holds the application name used to build the ProgID, the collection property that
	 * owns Open, and the format value given to SaveAs; rows are added in DOC, XLS, PPT order.
	 */
	public Office()
	{
	
		list = new ArrayList();
		list.add(new String[]{"Word",  "Documents", "11"});
		list.add(new String[]{"Excel", "Workbooks", "46"});
		list.add(new String[]{"PowerPoint", "Presentations", "18"});		
	}

	  /**
	   * 返回文件类型 
	   * 
	   * @param file
	   * @return
	   */
	  public int isOffice(String file)
	  {
	    // All checks ignore case.
	    if(file.toLowerCase().endsWith(".doc"))
	    	return DOC;
	    else if(file.toLowerCase().endsWith(".xls"))
	    	return XLS;
	    else if(file.toLowerCase().endsWith(".ppt") || file.toLowerCase().endsWith(".pptx"))
	    	return PPT;
	    else
	    	return NULL;
	  }
	  
	 /**
	  * 将Office文件转换后保存在本地
	  * 
	  * @param officeFileFirst
	  * @param localDir
	  * @return
	  */
	  public boolean chageFormat(String officeFileFirst,String localDir)
	  {
		// Forward slashes become backslashes, so every path handed to Office, and the derived
		// saveAsFile, uses Windows separators.
		officeFileFirst = officeFileFirst.replaceAll("/", "\\\\");
	    if(isOffice(officeFileFirst) == NULL || !new File(officeFileFirst).exists()) return false;
	    
	    // Drops the last four characters and appends .xml, so "c:\in\a.doc" gives "c:\in\a.xml".
	    String saveAsFile = officeFileFirst.substring(0, officeFileFirst.length()-4)+".xml";
	    String office_fileName = new File(officeFileFirst).getName();
	    
	    // 文件名重命名，如果是中文转为英文
	    office_fileName = office_fileName.substring(0, office_fileName.indexOf("."));
	    office_fileName = CNtoEN.getLetter(office_fileName);
	    
	    // 目录存在则清空，不存在创建
	    File local = new File(localDir);
	    // Only files and empty subdirectories are removed, because File.delete fails on a
	    // directory that still has content.
	    if(local.exists()){
	    	File[] local_List = local.listFiles();
	    	for(int i=0;i<local_List.length;i++){
	    		local_List[i].delete();
	    	}
	    }else{
	    	local.mkdirs();
	    }
	    
	    // 生成文件存在则删除
	    if(new File(saveAsFile).exists())
	    	new File(saveAsFile).delete();
	    String[] officeInfo = getList(isOffice(officeFileFirst));
	    
	    // officeInfo is never null here, because the NULL type already returned false above.
	    if(officeInfo[0]==null ) return false;
	    // The ProgID is the application name plus ".Application", such as "Word.Application" for a
	    // .doc file.
	    ActiveXComponent app = new ActiveXComponent(officeInfo[0] + ".Application");

	    try 
	    {
	      // Visible is set to false only for Word and Excel; PowerPoint is left as it starts.
	      if (!officeInfo[0].equalsIgnoreCase("PowerPoint")){ 
	    	app.setProperty("Visible", new Variant(false));
	      }
	      Dispatch docs = app.getProperty(officeInfo[1]).toDispatch();
	      Dispatch doc  = null;
	      
	      // Word and Excel open through invoke with the path and two boolean Variants, while
	      // PowerPoint uses call with the four flags listed below.
	      if (!officeInfo[0].equalsIgnoreCase("PowerPoint"))
		    doc = Dispatch.invoke(docs,
		      "Open",
		      Dispatch.Method, 
		      new Object[] { officeFileFirst,
		                     new Variant(false),
		                     new Variant(true) },
		      new int[1]
		    ).toDispatch();
	      else
	      {
	    	  System.out.println("PPT文件路径-----Office--------->"+officeFileFirst);

	    	  // 参数依次为：文件路径、ReadOnly、Untitled、WithWindow
	    	  doc = Dispatch.call(docs, "Open", new Object[]{
	    		   officeFileFirst,new Variant(msoTrue),new Variant(msoTrue),new Variant(msoFalse)}).toDispatch();
	    	  // ppt 按幻灯片导出为多张图片，保存到本地目录
	    	  saveAsFile = local.getPath();
	      }
	      // For PowerPoint, saveAsFile now holds the local directory path, so the export lands in
	      // localDir; the format value is the third string of the row, parsed as an int.
	      Dispatch.invoke(doc, "SaveAs", Dispatch.Method, new Object[] {
	          saveAsFile,    // 保存文件名
	          new Variant(Integer.parseInt(officeInfo[2])) // 保存文件格式
	          }, new int[1]);
	      
	      if (doc != null)
	    	  Dispatch.call(doc, "Close");  
	    }
	    catch (Exception e) 
	    {
	    	// Any failure during Open, SaveAs or Close yields false, and the finally block below
	    	// still runs.
	    	e.printStackTrace();
	    	return false;
	    } 
	    finally //结束后关闭Office进程
	    {  
	      // Quit runs on success and on failure, so the application started for this call is shut
	      // down either way.
	      app.invoke("Quit", new Variant[] {}); 
	    }
	    
	    // Reached only when Open, SaveAs and Close went through.
	    if(officeInfo[0].equalsIgnoreCase("PowerPoint")){
	    	 // saveAsFile is the local directory path at this point, so formatPNG tidies the
	    	 // export that SaveAs just wrote.
	    	 formatPNG(saveAsFile, office_fileName);
	    }
	    
	    return true;
	  }
	  
	  /**
	   * Resizes the image in place to exactly width by height, ignoring the aspect ratio, and
	   * rewrites it as JPEG whatever its extension. Returns false on a read or write error; a null
	   * result from ImageIO.read, which happens for formats it cannot decode, leaves the file
	   * untouched and returns true.
	   */
	  public static boolean FormatImage(String imagePath,int width,int height)
	  {  
	    Image src = null; 
	    File file = new File(imagePath);
	    try{  
	      src = ImageIO.read(file);
	    }  
	    catch (IOException e){ 
	      src = null;  
	      return false;
	    }
	    if(src != null){
	      int old_width = src.getWidth(null); //原图片宽度   
	      int old_height = src.getHeight(null); //原图片高度
	      
	      // An image already at the requested size is not rewritten, so an 800x600 file asked for
	      // 800x600 keeps its bytes, while 800x600 asked for 400x300 is redrawn.
	      if(old_width !=width || old_height != height)
	      {
	    	  BufferedImage tag = new BufferedImage(width,height, BufferedImage.TYPE_INT_RGB);
		      tag.getGraphics().drawImage(src,0,0,width,height,null); //绘制缩放后的图
		      FileOutputStream fos = null;
		      try{   
		        // The original file is overwritten.
		        fos = new FileOutputStream(file);
		        JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(fos); 
		        JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(tag);
		        // 压缩质量
		        param.setQuality(70f, true); 
		        encoder.encode(tag,param);
		        tag.flush();
		        fos.flush();    
		        fos.close();
		        fos = null;
		      }
		      catch(Exception e){
		        System.out.println("DrawFactory save Picture error!");
		        // The stream is closed before returning false so that the file handle is not left
		        // open.
		        try{ if(fos != null) fos.close(); }catch(IOException ex){}
		        return false;
		      }
	      }
	    }
	    
	    return true;
	  }
	

    

}
