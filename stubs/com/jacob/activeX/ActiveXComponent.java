/*
 * Stand-in for JACOB's ActiveXComponent, for machines without Windows and COM: the program it
 * names is played by Dispatch.call (see Dispatch). On Windows with Office, the real JACOB
 * replaces this folder.
 */
package com.jacob.activeX;

import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

public class ActiveXComponent extends Dispatch
{
	public ActiveXComponent(String programId)
	{
		super(programId);
	}

	public Dispatch getObject()
	{
		return this;
	}

	/** Visible and the other settings change nothing here. */
	public void setProperty(String name, Variant value)
	{
	}

	public Variant getProperty(String name)
	{
		return call(this, name);
	}

	public Variant invoke(String name, Variant... args)
	{
		return call(this, name, (Object[]) args);
	}
}
