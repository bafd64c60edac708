/*
 * Builds a string of pinyin initials: a character with a pinyin reading gives the first letter of
 * that reading, and any other character is copied unchanged.
 */
package com.torvitor.type2type;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 中文转英文：汉字取拼音首字母（小写），其他字符不变
 * EX:SSLVPN使用指导材料 -> SSLVPNsyzdcl
 */
public class CNtoEN {
	public static String getLetter(String text){
		StringBuffer letters = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			// A null or empty array means the character has no reading; for a character with
			// several readings, only the first one counts.
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(text.charAt(i));
			if(pinyin != null && pinyin.length > 0)
				letters.append(pinyin[0].charAt(0));
			else
				letters.append(text.charAt(i));
		}
		return letters.toString();
	}
}
