/*
 * Stand-in for JACOB's Dispatch, for machines without Windows and COM, together with the programs
 * that Office and VLCActivex call through it: Word, Excel and PowerPoint are played with Apache
 * POI, and the video control only answers ConnectServer, without any connection. On Windows with
 * Office, the real JACOB replaces this folder.
 */
package com.jacob.com;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class Dispatch
{
	public static final int Method = 1;

	// 程序名、集合名或打开的文件路径
	private String name;

	protected Dispatch(String name)
	{
		this.name = name;
	}

	/**
	 * flags and errors are ignored in this stub; JACOB passes flags to COM to choose a method call
	 * or a property get or put.
	 */
	public static Variant invoke(Dispatch object, String name, int flags, Object[] args, int[] errors)
	{
		return call(object, name, args);
	}

	/**
	 * Open gives the opened file, SaveAs converts it, ConnectServer answers 0 when the server,
	 * user and password are all given, else -1. Any other name (a collection such as Documents,
	 * Close, Quit) gives an object that changes nothing.
	 */
	public static Variant call(Dispatch object, String name, Object... args)
	{
		if (name.equals("Open"))
			return new Variant(new Dispatch(args[0].toString()));
		if (name.equals("SaveAs"))
		{
			try
			{
				// args[1] must be a format number; a parse or conversion failure comes back as
				// IllegalStateException.
				saveAs(object.name, args[0].toString(), Integer.parseInt(args[1].toString()));
			}
			catch (Exception e)
			{
				throw new IllegalStateException("SaveAs failed: " + object.name, e);
			}
		}
		if (name.equals("ConnectServer"))
		{
			for (int i = 0; i < args.length; i++)
				if (args[i].toString().isEmpty())
					return new Variant(-1);
			return new Variant(0);
		}
		return new Variant(new Dispatch(name));
	}

	/**
	 * 18: each slide as 幻灯片N.PNG in the folder path; 11: Word's XML document; 46: Excel's XML
	 * spreadsheet.
	 */
	private static void saveAs(String file, String path, int format) throws Exception
	{
		if (format == 18)
		{
			testppt.Main.slides(file, path);
			return;
		}
		StringBuffer xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		if (format == 11)
		{
			InputStream in = new FileInputStream(file);
			Range range = new HWPFDocument(in).getRange();
			in.close();
			xml.append("<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\"><w:body>\n");
			for (int i = 0; i < range.numParagraphs(); i++)
				xml.append("<w:p><w:r><w:t>").append(escape(range.getParagraph(i).text())).append("</w:t></w:r></w:p>\n");
			xml.append("</w:body></w:wordDocument>\n");
		}
		else
		{
			Workbook book = WorkbookFactory.create(new File(file), null, true);
			DataFormatter formatter = new DataFormatter();
			xml.append("<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\" xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">\n");
			for (Sheet sheet : book)
			{
				xml.append("<Worksheet ss:Name=\"").append(escape(sheet.getSheetName())).append("\"><Table>\n");
				for (Row row : sheet)
				{
					xml.append("<Row>");
					for (Cell cell : row)
						xml.append("<Cell><Data ss:Type=\"String\">").append(escape(formatter.formatCellValue(cell))).append("</Data></Cell>");
					xml.append("</Row>\n");
				}
				xml.append("</Table></Worksheet>\n");
			}
			xml.append("</Workbook>\n");
			book.close();
		}
		Files.write(Paths.get(path), xml.toString().getBytes("UTF-8"));
	}

	// Word's paragraph and cell marks and other control characters are dropped; tab and newline stay.
	private static String escape(String text)
	{
		return text.replaceAll("[\\x00-\\x08\\x0b-\\x1f]", "").replace("&", "&amp;").replace("<", "&lt;")
			.replace(">", "&gt;").replace("\"", "&quot;");
	}
}
