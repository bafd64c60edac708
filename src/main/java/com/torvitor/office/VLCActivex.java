/*
 * Creates an ActiveX control from a fixed class ID through JACOB, calls its ConnectServer method
 * with fixed server, user and password strings, and prints the returned Variant.
 */
package com.torvitor.office;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

public class VLCActivex
{
	public static void open()
	{
		ActiveXComponent component = new ActiveXComponent("CLSID:E082EDB2-FD2C-4189-B34F-3366FD89DD2B");
		Dispatch myCom = component.getObject();//获取插件 
		//调用ConnectServer方法，参数依次为服务器地址、用户名、密码
   		Variant result=Dispatch.call(myCom, "ConnectServer", "192.168.10.200","admin","<PASSWORD>");

		System.out.println(result.toString());
	}
	public static void main(String args[])
	{
		open();
	}
	
}
