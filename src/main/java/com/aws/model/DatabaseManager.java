package com.aws.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.aws.utility.Constants;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves a prebuilt file assembled from two asset parts; onCreate and onUpgrade build nothing.
 */
public class DatabaseManager extends SQLiteOpenHelper {
	
	String[] databaseNameArray = { "Directory.dba", "Directory.dbb" };
	SQLiteDatabase mSqliteDatabase;
	Context mContext;	
	
	public DatabaseManager(Context context) {
						
		super(context, "Directory.sqlite", null, Constants.DATABASE_VERSION);
		this.mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	/***
	   * Creates a empty database on the system and rewrites it
	   * @exception IOException 
	   */
	 public void createDatabase() throws IOException {
	       
		 // Copies only when the file won't open; an existing copy is kept even if the assets
		 // change.
		 if(!databaseCheck()) {
	    	   try    {
	        	// Makes the databases folder and an empty file before the copy writes to the same
	        	// path.
	        	this.getReadableDatabase();
	        	copyDatabase();
	        	
	        	} catch(Exception ex) {
	        		ex.printStackTrace();
	        	}
	       }
	   }
	   
		/***
	   * Checks for the existance of a database
	   * @return boolean
	   */ 
	 public boolean databaseCheck() {

	        SQLiteDatabase mDatabase = null;

	        try {
	        	// Must match the helper's file: Directory.sqlite under package com.aws.webview.
	        	String filePath = "/data/data/com.aws.webview/databases/Directory.sqlite";
	        	mDatabase = SQLiteDatabase.openDatabase(filePath,null,SQLiteDatabase.NO_LOCALIZED_COLLATORS); 		
	        	} catch(Exception ex) {
	        		ex.printStackTrace();
	        	}
	        if(mDatabase != null)	{ mDatabase.close(); }
	        return mDatabase != null;

	    }
	 
	/***
	   * Copies the database from the local assets-folder to the just created empty database in the
	   * system folder
	   * @exception IOException 
	   */		
	public void copyDatabase() throws IOException {
		
		InputStream mInputStream;
		OutputStream mOutputStream;
		
		String filePath = "/data/data/com.aws.webview/databases/Directory.sqlite";
		mOutputStream = new FileOutputStream(filePath);
		
		// The database is split into several asset parts which are appended into one file
		for(int i = 0; i < databaseNameArray.length; i++) {
			mInputStream = mContext.getAssets().open(databaseNameArray[i]);
			if(mInputStream != null) {
				byte[] buffer = new byte[1024];
				int length;
				// Stops at end of stream; a 2500-byte part goes out as 1024, 1024 and 452 bytes.
				while ((length = mInputStream.read(buffer)) > 0) {
					mOutputStream.write(buffer, 0, length);
				}
			}
		}
	}
   
	/***
	   * opens the database on the system
	   * @return the opened database, or the previous value if opening failed
	   * @exception IOException 
	   */	
  
	   public SQLiteDatabase openDatabase() throws IOException
	   {
	       try{
			   String myPath = "/data/data/com.aws.webview/databases/Directory.sqlite";
		       if(mSqliteDatabase != null) //Check there is database opened or not
		       { mSqliteDatabase.close(); }
		       mSqliteDatabase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS); 
	      	} catch(Exception ex) {
	      		ex.printStackTrace();
	      	}
	      	return mSqliteDatabase;
	   }
  
	@Override
	public synchronized void close() {
		super.close();
		// Also closes the handle kept by openDatabase.
		if(mSqliteDatabase != null) { mSqliteDatabase.close(); }
	}
}
