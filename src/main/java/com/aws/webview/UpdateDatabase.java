/*
 * Brings the local database up to date with server changes and then returns the app to its menu
 * screen. onCreate checks connectivity first. Without it, a dialog offers the wireless settings or
 * closes the screen. With it, a DownloadWebPageTask runs five download sections in the background,
 * each fetching a list whose entries hold records to add, update or delete through the application
 * object. The task moves the horizontal bar, shows a success or network toast, finishes the
 * activity and switches the application to the menu state.
 */
package com.aws.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;
import com.aws.utility.DownloadData;
import com.aws.utility.Globals;
import com.aws.utility.ImageCacheCallback;
import com.aws.utility.ProxyCallback;
import com.aws.utility.ThreadPool;
import com.aws.utility.Utility;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen that updates the local database in the background with an AsyncTask, without blocking
 * the UI thread, and finishes once the update is done.
 */
public class UpdateDatabase extends Activity implements ProxyCallback, ImageCacheCallback {
    private Context context;

    private AwsApplication mApplication;

    private AlertDialog noNetworkDlg = null;

    private ProxyCallback proxyCallback = null;

    /**
     * True from onCreate until the first onPause that is not part of the internal flow. While it
     * is true, onResume skips its own connectivity check because onCreate has just done it.
     */
    private boolean didOnCreateExecute = false;

    private boolean isForGalleriaInternalFlow = false;

    String supp_Update_Date;

    private ProgressBar progressHorizontal = null;

    private GoogleAnalyticsTracker tracker;

    private String screenParent = null;

    /**
     * Milliseconds ProgressThread sleeps between progress messages.
     */
    private int delay = 800;

    /**
     * Starting total sent by ProgressThread. With delay 800 and a stop at 100, the bar climbs from
     * 10 to 100 in 91 steps, about 73 seconds.
     */
    private int maxBarValue = 10;

    private int typeBar;

    private ProgressDialog progDialog;

