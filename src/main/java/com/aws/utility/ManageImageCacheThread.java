/*
 * Runnable that stores a copy flag given at construction and exposes a public shouldrunThread
 * flag.
 */
package com.aws.utility;

public class ManageImageCacheThread implements Runnable {
	private boolean copyFilesFromAppCacheToSdcard = false;
	public boolean shouldrunThread = true;
	
	public ManageImageCacheThread(boolean copyFilesFromAppCacheToSdcard) {
		this.copyFilesFromAppCacheToSdcard = copyFilesFromAppCacheToSdcard;
	}

	
	@Override
	public void run() {

	}
}
