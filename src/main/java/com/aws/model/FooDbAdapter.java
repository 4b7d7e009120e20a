package com.aws.model;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Very simple DB adapter. Intent implementation patterns:
 * 1) keep fDb open; use adapter while activity in foreground; close as
 * activity goes to background
 * 2) open, use, close- for very simple cases a good choice would be to
 * open + use + close DB adapter each time you use db: the overhead is not
 * big.
 * 
 */
public class FooDbAdapter {
	
	
    // The index (key) column name for use in where clauses.
    public static final String KEY_ID= "_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_TYPE = "fooType";
    /**
     * A separate file from the Directory.sqlite used by the other managers.
     */
    private static final String DATABASE_NAME="fooHelperDb";
    private static final String DATABASE_TABLE="contacts";
    /**
     * Raising this makes existing installs run onUpgrade on their next open.
     */
    private static final int SCHEMA_VERSION=2;
       
    // Private instance variable to keep the SQLiteOpenHelper class handy.
    private FooDbHelper fDbHelper;
    /**
     * Set by open(); null until then.
     */
    private SQLiteDatabase fDb;
       
    // Context of the application using the database.
    private final Context mCtx;
 
    /**
     * Constructor - takes the context to allow the database to be
     * opened/created
     *
     * @param ctx the Context within which to work
     */
    public FooDbAdapter(Context ctx) {
        this.mCtx = ctx;
    }
 
    /**
     * Open the database. If it cannot be opened, try to create a
     * new instance of the database. If it cannot be created, throw an
     * exception to signal the failure
     *
     * @return this (self reference, allowing this to be chained in an
     *         initialization call)
     * @throws SQLException if the database could be neither opened nor
     *         created
     */
    public FooDbAdapter open() throws SQLException {
        fDbHelper = new FooDbHelper(mCtx);
        // Triggers onCreate on a new file, or onUpgrade when the file's version is below
        // SCHEMA_VERSION.
        fDb = fDbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Close the helper and the database it opened.
     */
    public void close() {
        // Closes every database the helper opened; open() must run first, since fDbHelper is null
        // until then.
        fDbHelper.close();
    }
 
    /**
     * <p/>
     * Read this as, create a class named FooDbHelper whose job it is to open
     * the data base
     * </p>
     * <p/>
     * Extending SQLiteOpenHelper simplifies and streamlines the management
     * of the foo database,
     * <p/>
     * especially creation, schema version management, and database upgrades.
     * You must override the onCreate and onUpgrade methods.
     * </p>
     *
     *
     */
    public static class FooDbHelper extends SQLiteOpenHelper {
 
        /**
         * We hand in the constructor the context (&quot;this&quot;),
         * the database name, and the database schema version.
         *
         * @param context
         */
        FooDbHelper(Context context) {
            // A new file runs onCreate. A file at version 1 runs onUpgrade, which ignores
            // oldVersion and expects column_1 and column_2. Both run inside the helper's
            // transaction.
            super(context, DATABASE_NAME, null, SCHEMA_VERSION);
        }
 
        /**
         * On creation, build contacts table
         *
         * This is where you create your tables and any initialization you may
         * need.
         *
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
 
        	 // Fresh installs get the version-2 layout directly, including column_3, so onUpgrade
        	 // never runs for them.
        	 db.execSQL("CREATE TABLE " + DATABASE_TABLE + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, column_1 TEXT, column_2 TEXT, column_3 TEXT);" );
        }

        /**
         * Upgrade the table to the new version
         * 
         * onUpgrade gets called when onOpen is called when the database file
         * version is less than the version number expressed in the
         * constructor. Here a column is added to the table,
         * as in the code below:
         *
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                int newVersion) {
        	
        	/**
        	 * first step: create a temporary table 
        	 */
			db.execSQL("CREATE TEMPORARY TABLE "+DATABASE_TABLE+"_backup (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, column_1 TEXT, column_2 TEXT);");

        	
        	/**
             * second step: copy data from base table to temporary table 
             */
			db.execSQL("INSERT INTO "+DATABASE_TABLE+"_backup "+
					   "SELECT "+KEY_ID+", column_1, column_2 FROM "+DATABASE_TABLE+" ");
        	
        	/**
        	 * third step: drop original table
        	 */
			 db.execSQL("DROP TABLE "+DATABASE_TABLE);
	         
			 /**
			  * fourth step: re-create original table
			  */
			 db.execSQL("CREATE TABLE " + DATABASE_TABLE + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, column_1 TEXT, column_2 TEXT, column_3 TEXT);");

	         
	         /**
	          * fifth step: copy data from the temporary table into the 
	          * base table, leaving the new column empty 
	          */
	         db.execSQL("INSERT INTO "+DATABASE_TABLE+" "+
	        		 	"SELECT "+KEY_ID+", column_1, column_2, null FROM "+DATABASE_TABLE+"_backup");
	        
	         /**
	          * Final step: drop the temporary table since we don't
	          * want it wasting space 
	          */
	         db.execSQL("DROP TABLE "+DATABASE_TABLE+"_backup");
       
        }
        
        /**
         * additional helper methods
         */ 
        
        public Cursor getAll(){
        	// Uses this helper's own writable database; columns come back in the order the getters
        	// below read.
        	return(getWritableDatabase()
        				.rawQuery("SELECT _id, column_1, column_2, column_3 FROM "+DATABASE_TABLE+" "+
        					"ORDER BY column_1", null));
        }
    
        /**
         * Indexes follow the SELECT in getAll: 0 _id, 1 column_1, 2 column_2, 3 column_3. Other
         * cursors must keep that order.
         */
        public String get_Id(Cursor c){
        	return(c.getString(0));
        }
        
        public String getColumn1(Cursor c){
        	return(c.getString(1));
        }
        
        public String getColumn2(Cursor c){
        	return(c.getString(2));
        }
        
        /**
         * column_3 is null for rows carried over by onUpgrade, so this may return null.
         */
        public String getColumn3(Cursor c){
        	return(c.getString(3));
        }
 
    }
 
    
}
