/*
 * Stand-in for JACOB's Variant: holds one value, a boolean, an int or a Dispatch.
 * On Windows with Office, the real JACOB replaces this folder.
 */
package com.jacob.com;

public class Variant
{
	private Object value;

	public Variant(boolean value)
	{
		this.value = Boolean.valueOf(value);
	}

	public Variant(int value)
	{
		this.value = Integer.valueOf(value);
	}

	Variant(Dispatch value)
	{
		this.value = value;
	}

	public Dispatch toDispatch()
	{
		return (Dispatch) value;
	}

	public String toString()
	{
		return String.valueOf(value);
	}
}
