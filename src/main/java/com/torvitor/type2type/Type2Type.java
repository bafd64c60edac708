/*
 * Static-free conversions between byte arrays, strings, streams, files and line arrays, reached
 * through the shared instance from newInstance because the constructor is private. The methods
 * keep no state of their own. Every string-to-byte, byte-to-string and stream-reader step uses the
 * platform default charset, since getBytes, new String and InputStreamReader are called without
 * one.
 */
package com.torvitor.type2type;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 各种数据类型之间的转换
 */
public class Type2Type {
	public static Type2Type temp  = null;
	
	/**
	 * The constructor is private, so this is the way to a Type2Type. It reuses the one static
	 * instance after the first call.
	 */
	public static Type2Type newInstance(){
		if(temp ==null){
			temp = new Type2Type();
			return temp;
		}else{
			return temp; 
		}
	}
	private Type2Type(){
		
	}
	public static void main(String[] args){
	}
	/**
	 * 字节码转换为字符串
	 * 
	 * @param input
	 * @return
	 */
	public String byte2string(byte[] input){
		// Decodes with the platform default charset.
		return new String(input);
	}
	
	/**
	 * byte转为File
	 * 
	 */
	public void byte2file(byte[] data,String fn) throws Exception{
		// Creates or truncates fn; the stream is closed in finally even when the write fails, and
		// both exception types are rethrown unchanged.
		try {
			OutputStream out = new FileOutputStream(fn);
			try {
				out.write(data);
				out.flush();
			} finally {
				out.close();
			}
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		}
	}
	/**
	 * 字符串转为字节码
	 * 
	 * @param input
	 * @return
	 */
	public byte[] string2byte(String input){
		return input.getBytes();
	}
	/**
	 * String转为InputStream
	 * 
	 */
	public InputStream String2InputStream(String str){  
		return new ByteArrayInputStream(str.getBytes());
	} 
	/**
	 * 将字符串按行转换为数组，跳过空行
	 * @param str
	 * @return
	 */
	public String[] inputStream2ArrayByLine(String str){
		// readLine splits on \n, \r or \r\n, so "a\n\nb\r\n" gives ["a", "b"]; an empty string
		// gives an empty array.
		InputStream is = new ByteArrayInputStream(str.getBytes());
		BufferedReader in = new BufferedReader(new InputStreamReader(is));
		ArrayList array = new ArrayList();
		 String line = "";
	    try {
	    	while((line = in.readLine()) != null)
	    	{
		       // Only truly empty lines are skipped; a line holding just spaces is kept.
		       if(line == null || line.equals(""))continue;
		        array.add(line);
	    	}
	    	return (String[])array.toArray(new String[array.size()]);  
	    } catch (IOException e) {  
			e.printStackTrace();  
			return null;  
	     }  
	}
	
	/**
	 * File 转为byte
	 * 
	 * @param f
	 * @return
	 * @throws Exception
	 */
	public byte[] file2byte(File f) throws Exception{
		return file2byte(f.getPath());
	}
	/**
	 * path路径转为byte
	 * 
	 * @param f
	 * @return
	 * @throws Exception
	 */
	public byte[] file2byte(String f) throws Exception{		
		// Reads in 512-byte chunks into a growing buffer. Any exception, including a missing file,
		// is printed and turns into a null result rather than being thrown.
		try {
			InputStream in = new FileInputStream(f);
			try {
				byte[] tmp = new byte[512];
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				for( int l=in.read(tmp); l != -1; l=in.read(tmp)) {
					out.write(tmp,0,l);
				}
				return out.toByteArray();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * InputStream to string
	 * 
	 */
	public String inputStream2String(InputStream is){
		// Line terminators are dropped when the lines are joined, so "a\nb" becomes "ab"; the
		// stream is not closed here.
		BufferedReader in = new BufferedReader(new InputStreamReader(is));
		StringBuffer buffer = new StringBuffer();
	    String line = "";
	    try {
	    	while((line = in.readLine()) != null){
		       buffer.append(line);
	    	}
	    	return buffer.toString();  
	    } catch (IOException e) {  
			e.printStackTrace();  
		}
		return buffer.toString();
	}
	/**
	 * 按回车符转换数组，跳过空行
	 * 
	 */
	public String[] inputStream2StrArrayByLine(String str){
		// Same behaviour as inputStream2ArrayByLine: empty lines are dropped, and an IOException
		// yields null.
		InputStream is = new ByteArrayInputStream(str.getBytes());
		BufferedReader in = new BufferedReader(new InputStreamReader(is));
		ArrayList array = new ArrayList();
		 String line = "";
	    try {
	    	while((line = in.readLine()) != null)
	    	{
		       if(line == null || line.equals(""))continue;
		        array.add(line);
	    	}
	    	return (String[])array.toArray(new String[array.size()]);  
	    } catch (IOException e) {  
			e.printStackTrace();  
			return null;  
	     }  
	}
	
	/**
	 * 将字符串中每个字符转换为十六进制编码
	 * 
	 * @param text
	 * @return
	 */
	public String String2Ascii(String text){
		// Each char becomes its hex value with no padding or separator, so "A\n" gives "41a", and
		// a char above 0xFFF gives four digits.
		char[] chars = text.toCharArray();
		StringBuffer asc = new StringBuffer();
		for (int i = 0; i < chars.length; i++) {
			asc.append(Integer.toHexString(chars[i]));
		}
		return asc.toString();
	}	
}
