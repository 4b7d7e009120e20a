/*
 * News feed screen: it loads the feed at the URL passed in the "NewsFeedWebservice" intent extra
 * and lists its items. When offline it shows a dialog offering Settings or Cancel; when online it
 * queues three handler messages that start a progress dialog, fill the list and stop the dialog,
 * in that order. Choosing Settings sets isSettingsClicked, and onResume uses it to retry the load
 * after the user returns. Tapping a row opens its link with an ACTION_VIEW intent, and the home
 * button closes the screen and switches the application to the menu state.
 */
package com.aws.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.aws.controller.AwsApplication;
import com.aws.utility.Article;
import com.aws.utility.Constants;
import com.aws.utility.DownloadData;
import com.aws.utility.Globals;
import com.aws.utility.Utility;
import com.aws.webview.list.ListViewAdapter;
import com.aws.webview.list.NewsDtlsScreenNodeWrapper;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This activity shows the news feed details of the click items 
 *
 */
public class NewsFeedDetailScreen extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private Context context;
	private AwsApplication mApplication;
	/**
	 * Parsed feed result; it is used only when it is an Article.
	 */
	private Object mReturnObject;
	private GoogleAnalyticsTracker tracker;
	
	private ListViewAdapter listViewAdapter;
	private ListView mListView;
	private Button homeBtn;
	/**
	 * Kept in a field so its own button listeners can dismiss it.
	 */
	private AlertDialog noNetworkDlg = null;
	/**
	 * onResume runs its connectivity check only while this is false; onPause clears it unless
	 * isForGalleriaInternalFlow is set.
	 */
	private boolean didOnCreateExecute = false;
	/**
	 * Cleared on every resume, so it affects only the next pause.
	 */
	private boolean isForGalleriaInternalFlow = false;
	private Message msg;
	private String newsFeedWebservice = null;
	/**
	 * Must be created by intializeHandler before getAllNewsDetail runs, because getAllNewsDetail
	 * sends messages to it.
	 */
	public Handler handler = null;
	/**
	 * When null the progress dialog starts with its default text; otherwise this text is passed to
	 * start.
	 */
	public String progressDialogMsg = null;
	
	private Article newsFeedDtlsDataSet = new Article();
	/**
	 * Set when the user leaves for wireless settings; onResume consumes it to reload once.
	 */
	private boolean isSettingsClicked = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-XXXXXXXX-X", Constants.GOOGLE_ANALYTICS_SEESION_ARG,this); 		
		tracker.setReferrer("utm_campaign=AWSomeDirectory&utm_source=google&utm_medium=cpc");
		setContentView(R.layout.news_dtls_screen);
		tracker.trackPageView("/NewsFeedDetail Screen");
		
		context = this;
		mListView = ((ListView) findViewById(R.id.news_list));
		mListView.setOnItemClickListener(this);
		mListView.setFastScrollEnabled(true);
		
		// Called before the network check so that handler exists when getAllNewsDetail posts to
		// it.
		intializeHandler();

		homeBtn = (Button) findViewById(R.id.homeBtn);
		homeBtn.setOnClickListener(this);
		
		mApplication = (AwsApplication) getApplication();

		/**
		 * get the URL from previous screen
		 */
		newsFeedWebservice  = this.getIntent().getStringExtra("NewsFeedWebservice");
		
		// Loading needs both this connectivity check and Globals.isNetworkAvailable to be true; if
		// only the second is false, nothing loads and no dialog appears.
		if (Utility.IsInternetAvailable(context) == false) {
			noNetworkDlg = new AlertDialog.Builder(context).setIcon(R.drawable.icon)
					.setTitle("No Network Connection")
					.setMessage(
					"Cannot connect to Internet. Please check your connection settings and try again.")
					.setPositiveButton("Settings",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int whichButton) {
									// Flagged before leaving so the return to this screen triggers
									// a reload in onResume.
									isSettingsClicked = true;
									noNetworkDlg.dismiss();
									Intent myIntent = new Intent(
											Settings.ACTION_WIRELESS_SETTINGS);
									context.startActivity(myIntent);
								}

							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int whichButton) {
									noNetworkDlg.dismiss();
									// Cancel closes the screen instead of waiting for a
									// connection.
									finish();
								}
							}).create();
			noNetworkDlg.show();
		} else {
			if(Globals.isNetworkAvailable){
				getAllNewsDetail();
		  }
		}
	}

	/**
	 * Queues three messages on the same main-thread handler, which handles them in order, so the
	 * list is built between showing and hiding the progress dialog. A new Message is obtained each
	 * time because a queued message cannot be sent again.
	 */
	private void getAllNewsDetail(){

		// start progress dialog
		msg = Message.obtain();
		msg.what = Constants.START_PROGRESS_DIALOG;
		handler.sendMessage(msg);

		// display news info
		msg = Message.obtain();
		msg.what = Constants.SET_LIST_ADAPTER;
		handler.sendMessage(msg);

		// stop progress dialog
		msg = Message.obtain();
		msg.what = Constants.STOP_PROGRESS_DIALOG;
		handler.sendMessage(msg);

	}
	
	private void intializeHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ProgressDialogBox progressDialogBox = null;
				switch (msg.what) {
				case Constants.START_PROGRESS_DIALOG:

					// The dialog comes from a shared getter and may be null, in which case nothing
					// is shown.
					progressDialogBox = ProgressDialogBox.getProgressDialogBox(context);
					if (progressDialogBox != null) {
						if (progressDialogMsg == null) {
							progressDialogBox.start();
						} else {
							progressDialogBox.start(progressDialogMsg);
						}
					}
					break;
					case Constants.SET_LIST_ADAPTER:
						displayNewsInfo();
						break;
				case Constants.STOP_PROGRESS_DIALOG:

					progressDialogBox = ProgressDialogBox.getProgressDialogBox(context);
					if (progressDialogBox != null) {
						progressDialogBox.stop();  	
					}
					break;

				}
				super.handleMessage(msg);
			}
		};
	}

	
	/**
	 * Runs on the main thread via the handler. It parses the feed with the application's parser
	 * (type 1) into an Article holding four parallel lists, then turns each index into a row map
	 * with the keys link, title, pubDate and description.
	 */
	private void displayNewsInfo(){
		try {
			
			new DownloadData(context);
			// fetch and parse the news feed xml
			mReturnObject = mApplication.webserviceXmlParsing(1, newsFeedWebservice);
			
			/* get the newsFeed Details configuration values */
			ArrayList newsLink =null,newsTitle =null,newsPubDate=null,newsDescription =null;
			
			ArrayList newsDataCache = new ArrayList();
			
			ArrayList<HashMap<String, Object>> finalList = null;
			if (mReturnObject != null) {
				if (mReturnObject instanceof Article) {
					newsFeedDtlsDataSet = (Article) mReturnObject;
					
					newsLink = newsFeedDtlsDataSet.getAddNewsLink();
					newsTitle = newsFeedDtlsDataSet.getAddNewsTitle();
					newsPubDate = newsFeedDtlsDataSet.getAddpubDate();
					newsDescription = newsFeedDtlsDataSet.getAddDescription();
					
					System.out.println("news Link =="+newsLink);
					System.out.println("news title =="+newsFeedDtlsDataSet.getAddNewsTitle());
		
					newsDataCache.add(newsFeedDtlsDataSet.getAddNewsLink());
					newsDataCache.add(newsFeedDtlsDataSet.getAddNewsTitle());
					newsDataCache.add(newsFeedDtlsDataSet.getAddpubDate());
					newsDataCache.add(newsFeedDtlsDataSet.getAddDescription());
					
					if (newsTitle.size() > 6) {
						System.out.println("newsTitle 6th== "+newsTitle.get(6));
					}
		
					finalList = new ArrayList<HashMap<String, Object>>();
					// the first entry is skipped
					for(int i=0;i<newsLink.size() && i<newsTitle.size() && i<newsPubDate.size() && i<newsDescription.size();i++)
					{
						HashMap<String, Object> hm =new HashMap<String, Object>();
						if(i != 0){					
						hm.put("link", newsLink.get(i));
						hm.put("title", newsTitle.get(i));
						hm.put("pubDate", newsPubDate.get(i));
						hm.put("description", newsDescription.get(i));
					
						finalList.add(hm);
					  }
				  }
				      System.out.println("finalList== "+finalList);
					
					// This shared static list is replaced with an empty one on each load.
					Constants.newsLinkList = new ArrayList<String>();
							
					NewsDtlsScreenNodeWrapper screenNodeWrapper = new NewsDtlsScreenNodeWrapper(context, NewsFeedDetailScreen.this);
					// The adapter draws each map in finalList with the row layout; the wrapper
					// receives this activity as well as the context.
					listViewAdapter = new ListViewAdapter(context,
							R.layout.news_description_list_row, screenNodeWrapper,finalList);
		
					mListView.setAdapter(listViewAdapter);
			
					mListView.setVisibility(View.VISIBLE);
					mListView.setOnItemClickListener(this);
				}
	  }
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	/* Going to the background */
	@Override
	public void onPause() {
		super.onPause();
		// With the flag unset, the next onResume repeats the connectivity check.
		if (!isForGalleriaInternalFlow) {
			didOnCreateExecute = false;
		}
	}

	/* Resume from background.*/
	@Override
	public void onResume() {
		super.onResume();
		isForGalleriaInternalFlow = false;
		// If the device is still offline after returning from settings, the dialog is shown again.
		// The pending Settings flag is still consumed, and loading is attempted if
		// Globals.isNetworkAvailable is true.
		if (!didOnCreateExecute) {
			if (Utility.IsInternetAvailable(context) == false) {
				noNetworkDlg = new AlertDialog.Builder(context).setIcon(R.drawable.icon)
						.setTitle("No Network Connection")
						.setMessage(
						"Cannot connect to Internet. Please check your connection settings and try again.")
						.setPositiveButton("Settings",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										noNetworkDlg.dismiss();
										isSettingsClicked = true;
										Intent myIntent = new Intent(
												Settings.ACTION_WIRELESS_SETTINGS);
										context.startActivity(myIntent);
									}

								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										noNetworkDlg.dismiss();
										finish();
									}
								}).create();
				noNetworkDlg.show();
				
				if (isSettingsClicked) {
					isSettingsClicked = false;
					if(Globals.isNetworkAvailable){
						getAllNewsDetail();
						}
		      }
			  
			} else {
					if (isSettingsClicked) {
						isSettingsClicked = false;
						if(Globals.isNetworkAvailable){
							getAllNewsDetail();
							}
					}
			}
			
		}
    }

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,long arg3) {
		
		// Each list item is one of the maps built in displayNewsInfo, so its "link" entry is the
		// article URL.
		String url = (String) ((HashMap<?, ?>) adapter.getItemAtPosition(position)).get("link");

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(intent);
	}
  
	@Override
	public void onClick(View v) {
		// Closes this screen and then asks the application to show the menu state.
		if(v.getId() == homeBtn.getId()){
			finish();
			mApplication.changeState(Constants.SCREEN_MENU, "");
		}
		
	}


}// End of class
