/*
 * Serializable record of a cached image's file path and last-access time; two instances are equal
 * when their paths match, whatever their times.
 */
package com.aws.utility;

import java.io.Serializable;

public class ImageDetails implements Serializable {

	private String imageFilePath;
	private long lastAccessedTime;
	
	
	public ImageDetails()
	{
		
	}
	
	public ImageDetails(String imageFilePath,long lastAccessedTime)
	{
		this.imageFilePath = imageFilePath;
		this.lastAccessedTime = lastAccessedTime;
	}
	public String getImageFilePath() {
		return imageFilePath;
	}
	public void setImageFilePath(String imageFilePath) {
		this.imageFilePath = imageFilePath;
	}
	public long getLastAccessedTime() {
		return lastAccessedTime;
	}
	public void setLastAccessedTime(long lastAccessedTime) {
		this.lastAccessedTime = lastAccessedTime;
	}
	@Override
	public boolean equals(Object otherObject) {
		boolean result = false;
		if(otherObject instanceof ImageDetails)
		{
			ImageDetails imgDetailsotherObject = (ImageDetails)otherObject;
			// Throws NullPointerException when this instance's path is null, as after the
			// no-argument constructor with no setter call.
			result = imageFilePath.equals(imgDetailsotherObject.imageFilePath);
		}
		return result;
	}
	
	
}