    /**
     * Created on the main thread, so progress messages from ProgressThread are applied to the bar
     * there. Once total reaches 100 the thread is told to stop, though messages already queued may
     * still arrive.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int total = msg.getData().getInt("total");
            progressHorizontal.setProgress(total);
            if (total >= 100) {
                progThread.setState(ProgressThread.DONE);
            }
        }
    };

    private ProgressThread progThread;

    @Override
    public void onCreate(Bundle mBundle) {
        super.onCreate(mBundle);
        tracker = GoogleAnalyticsTracker.getInstance();
        tracker.startNewSession("UA-00000000-0", Constants.GOOGLE_ANALYTICS_SEESION_ARG, this);
        tracker.setReferrer("utm_campaign=AWSomeDirectory&utm_source=google&utm_medium=cpc");
        setContentView(R.layout.update_db_screen);
        progressHorizontal = (ProgressBar) findViewById(R.id.progress_horizontal);
        // The bar starts at 10 so it shows movement before any section finishes. The supplier
        // section later sets it to 30, 40 and 55 as it applies its add, update and delete entries.
        progressHorizontal.setProgress(10);
        tracker.trackPageView("/UpdateDatabase Screen");
        mApplication = (AwsApplication) getApplication();
        context = this;
        proxyCallback = this;
        screenParent = getIntent().getStringExtra("FromSplashScreen");
        didOnCreateExecute = true;
        // The shared thread pool is created lazily here, so later code can rely on
        // Globals.threadPool being set.
        if (Globals.threadPool == null)
            Globals.threadPool = ThreadPool.getThreadPoolObject();
        // The update starts only when this check passes and Globals.isNetworkAvailable is also
        // true; otherwise onCreate downloads nothing.
        if (!Utility.IsInternetAvailable(context)) {

            noNetworkDlg = new AlertDialog.Builder(context).setIcon(R.drawable.icon).setTitle("No Network Connection")
                    .setMessage("Cannot connect to Internet. Please check your connection settings and try again.")
                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Records that the user left for the settings screen, so a later
                            // resume can tell a return from settings apart from other resumes.
                            isSettingsClicked = true;
                            noNetworkDlg.dismiss();

                            Intent myIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                            UpdateDatabase.this.context.startActivity(myIntent);
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            noNetworkDlg.dismiss();
                            finish();
                        }
                    }).create();
            noNetworkDlg.show();

        } else {
            // The task's string arguments are never read; doInBackground takes its date from the
            // database.
            if (Globals.isNetworkAvailable) {
                /** Here we are updating Database with the lastUpdated Date */
                new DownloadWebPageTask().execute(new String[] { "Hi", "Hello" });
            }
        }
    }

    /**
     * Builds a horizontal progress dialog and starts a new ProgressThread each time the platform
     * asks for a dialog. The thread feeds the handler above, which updates progressHorizontal
     * rather than this dialog.
     */
    protected Dialog onCreateDialog(int id) {
        progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progDialog.setMessage("Dollars in checking account:");
        progThread = new ProgressThread(handler);
        progThread.start();
        return progDialog;
    }

    protected void onDestroy() {
        super.onDestroy();
        System.out.println("I am in Galleria destroy....");
    }

    public void onPause() {
        super.onPause();
        // Clearing the flag makes the next onResume re-check connectivity, for example after the
        // user returns from the wireless settings.
        if (!isForGalleriaInternalFlow)
            didOnCreateExecute = false;
    }

    boolean isSettingsClicked = false;

    private int clickCount = 1;

    public String progressDialogMsg = null;

    public void onResume() {
        super.onResume();
        isForGalleriaInternalFlow = false;
        // Runs only after a pause, never on the resume that directly follows onCreate, so the
        // no-network dialog is not shown twice.
        if (!didOnCreateExecute) {
            if (!Utility.IsInternetAvailable(context)) {

                noNetworkDlg = new AlertDialog.Builder(context).setIcon(R.drawable.icon)
                        .setTitle("No Network Connection")
                        .setMessage("Cannot connect to Internet. Please check your connection settings and try again.")
                        .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                noNetworkDlg.dismiss();
                                isSettingsClicked = true;

                                Intent myIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                context.startActivity(myIntent);
                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                noNetworkDlg.dismiss();
                                finish();
                            }
                        }).create();
                noNetworkDlg.show();

                if (isSettingsClicked) {
                    isSettingsClicked = false;
                    if (Globals.isNetworkAvailable) {
                    }
                }
            } else {
                if (isSettingsClicked) {
                    isSettingsClicked = false;
                    if (Globals.isNetworkAvailable) {
                    }
                }
            }
        }
    }

    /**
     * Looks up the stored date for the given key, such as "autoupdate". It keeps the first column
     * of the last row returned and replaces spaces with "%20" so the value can be appended to a
     * query string; "x y" becomes "x%20y". If the query returns no rows, the application's current
     * time is used without that replacement. If the cursor is null, the result is null. The cursor
     * and the database are closed before returning.
     */
    private String getLastUpdatedDateFrmDB(String updateField) {
        System.out.println("updateField== "+updateField);
        ArrayList<String> updateReference = new ArrayList<String>();
        updateReference.add(updateField);
        Cursor mCursor = mApplication.getDatabaseResult(Constants.QUERY_GETLASTUPFATE, updateReference);
        String updateDate = null;
        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                do {
                    updateDate = mCursor.getString(0).replace(" ", "%20");
                } while (mCursor.moveToNext());
            } else {
                updateDate = mApplication.getCurrentTime();

            }
        }
        if (mCursor != null)
            mCursor.close();
        mApplication.closeDatabase();
        return updateDate;
    }

    /**
     * Fetches supplier changes since the given date. Entries are positional: index 0 holds records
     * to add, index 1 records to update, and index 2 the supplier to delete. An empty-string entry
     * means nothing for that position and is skipped, and entries past index 2 are ignored.
     */
    private void updateAllSuppplierData(String lastAutoUpdateDate) {
        DownloadData downloadData = new DownloadData(context);
        String suppServiceUrl = "http://directory.example/suppupdatev2.do?flag=1&date=" + lastAutoUpdateDate;
        ArrayList suppData = downloadData.getDataFromServer(suppServiceUrl);
        System.out.println("suppData== "+suppData);
        // A failed download is a failed section: the update date is then not stored.
        if (suppData == null)
            throw new IllegalStateException("supplier download failed");
        System.out.println("suppData== "+suppData.size());
        HashMap hm = null;
        ArrayList<String> cache = new ArrayList<String>();

        for (int i = 0; i < suppData.size(); i++) {
            hm = null;
            if (!"".equals(suppData.get(i)))
                hm = (HashMap) suppData.get(i);

            if (i == 0 && hm != null) {
                mApplication.addDatabaseRecords(Constants.QUERY_ADD_SUPPLIER, hm);

                progressHorizontal.setProgress(30);

            } else if (i == 1 && hm != null) {
                System.out.println("i am  in UpdateDate of 11st...");
                mApplication.updateDatabaseResult(Constants.QUERY_UPDATE_SUPPLIER, hm);
                progressHorizontal.setProgress(40);

            } else if (i == 2 && hm != null) {
                // Deletion runs only when Constants.VALID_DB_TRANSACTION is positive and the map
                // has an SID; the list passed holds that single id.
                if (Constants.VALID_DB_TRANSACTION > 0 && hm.get("SID") != null) {
                    String sid = (String) hm.get("SID");
                    cache.add(sid);
                    mApplication.deleteDatabaseRecords(Constants.QUERY_DELETE_SUPPLIER, cache);
                }
                progressHorizontal.setProgress(55);

            }
        }

    }

    /**
     * Joins every "sid" from the downloaded rows into one comma-separated string. For example,
     * rows with "A", null and "B" give "A,null,B", which becomes "A,B" once ",null" is removed.
     * That string is sent in one update, and then each row's sid and BlueLine value are sent as a
     * pair. The date read from the database is only printed; the request uses the date written
     * into its URL.
     */
    private void updateSuppBlueLine() {
        DownloadData downloadData = new DownloadData(context);
        String updateDate = getLastUpdatedDateFrmDB("Blueline");
        System.out.println("blueline... updateDate== "+updateDate);
        String suppServiceUrl = "http://directory.example/appupdateblueLine.do?date=2011-1-12%2000:00:00.0";
        ArrayList suppData = downloadData.getDataFromServer(suppServiceUrl);
        
        String sid = "";
        ArrayList<String> cache = new ArrayList<String>();

        if (suppData != null) {
            
            for (int i = 0; i < suppData.size(); i++) {
                HashMap data = (HashMap) suppData.get(i);
                if (i == 0)
                    sid = (String) data.get("sid");
                else {
                    sid += "," + (String) data.get("sid");
                }
            }
            ArrayList<String> supplierInfo = new ArrayList<String>();
            sid = sid.replace(",null", "");
            supplierInfo.add(sid);
            mApplication.updateDatabaseResult(Constants.QUERY_UPDATE_SUPPLIER_BLUELINE, supplierInfo);
            
            for (int i = 0; i < suppData.size(); i++) {
                ArrayList<String> supplierInfo1 = new ArrayList<String>();
                HashMap data = (HashMap) suppData.get(i);
                supplierInfo1.add((String) data.get("sid"));
                supplierInfo1.add((String) data.get("BlueLine"));
                mApplication.updateDatabaseResult(Constants.QUERY_UPDATE_SUPPLIER_BLUELINE, supplierInfo1);
                suppData.size();
                System.out.println("sid== "+sid);
            }
        }
    }

    /**
     * Uses the same positional layout as the supplier section for MLR records and deletes by the
     * "MID" key. A null download throws, so the task treats the section as failed.
     */
    private void updateAllMLRData(String lastAutoUpdateDate) {

        DownloadData downloadData = new DownloadData(context);
        String mlrServiceUrl = "http://directory.example/mlrupdatev2.do?flag=1&date=" + lastAutoUpdateDate;
        ArrayList mlrData = downloadData.getDataFromServer(mlrServiceUrl);
        System.out.println("mlrData== "+mlrData);
        if (mlrData != null) {
            
            HashMap hm = null;
            ArrayList<String> cache = new ArrayList<String>();
            for (int i = 0; i < mlrData.size(); i++) {
                hm = null;
                if (!"".equals(mlrData.get(i)))
                    hm = (HashMap) mlrData.get(i);

                if (i == 0 && hm != null) {
                    mApplication.addDatabaseRecords(Constants.QUERY_ADD_MLR, hm);

                } else if (i == 1 && hm != null) {
                    mApplication.updateDatabaseResult(Constants.QUERY_UPDATE_MLR, hm);

                } else if (i == 2 && hm != null) {

                    // A fresh list is built for each delete, so it carries only this id.
                    if (hm.get("MID") != null) {
                        String mid = (String) hm.get("MID");
                        cache = new ArrayList<String>();
                        cache.add(mid);
                        mApplication.deleteDatabaseRecords(Constants.QUERY_DELETE_MLR, cache);
                        System.out.println("1 Constants.VALID_DB_TRANSACTION=== "+Constants.VALID_DB_TRANSACTION);
                    }
                }
            }
        } else
            throw new IllegalStateException("MLR download failed");
    }

    /**
     * Handles department e-mail records with the same add, update and delete positions, deleting
     * by the "id" key.
     */
    private void updateSuppDepEmailData(String lastAutoUpdateDate) {

        DownloadData downloadData = new DownloadData(context);
        String suppDepEmailServiceUrl = "http://directory.example/mailupdatev2.do?flag=1&date="
                + lastAutoUpdateDate;
        ArrayList suppEmailData = downloadData.getDataFromServer(suppDepEmailServiceUrl);
        System.out.println("Before SuppDepEmail updateData == "+suppEmailData);
        if (suppEmailData != null) {
            HashMap hm = null;
            ArrayList<String> cache = new ArrayList<String>();
            for (int i = 0; i < suppEmailData.size(); i++) {
                hm = null;
                if (!"".equals(suppEmailData.get(i)))
                    hm = (HashMap) suppEmailData.get(i);

                if (i == 0 && hm != null) {

                    mApplication.addDatabaseRecords(Constants.QUERY_ADD_SUPP_DEP_EMAIL, hm);

                } else if (i == 1 && hm != null) {
                    mApplication.updateDatabaseResult(Constants.QUERY_UPDATE_SUPP_DEP_EMAIL, hm);

                } else if (i == 2 && hm != null) {
                    if (hm.get("id") != null) {
                        String emailId = (String) hm.get("id");
                        cache = new ArrayList<String>();
                        cache.add(emailId);
                        mApplication.deleteDatabaseRecords(Constants.QUERY_DELETE_SUPP_DEP_EMAIL, cache);
                    }
                }
            }
        } else
            throw new IllegalStateException("e-mail download failed");
    }

    /**
     * Handles contact-person records with the same layout. The delete at index 2 depends on
     * Constants.VALID_DB_TRANSACTION being positive and uses the map's "SID" value.
     */
    private void updateContactPersonData(String lastAutoUpdateDate) {

        DownloadData downloadData = new DownloadData(context);
        String suppContactPersonServiceUrl = "http://directory.example/contactupdatev2.do?flag=1&date="
                + lastAutoUpdateDate;
        ArrayList suppContactPersonData = downloadData.getDataFromServer(suppContactPersonServiceUrl);
        System.out.println("ContactPerson data..."+suppContactPersonData);
        if (suppContactPersonData != null) {

            HashMap hm = null;
            ArrayList<String> cache = new ArrayList<String>();
            for (int i = 0; i < suppContactPersonData.size(); i++) {
                hm = null;
                if (!"".equals(suppContactPersonData.get(i)))
                    hm = (HashMap) suppContactPersonData.get(i);

                if (i == 0 && hm != null) {

                    mApplication.addDatabaseRecords(Constants.QUERY_ADD_SUPPLIER_PERSONS, hm);

                } else if (i == 1 && hm != null) {
                    mApplication.updateDatabaseResult(Constants.QUERY_UPDATE_SUPPLIER_PERSONS, hm);

                } else if (i == 2 && hm != null) {
                    if (Constants.VALID_DB_TRANSACTION > 0) {
                        String sid = (String) hm.get("SID");
                        cache = new ArrayList<String>();
                        cache.add(sid);
                        mApplication.deleteDatabaseRecords(Constants.QUERY_DELETE_CONTACT_PERSON, cache);
                    }
                }
            }
        } else
            throw new IllegalStateException("contact download failed");
    }

    /**
     * Replaces the category mapping as a whole instead of applying changes since a date. After the
     * delete, each downloaded element is a map added as a new record.
     */
    private void updateCategoryData() {

        DownloadData downloadData = new DownloadData(context);
        String categoryMapServiceUrl = "http://directory.example/categorymapupdatev2.do";
        ArrayList categoryData = downloadData.getDataFromServer(categoryMapServiceUrl);

        // The old mappings are deleted only once the new ones have arrived.
        if (categoryData != null) {
            ArrayList deletedSuppSid = new ArrayList();
            // The delete query receives a one-element list holding the integer 1 as its argument.
            deletedSuppSid.add(1);
            mApplication.deleteDatabaseRecords(Constants.QUERY_DELETE_SUPPLIER_CATEGORY, deletedSuppSid);
            for (int i = 0; i < categoryData.size(); i++) {
                HashMap hm = (HashMap) categoryData.get(i);
                mApplication.addDatabaseRecords(Constants.QUERY_ADD_CATEGORY, hm);
            }
        } else
            throw new IllegalStateException("category download failed");

    }

    /**
     * Starts another run of the update task; the string passed in is not read by doInBackground.
     */
    public void readWebpage(View view) {
        new DownloadWebPageTask().execute(new String[] { "http://www.vogella.de" });
    }

    /**
     * Does the downloading off the main thread and reports back through progress updates and a
     * final string. An empty string means every section succeeded; otherwise it holds the text of
     * the last exception caught.
     */
    private class DownloadWebPageTask extends AsyncTask<String, Integer, String> {
        int myProgress;
        int i = 0;

        @Override
        protected void onPreExecute() {
            // Progress starts at 55, the value the supplier section leaves the bar at, and grows
            // by 10 for each later section: 65, 75, 85, 95.
            myProgress = 55;
        }

        @Override
        protected String doInBackground(String... urls) {
            String response = "";

            // Read once, so all five sections ask for changes since the same point in time.
            String lastAutoUpdateDate = getLastUpdatedDateFrmDB("autoupdate");
            // Sections run in a fixed order, and a failing one does not stop the rest; its
            // exception is caught below and recorded in response.
            for (int i = 0; i < 5; i++) {
                try {

                    if (i == 0) {
                        updateAllSuppplierData(lastAutoUpdateDate);
                    } else if (i == 1) {
                        updateAllMLRData(lastAutoUpdateDate);
                    } else if (i == 2) {
                        updateSuppDepEmailData(lastAutoUpdateDate);
                    } else if (i == 3) {
                        updateContactPersonData(lastAutoUpdateDate);
                    } else if (i == 4) {
                        updateCategoryData();
                    }
                    // The list carries the key "autoupdate" and the value of
                    // Constants.autoUpdatedDate as the update query's two arguments. It is built
                    // on every pass but used only after the category section.
                    ArrayList<String> updateReference = new ArrayList<String>();
                    updateReference.add("autoupdate");
                    updateReference.add(Constants.autoUpdatedDate);
					System.out.println("Before= "+lastAutoUpdateDate+"Constants.autoUpdatedDate== "+Constants.autoUpdatedDate);
                    // Stored once all five sections went through, so a failed one is fetched again.
                    if (i == 4 && response.length() == 0)
                        mApplication.updateDatabaseResult(Constants.QUERY_UPDATE_LASTUPDATE, updateReference);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Keeping the exception text makes the result non-empty, which both blocks the
                    // date update and selects the failure toast.
                    response = e.toString();
                }

                // Index 0 is skipped because the supplier section sets the bar itself.
                if (i != 0) {
                    myProgress += 10;
                    publishProgress(myProgress);
                }
            }

            return response;
        }

        /**
         * Runs on the main thread. The counter i steps up to the current myProgress, posting each
         * step with publishProgress, and then the bar is set to the value carried by this update.
         */
        protected void onProgressUpdate(Integer... progress) {
            while (i < myProgress) {
                i++;
                publishProgress(i);
            }

            progressHorizontal.setProgress(progress[0]);

        }

        @Override
        protected void onPostExecute(String result) {

            // An empty result means all five sections passed.
            Toast.makeText(UpdateDatabase.this, result.length() == 0 ? "Database Updated Successfully."
                    : "Network Problem. Try again later.", 10000).show();
            // The activity is closed and the application moved to its menu state whatever the
            // result.
            UpdateDatabase.this.finish();
            mApplication.changeState(Constants.SCREEN_MENU, "");

        }
    }

    /**
     * Sends a rising total to the handler every delay milliseconds until setState(DONE) is called,
     * which the handler does once total reaches 100.
     */
    private class ProgressThread extends Thread {
        Handler mHandler;
        static final int DONE = 0;
        static final int RUNNING = 1;
        int mState;
        int total;

        ProgressThread(Handler h) {
            mHandler = h;
        }

        public void run() {
            mState = RUNNING;
            total = maxBarValue;
            while(mState == RUNNING) {
                
                try {
                    // An interrupt only cuts the current sleep short; the loop keeps going while
                    // the state is RUNNING.
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                }
                Message msg = mHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putInt("total", total);
                msg.setData(b);
                // Each message carries the current total in a Bundle under "total", which the
                // handler reads back with the same key.
                mHandler.sendMessage(msg);

                    total++;
                
            }
        }

        public void setState(int state) {
            mState = state;
        }
    }

    public void responseFromWebService(Object responseArrayList) {

    }

    public void imageCacheCallback(int noOfImagesDownloaded) {

    }

    public String getImageUrlFromListForObjectAtIndex(int index) {
        return null;
    }
}
