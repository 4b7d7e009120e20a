/*
 * Orders ImageDetails by last-access time, newest first: a time of 200 sorts before 100 because
 * compare returns -1 for the larger time.
 */
package com.aws.utility;

import java.util.Comparator;

public class ImageCacheSort implements Comparator<ImageDetails> {

	@Override
	public int compare(ImageDetails previousObj, ImageDetails currentObj) {
		  int result = 0;
		  long previousObjLastAccessTime = previousObj.getLastAccessedTime();
		  long currentObjLastAccessTime = currentObj.getLastAccessedTime();
		  if(previousObjLastAccessTime < currentObjLastAccessTime)
		  {
			  result = 1;
		  }
		  else if(previousObjLastAccessTime == currentObjLastAccessTime)
		  {
			  result = 0;
		  }
		  else
		  {
			  result = -1;
		  }
		return result;
	}

}
