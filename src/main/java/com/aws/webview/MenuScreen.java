/*
 * Runs the main menu: a grid of twelve icon tiles, where the tapped position picks the next screen
 * or action. onCreate starts RetriveDataTask, which shows a progress dialog that cannot be
 * cancelled. The task's onPostExecute builds the grid and then closes the dialog, so the grid and
 * its click handling exist only after the task ends. Most tiles pass a screen constant to the
 * application's changeState, and some also set the global Constants.SELECTED_MENU. Other tiles
 * open search, share a store link, ask the server for a database update, or open a dialog that
 * posts a number and name to an SMS endpoint. The static number and name fields carry values into
 * the next opening of that dialog.
 */
package com.aws.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;
import com.aws.utility.Globals;
import com.aws.utility.Utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class MenuScreen extends Activity {
	/**
	 * Holds this activity, set in onCreate, so that listeners inside the dialogs can build further
	 * dialogs and start intents.
	 */
	private Context context = null;
	
	private GridView mGrid;
	ProgressDialog pDialog;
	private AwsApplication mApplication;
	private AlertDialog noNetworkDlg = null;
	private AlertDialog databaseUpdateDlg = null;
	AlertDialog distDlg;
	/**
	 * One-shot prefill values for the SMS dialog. They are set just before sendSMS reopens the
	 * dialog and cleared once copied into the fields. Being static, every instance of this
	 * activity shares them.
	 */
	private static String number = null;
	private static String name = null;
	/**
	 * Trimmed name taken from the dialog on the latest Ok press that passed the number check.
	 */
	private String userName = null;
	private AlertDialog alert;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menuscreen);
		context =this;
		mApplication = (AwsApplication) getApplication();
		// The grid is not set up here; the task's onPostExecute calls initialiseMenu.
		new RetriveDataTask().execute();
	}

	/**
	 * Click positions follow the order of mThumbIds in ImageAdapter, so reordering that array
	 * changes which action each tile runs.
	 */
	private void initialiseMenu() {
		mGrid = (GridView) findViewById(R.id.myGrid);
		mGrid.setAdapter(new ImageAdapter(this));

		mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView parent, View v, int position,
					long id) {
				// Tiles 0 to 3 all open the main panel screen and differ only in the label written
				// to the global Constants.SELECTED_MENU.
				if (position == 0) {
					mApplication.changeState(Constants.SCREEN_MAINPANEL,"");
					Constants.SELECTED_MENU="Directory";
				} else if (position == 1) {
					mApplication.changeState(Constants.SCREEN_MAINPANEL,null);
					Constants.SELECTED_MENU="NewsFeed";
				} else if (position == 2) {
					Constants.SELECTED_MENU="Products";
					mApplication.changeState(Constants.SCREEN_MAINPANEL,"");
				} else if (position == 3) {
					Constants.SELECTED_MENU="FindIt";
					mApplication.changeState(Constants.SCREEN_MAINPANEL,"");
				} else if (position == 4) {
					mApplication.changeState(Constants.SCREEN_COUPNS_ACTIVITY,null);
				} else if (position == 5) {
					mApplication.changeState(Constants.SCREEN_GALARIA_ACTIVITY,null);
				} else if (position == 6) {
					Intent i=new Intent(context, Search.class);
					startActivity(i);
				} else if (position == 7) {
					inviteFeature();
				}else if (position == 8) {
					sendSMS();
				}
				
				else if (position == 9) {
					// The update tile needs two connectivity checks. If the Utility check fails, a
					// dialog offers the wireless settings. If it passes but
					// Globals.isNetworkAvailable is false, the tap does nothing.
					if (!Utility.IsInternetAvailable(context)) {
						noNetworkDlg = new AlertDialog.Builder(context)
						.setIcon(R.drawable.icon)
						.setTitle("No Network Connection")
						.setMessage(
								"Cannot connect to Internet. Please check your connection settings and try again.")
								.setPositiveButton("Settings",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												
												// Sets the global settings flag before leaving for
												// the system wireless settings screen.
												Constants.isSettingsClicked = true;
												noNetworkDlg.dismiss();
												Intent myIntent = new Intent("android.settings.WIRELESS_SETTINGS");
												context.startActivity(myIntent);
											}
										})
										.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												noNetworkDlg.dismiss(); 
											}
										}).create();
						noNetworkDlg.show();

					} else if (Globals.isNetworkAvailable) {
						// The server query runs inside this click handler. A false result, which
						// also covers any error during the check, leads to the up-to-date message
						// below.
						if(isDatabaseUpdateAvailable()) {
							databaseUpdateDlg = new AlertDialog.Builder(context)
							.setIcon(R.drawable.icon)
							.setTitle("Database Update")
							.setMessage(
									"Update will take some time. Do you want to update now?")
									.setPositiveButton("Yes",
											new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											// The "FromMoreTab" argument is passed with the update
											// screen state so the update screen receives it as its
											// source tag.
											mApplication.changeState(Constants.SCREEN_UPDATE_DB_ACTIVITY,"FromMoreTab");
										}
									})
									.setNegativeButton("No", new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											databaseUpdateDlg.dismiss();
										}
									}).create();
							databaseUpdateDlg.show();
						} else {
							// Reached when no update is reported, when the reply could not be
							// parsed, or when the check failed.
							databaseUpdateDlg = new AlertDialog.Builder(context)
							.setIcon(R.drawable.icon)
							.setTitle("Updating Contacts")
							.setMessage(
									"Your contacts data is up to date.")
									.setPositiveButton("Ok",
											new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

										}
									}).create();
							databaseUpdateDlg.show();
						}
					}
				}  else if (position == 10) {
					mApplication.changeState(Constants.SCREEN_NEARBY_ACTIVITY,null);
				} else if (position == 11) {
					mApplication.changeState(Constants.SCREEN_FAVS_ACTIVITY,null);
				}
			}
		});
	}

	/**
	 * Asks the server whether a database update is available since the last update date.
	 * @return boolean
	 */
	private boolean isDatabaseUpdateAvailable() {
		// Expects a reply of the form "flag,date". "true,X" stores X in Constants.autoUpdatedDate
		// and returns true, while "false,X" stores X and returns false. A null, empty or
		// comma-free reply returns false and leaves the stored date unchanged. A reply such as
		// "true," splits into one part, so reading index 1 throws; the catch then returns false.
		boolean responceIsValid = false;
		String updateDate = null;
		String responce = null;
		try {
			// The stored date already has spaces replaced by %20, so it is appended to the query
			// string as it stands.
			updateDate = getLastUpdatedDateFrmDB("autoupdate");
			System.out.println("Before= " + updateDate);
			responce = mApplication.webServiceCall("http://app-server.example/webserviceupdateV2.do?date="
					+ updateDate);
			if (responce == null || "".equalsIgnoreCase(responce)) {
				responceIsValid = false;
			} else if (responce.contains(",")) {
				String[] lastUpdate = responce.split(",");
				Constants.autoUpdatedDate = lastUpdate[1];
				if (lastUpdate[0].equalsIgnoreCase("true")) {
					responceIsValid = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return responceIsValid;
	}

	/**
	 * Queries the update table for the given field and walks every row, so the first column of the
	 * last row wins. Spaces become %20 for use in a URL. With no rows the result is null. The
	 * database is closed before returning.
	 */
	private String getLastUpdatedDateFrmDB(String updateField) {
		ArrayList<String> updateReference = new ArrayList<String>();
		String updateDate = null;
		updateReference.add(updateField);
		Cursor mCursor = mApplication.getDatabaseResult(Constants.QUERY_GETLASTUPFATE, updateReference);
		if (mCursor != null && mCursor.moveToFirst()) {
			do {
				updateDate = mCursor.getString(0);
				System.out.println("mCursor.getString(0);== " + mCursor.getString(0));
				updateDate = updateDate.replace(" ", "%20");
			} while (mCursor.moveToNext());
		}
		mCursor.close();
		mCursor = null;
		mApplication.closeDatabase();
		return updateDate;
	}
	
	/**
	 * Backs the grid with the fixed icon array. getItem and getItemId both return the position
	 * itself, which is all the click handler uses.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return mThumbIds.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			// Layout, scaling and padding are set only on new views; a recycled view keeps them,
			// so only its image is replaced.
			if (convertView == null) { // if it's not recycled, initialize some
				// attributes
				imageView = new ImageView(mContext);
				imageView.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
				imageView.setAdjustViewBounds(false);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setPadding(10, 10, 10, 10);
			} else {
				imageView = (ImageView) convertView;
			}

			imageView.setImageResource(mThumbIds[position]);
			return imageView;
		}

		/**
		 * Twelve icons; the index of each is the tile position that the click handler in
		 * initialiseMenu dispatches on.
		 */
		private Integer[] mThumbIds = { R.drawable.contacts_directory_menu,
				R.drawable.news_feed, R.drawable.products_menu,
				R.drawable.find_it_menu, R.drawable.coupons_menu,
				R.drawable.galleria_red, R.drawable.search_menu,
				R.drawable.share_red, R.drawable.txt_friend_red,
				R.drawable.update, R.drawable.nearby, R.drawable.fav_menu };

	}

	/**
	 * Shares the app's market link through a chooser.
	 */
	private void inviteFeature() {
	    // create bitmap screen capture
	    Bitmap screenshot;
	    
	    // Draws the current grid into an RGB_565 bitmap sized to the grid's width and height.
	    screenshot = Bitmap.createBitmap(mGrid.getWidth(), mGrid.getHeight(), Bitmap.Config.RGB_565);
	    Canvas c = new Canvas(screenshot);
	     mGrid.draw(c);
	     String marketLink    = "https://market.android.com/details?id=com.aws.webview&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5hd3Mud2VidmlldyJd";
	     // Shares the store link as plain text through the system chooser, so the user picks the
	     // target app.
	     Intent send = new Intent(android.content.Intent.ACTION_SEND);
	     send.putExtra(android.content.Intent.EXTRA_TEXT, marketLink);
	     send.setType("text/*");
	     context.startActivity(Intent.createChooser(send, "Share app with"));
	    
	}
	/**
	 * Prefills the selected number and reopens the SMS dialog.
	 * @param type
	 * @param phoneNumber
	 */
	private void showSelectedNumber(int type, String phoneNumber) {
		// The number is stored in the static field so that sendSMS prefills it and then clears it.
		number=phoneNumber;
		sendSMS();
	}

	/**
	 * Hands the number picked with Contacts on to the SMS dialog.
	 */
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		// A null intent or null data Uri gives a null cursor and nothing happens. Otherwise the
		// picked entry's number and type are read, and only the first row is used.
		Cursor c = (data == null || data.getData() == null) ? null : getContentResolver().query(data.getData(),
				new String[] { Phone.NUMBER, Phone.TYPE }, null, null, null);
		if (c != null && c.moveToFirst()) {
			showSelectedNumber(c.getInt(1), c.getString(0));
		}
		if (c != null) {
			c.close();
		}
	}

	/**
	 * This function is for sending SMS to input number.
	 */
	private void sendSMS() {
		// Offers the same no-network dialog as the update tile, and likewise does nothing when the
		// Globals flag is false.
		if (!Utility.IsInternetAvailable(context)) {
			noNetworkDlg = new AlertDialog.Builder(context)
			.setIcon(R.drawable.icon)
			.setTitle("No Network Connection")
			.setMessage(
					"Cannot connect to Internet. Please check your connection settings and try again.")
					.setPositiveButton("Settings",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int whichButton) {
									
									Constants.isSettingsClicked = true;
									noNetworkDlg.dismiss();
									Intent myIntent = new Intent("android.settings.WIRELESS_SETTINGS");
									context.startActivity(myIntent);
								}
							})
							.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int whichButton) {
									noNetworkDlg.dismiss(); 
								}
							}).create();
			noNetworkDlg.show();

		} else if (Globals.isNetworkAvailable) {
		LayoutInflater factory = LayoutInflater.from(context);

	    final View textEntryView = factory.inflate(R.layout.alert_dialog_text_entry, null);
	   
	   // alert_dialog_text_entry is a layout with the number and name fields shown in the dialog
	    final EditText numberEditText = (EditText) textEntryView.findViewById(R.id.username_edit);
	    final EditText nameEditText = (EditText) textEntryView.findViewById(R.id.name_edit);
	    // Copying a prefill clears its static field, so the next opening starts empty unless a
	    // retry or Contacts path sets it again.
	    if(number!=null)
	    {
	    	numberEditText.setText(number);
	    	number=null;
	    }
	    if(name!=null)
	    {
	    	nameEditText.setText(name);
	    	name=null;
	    }
	    alert = new AlertDialog.Builder(this)
	    .setIcon(R.drawable.icon)
	    .setTitle("Enter Cellphone Number")
	    .setView(textEntryView)
	    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface dialog, int whichButton) {
	             // The number only has to be exactly ten characters after trimming; its characters
	             // are not checked. For example, "555 123 4567" is twelve characters and gets the
	             // invalid-number dialog.
	             String mobileno = numberEditText.getText().toString().trim();
	             String result=null;
	             if (mobileno != "" && mobileno.length()==10) {
	            	 userName=nameEditText.getText().toString().trim();
	   	          if (userName != ""  && userName.length()>0) {  
		            	  try {
		            		  // Both values are URL-encoded as UTF-8 and sent as query parameters
		            		  // of a POST with no body. The request runs inside this click
		            		  // handler.
		            		  StringBuffer url = new StringBuffer("http://www.app-server.example/sms.do;?reno="+URLEncoder.encode(mobileno, "UTF-8")+"&name="+URLEncoder.encode(userName, "UTF-8")+"&requestFlag=appRequest");
								HttpClient client = new DefaultHttpClient();
								HttpPost httppost = new HttpPost(url.toString());
								HttpResponse response = client.execute(httppost);	
								InputStream inputStream = response.getEntity().getContent();
								BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
								StringBuilder reply = new StringBuilder();
								String line = null;
								// Each reply line is stored with "\n" appended; the trim before
								// the check below removes it, so a reply of "valid\n" still
								// counts.
								while((line = reader.readLine()) != null)
								{
								    reply.append(line + "\n");
								}
								inputStream.close();
								result=reply.toString();
							} catch (ClientProtocolException e1) {
								e1.printStackTrace();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							// Only a reply equal to "valid", ignoring case, shows a toast. Any
							// other reply, or a failed request, shows nothing.
							if(result != null && result.trim().equalsIgnoreCase("valid"))
					    	 {
					    		Toast.makeText(MenuScreen.this, "Text sent successfully.", Toast.LENGTH_SHORT).show();
					    	 }
	            	 }
	            	 else {
	            		 new AlertDialog.Builder(MenuScreen.this.context).setIcon(R.drawable.icon).setTitle("Enter your name").setPositiveButton(
	             		    	"Ok",
	             		    	
	             		    	new DialogInterface.OnClickListener() {
	             		    		public void onClick(DialogInterface dialog,
	             		    				int whichButton) {
	             		    			// Retry after a missing name: keeps the typed number so
	             		    			// the reopened dialog shows it again.
	             		    			number=numberEditText.getText().toString().trim();
	             		    			sendSMS();
	             		    		}
	             		    	}).create().show();
	            	 }
	             }
	             else {
	          		new AlertDialog.Builder(MenuScreen.this.context).setIcon(R.drawable.icon).setTitle("Invalid Number!").setMessage("Cellphone number must not be empty and it should be 10 digits.").setPositiveButton(
          		    	"Ok",
          		    	
          		    	new DialogInterface.OnClickListener() {
          		    		public void onClick(DialogInterface dialog,
          		    				int whichButton) {
          		    			// Retry after an invalid number: keeps the typed name while the
          		    			// number field starts empty.
          		    			name=nameEditText.getText().toString().trim();
          		    			sendSMS();
          		    		}
          		    	}).create().show();
	             }
	             
	         }
	     }).setNeutralButton("Contacts", 
	    		 new DialogInterface.OnClickListener() {
	    			  public void onClick(DialogInterface dialog, int which) {
	    				  // Saves the name, then picks a phone entry with request code 1.
	    				  // onActivityResult reopens the dialog with the picked number, and this
	    				  // saved name is prefilled as well.
	    				  name=nameEditText.getText().toString().trim();
	    	        	    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
	    	        	    intent.setType(Phone.CONTENT_ITEM_TYPE);
	    	        	    startActivityForResult(intent, 1);
	    	        	  }
	    		 }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		 		    	 public void onClick(DialogInterface dialog, int whichButton) {
		 		        }
		 		    }).create();
	    alert.show();
		}
	}
	
	/**
	 * doInBackground does no work, so the task only makes grid setup wait until onPostExecute
	 * while the progress dialog is on screen.
	 */
	class RetriveDataTask extends AsyncTask<Void, Integer, Void> {
		protected void onPreExecute() {
			// ProgressDialog.show already displays the dialog; the setters that follow change the
			// one already showing.
			pDialog = ProgressDialog.show(MenuScreen.this, "Please wait...","Retrieving data ...", true);
			pDialog.setMessage("Retrieving data ...");
			pDialog.setIndeterminate(true);
			pDialog.setIcon(R.drawable.icon);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... unused) {
			return null;
		}

		protected void onProgressUpdate(Integer... item) {
		}

		protected void onPostExecute(Void unused) {
			// The grid is built before the dialog is dismissed, so the user never sees the screen
			// without it.
			initialiseMenu();
			pDialog.dismiss();
		}

	}
	

}
