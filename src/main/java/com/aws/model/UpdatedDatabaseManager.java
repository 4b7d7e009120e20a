package com.aws.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.aws.utility.Constants;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UpdatedDatabaseManager extends SQLiteOpenHelper {

	String[] databaseNameArray = { "Directory.dba", "Directory.dbb" };
	SQLiteDatabase mSqliteDatabase;
	Context mContext;
	/**
	 * user_version of the file from the last successful databaseCheck; 0 until one succeeds.
	 */
	int ver;

	public UpdatedDatabaseManager(Context context) {

		super(context, "Directory.sqlite", null, Constants.DATABASE_VERSION);
		this.mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Runs when getReadableDatabase meets the new empty file; nothing is built, since the copy
		// overwrites it.
		System.out.println("i am in_create...");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		System.out.println("i am in_update... :) ");
		// With version 1 passed to super, a file at 0 goes to onCreate, so this runs only for a
		// version below 0.
		db.execSQL("CREATE TEMPORARY TABLE contacts_backup (_id INTEGER PRIMARY KEY AUTOINCREMENT, column_1 TEXT, column_2 TEXT);");
	}

	/***
	 * Creates a empty database on the system and rewrites it
	 * 
	 * @exception IOException
	 */
	public void createDatabase() throws IOException {

		System.out.println("i am in_1 createDatabase...");

		// databaseCheck runs first and may set ver before it is tested. If this check fails, ver
		// keeps an older value, so a file removed after a successful check is not copied again.
		if (!databaseCheck() && ver < 1) {
			try {
				this.getReadableDatabase();
				copyDatabase();

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	/***
	 * Checks for the existance of a database and remembers its version
	 * 
	 * @return boolean
	 */
	public boolean databaseCheck() {
		System.out.println("i am in_2 databaseCheck...");

		SQLiteDatabase mDatabase = null;

		try {
			String filePath = "/data/data/com.aws.webview/databases/Directory.sqlite";
			mDatabase = SQLiteDatabase.openDatabase(filePath, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			System.out.println("mDatabase== " + mDatabase.getVersion());
			// Reached only when the open succeeded; a failure leaves ver unchanged.
			ver = mDatabase.getVersion();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (mDatabase != null) {
			mDatabase.close();
		}
		return mDatabase != null;

	}

	/***
	 * Copies the database from the local assets-folder to the just created
	 * empty database in the system folder
	 * 
	 * @exception IOException
	 */
	public void copyDatabase() throws IOException {
		System.out.println("i am in_3 copyDatabase...");

		InputStream mInputStream;

		OutputStream mOutputStream;

		String filePath = "/data/data/com.aws.webview/databases/Directory.sqlite";
		mOutputStream = new FileOutputStream(filePath);

		// Parts are appended in array order; the copied file keeps the asset's own user_version.
		for (int i = 0; i < databaseNameArray.length; i++) {
			mInputStream = mContext.getAssets().open(databaseNameArray[i]);
			if (mInputStream != null) {
				byte[] buffer = new byte[1024];
				int length;
				while ((length = mInputStream.read(buffer)) > 0) {
					mOutputStream.write(buffer, 0, length);
				}
			}
		}

	}

	/***
	 * opens the database on the system
	 * 
	 * @return the opened database, or the previous value if opening failed
	 * @exception IOException
	 */

	public SQLiteDatabase openDatabase() throws IOException {
		System.out
				.println("i am in_openDB openDatabase...");
		try {
			String myPath = "/data/data/com.aws.webview/databases/Directory.sqlite";
			if (mSqliteDatabase != null) {
				// Check there is database opened or not
				mSqliteDatabase.close();
			}

			mSqliteDatabase = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);

			System.out.println("db.getVersion()== "
					+ mSqliteDatabase.getVersion());

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return mSqliteDatabase;
	}

	@Override
	public synchronized void close() {
		super.close();
		if (mSqliteDatabase != null) {
			mSqliteDatabase.close();
		}
	}
}
