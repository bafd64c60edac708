/*
 * Stand-in for com.sun.image.codec.jpeg, which left the JDK in Java 7: the quality to encode with.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam
{
	float quality = 0.75f;

	/** Quality runs from 0 to 1; more counts as 1. */
	public void setQuality(float quality, boolean forceBaseline)
	{
		this.quality = Math.min(quality, 1f);
	}
}
