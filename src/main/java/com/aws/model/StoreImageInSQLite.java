package com.aws.model;

/**
 * Placeholder for storing images in the SQLite database; not implemented.
 */
public class StoreImageInSQLite {

	/**
	 * No body: calling it stores nothing and reports no error.
	 */
	public void saveSQLiteImage() {

	}

	public void getImageFrmSQLite() {

	}
}
