package com.test;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 利用Java调用命令行工具进行转换
 * EX:testppt
 */  
public class testppt 
{  
	/**
	 * 读取进程流
	 * 
	 * @param in
	 * @return
	 */
	public static String loadStream(InputStream in){
		int ptr = 0;  
		in = new BufferedInputStream(in); 
		StringBuffer buffer = new StringBuffer(); 
		try {
			while ((ptr = in.read()) != -1) {  
			      buffer.append((char) ptr);
			}  
        } 
		catch (IOException e) {  
			System.out.println("读取进程流出错----------------》"+e.getMessage());
			System.out.println("read command by inputStream is error!");
		     
		} 
        finally {
			try{
				if (in != null) {  
				    in.close();  
				}
			}catch (IOException e){
				System.out.println("------------------------>"+e.getMessage());
			}
		}
		return buffer.toString();  
	}
	
	
	
	/**  
	  * 利用Java调用命令行运行 testppt.jar 进行转换
	  * @param home
	  * @param srcfilepath
	  * @param destfile 
	  */  
    public void OPownpoint(String home,String srcfilepath,String destfile)
    {  
		String cmd = System.getProperty("java.home") + "/bin/java -jar " + home + "testppt.jar "
			+ srcfilepath + " " + destfile;
		Process process= null;
		try
		{
			System.out.println(cmd);
			// Runs the java binary of the current JRE. home must end with a separator, because
			// "testppt.jar" is appended directly.
			process = Runtime.getRuntime().exec(new String[] {
				System.getProperty("java.home") + "/bin/java", "-jar",
				home + "testppt.jar", srcfilepath, destfile });
			// stderr is drained on a thread of its own while stdout is drained here, so the
			// child process can finish writing before waitFor.
			final Process child = process;
			if(process !=null)
					new Thread() { public void run() { loadStream(child.getErrorStream()); } }.start();
			loadStream(process.getInputStream());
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

    
    public static void main(String[] args)
    {
		// Expects exactly two arguments, the source path and then the destination.
		// The home of testppt.jar is the system property testppt.home, c:/testppt/ when not set.
		new testppt().OPownpoint(System.getProperty("testppt.home", "c:/testppt/"), args[0], args[1]);
	}

}
