/*
 * Lets an image cache fetch a URL by list index and report back by index.
 */
package com.aws.utility;

public interface ImageCacheCallback {
  void  imageCacheCallback(int index);
	String getImageUrlFromListForObjectAtIndex(int index);
}
