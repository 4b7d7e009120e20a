/*
 * Shows a grid of eight image tiles and maps each tapped position to an action: sharing a store
 * link, sending an invitation text through a web request, moving the application to another
 * screen, opening search, or checking for a database update. Actions that need the network first
 * test connectivity with Utility and, when that fails, show a dialog offering the wireless
 * settings screen. The text flow loops between sendSMS, its validation dialogs and the contact
 * picker. The typed number and name travel across those steps in the static number and name
 * fields, which sendSMS uses once to prefill and then clears. The update check reads the last
 * update date from the local database, asks a web service, and stores the server's date in
 * Constants.
 */
package com.aws.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class MoreGridTab extends Activity {
	GridView mGrid;
	AwsApplication mApplication;
	Context context;
	/**
	 * Static, so a value set by one dialog or by the contact picker survives until the next
	 * sendSMS call, which copies it into the matching box and resets it to null.
	 */
	private static String number = null, name = null;
	private AlertDialog alert;
	int i = 0;
	/**
	 * Each dialog field is reassigned before show, and its button listeners dismiss through the
	 * field, so they always act on the most recently built dialog.
	 */
	private AlertDialog noNetworkDlg = null;
	private AlertDialog databaseUpdateDlg = null;
	private String userName = null;

	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moretabgridview);
		mApplication = (AwsApplication)getApplication();
		context = this;
		mGrid = (GridView)findViewById(R.id.myGrid);
        // The image order in ImageAdapter.mThumbIds must match the position numbers tested below;
        // reordering the images without the branches makes tiles run the wrong action.
        mGrid.setAdapter(new ImageAdapter(this));

        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        { 
            public void onItemClick(AdapterView parent, View view, int position, long id) {
            	// Positions 0 to 7 match the eight adapter tiles; any other position does nothing.
            	if(position == 0) {
            		inviteFeature();
            	} else if(position == 1) {
            		sendSMS();
            	} else if(position == 2) {
            		mApplication.changeState(Constants.SCREEN_GALARIA_ACTIVITY, null);
            	} else if(position == 3) {
            		// Position 3 needs both a passing live connectivity test and a true
            		// Globals.isNetworkAvailable; if the test passes but the flag is false,
            		// nothing is shown.
            		if(!Utility.IsInternetAvailable(context)) {
        				noNetworkDlg = new AlertDialog.Builder(context)
							.setIcon(R.drawable.icon)								
							.setTitle("No Network Connection")
							.setMessage("Cannot connect to Internet. Please check your connection settings and try again.")
							.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									// Constants.isSettingsClicked records that the user chose
									// Settings before the system wireless settings screen opens.
									Constants.isSettingsClicked = true;
									noNetworkDlg.dismiss();
									Intent myIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
									context.startActivity(myIntent);
								}
							})
							.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									noNetworkDlg.dismiss();
								}
							})
							.create();
        					noNetworkDlg.show();
            		} else if(Globals.isNetworkAvailable) {
            			// Besides its result, this call stores the server's date in
            			// Constants.autoUpdatedDate before either dialog is built.
            			if(isDatabaseUpdateAvailable()) {
            				databaseUpdateDlg = new AlertDialog.Builder(context)
    								.setIcon(R.drawable.icon)								
    								.setTitle("Database Update")
    								.setMessage("Update will take some time. Do you want to update now?")
    								.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
    									public void onClick(DialogInterface dialog, int whichButton) {
    										// Passes "FromMoreTab" as the second argument to
    										// changeState, where the other tiles pass null.
    										mApplication.changeState(Constants.SCREEN_UPDATE_DB_ACTIVITY,"FromMoreTab");
    									}
    								})
    								.setNegativeButton("No", new DialogInterface.OnClickListener() {
    									public void onClick(DialogInterface dialog, int whichButton) {
    										databaseUpdateDlg.dismiss();										
    									}
    								}).create();
    								databaseUpdateDlg.show();								
            			} else {     				
            				databaseUpdateDlg = new AlertDialog.Builder(context)
							.setIcon(R.drawable.icon)								
							.setTitle("Updating Contacts")
							.setMessage("Your contacts data is up to date.")
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								// The listener is empty because the dialog closes by itself after
								// a button press.
								public void onClick(DialogInterface dialog, int whichButton) {}								
								})
							.create();
            				databaseUpdateDlg.show();              				
            			}	
            		}
            	} else if(position == 4) {
            		mApplication.changeState(Constants.SCREEN_NEWS_FEED_ACTIVITY,null);
            	} else if(position == 5) {
            		startActivity(new Intent(context, com.aws.webview.Search.class));
            	} else if(position == 6) {
            		mApplication.changeState(Constants.SCREEN_COUPNS_ACTIVITY,null);
            	} else if(position == 7) {
            		mApplication.changeState(Constants.SCREEN_FAVS_ACTIVITY,null);
            	}
            }
        });
	}
	
	/**
	 * Returns true only when the reply contains a comma and its first field is "true" ignoring
	 * case; for reply "true,X" it returns true and stores "X". A null, empty or comma-free reply,
	 * or any exception, yields false. For "true," split drops the trailing empty field, so index 1
	 * throws, the catch logs it, and the result is false with Constants.autoUpdatedDate unchanged.
	 */
	private boolean isDatabaseUpdateAvailable() {
		boolean responceIsValid = false;
		try {
		String updateDate = getLastUpdatedDateFrmDB("autoupdate");
		
		System.out.println("Before= " + updateDate);		
		// The stored date is appended to the query string with its spaces already turned into %20;
		// a null date is appended as the text "null".
		String responce = mApplication.webServiceCall("http://updates.example/webserviceupdateV2.do?date=" + updateDate);
		if(responce != null && !"".equalsIgnoreCase(responce) && responce.contains(",")) {
			String[] lastUpdate = responce.split(",");			
			Constants.autoUpdatedDate = lastUpdate[1];			
			if(lastUpdate[0].equalsIgnoreCase("true")) {
				responceIsValid = true;
			}
		}
	}catch(Exception e){
		e.printStackTrace();
	}
	return responceIsValid;
		
	}
	
	/**
	 * Runs QUERY_GETLASTUPFATE with updateField as its only argument and returns the first column
	 * of the last row read, with every space replaced by %20 for use in a URL, so "a b" becomes
	 * "a%20b". Returns null when the cursor is null or empty. It closes the cursor and then the
	 * database through mApplication before returning.
	 */
	private String getLastUpdatedDateFrmDB(String updateField) {
		ArrayList<String> updateReference = new ArrayList<String>();
		updateReference.add(updateField);
		
		String updateDate = null;
		
		Cursor mCursor= mApplication.getDatabaseResult(Constants.QUERY_GETLASTUPFATE, updateReference);
		if (mCursor != null && mCursor.moveToFirst()) {
			do {			
				updateDate = mCursor.getString(0);
				System.out.println("mCursor.getString(0);== " + mCursor.getString(0) );
				updateDate = updateDate.replace(" ", "%20");
			} while (mCursor.moveToNext());	
		}
		if (mCursor != null) {
			mCursor.close();
		}
		mApplication.closeDatabase();
		return updateDate;
	}
	
	 /**
	  * Handles the contact picker started by the Contacts button; neither reqCode nor resultCode
	  * is checked, only that data and its URI are non-null. It reads the number and type from the
	  * first row, and the finally block closes the cursor even if reading throws.
	  */
	 public void onActivityResult(int reqCode, int resultCode, Intent data) {

	        if (data != null) {
	            Uri uri = data.getData();

	            if (uri != null) {
	                Cursor c = null;
	                try {
	                    c = getContentResolver().query(uri, new String[]{ 
	                                                ContactsContract.CommonDataKinds.Phone.NUMBER,  
	                                                ContactsContract.CommonDataKinds.Phone.TYPE },
	                            null, null, null);

	                    if (c != null && c.moveToFirst()) {
	                        String number = c.getString(0);
	                        int type = c.getInt(1);
	                        showSelectedNumber(type, number);
	                    }
	                } finally {
	                    if (c != null) {
	                        c.close();
	                    }
	                }
	            }
	        }
	    }

	    /**
	     * Stores the picked number in the static field and reopens the entry dialog, which
	     * prefills it and then clears it.
	     */
	    private void showSelectedNumber(int type, String number) {
	    	MoreGridTab.number = number;
	    	sendSMS();
	    }
	/**
	 * Shows either the no-network dialog or a number-and-name entry dialog. Ok validates and sends
	 * the invitation, Contacts opens the picker, and each retry path saves one field to the
	 * statics and calls this method again.
	 */
	private void sendSMS() {
		if(!Utility.IsInternetAvailable(context)) {
			noNetworkDlg = new AlertDialog.Builder(context)
					.setIcon(R.drawable.icon)								
					.setTitle("No Network Connection")
					.setMessage("Cannot connect to Internet. Please check your connection settings and try again.")
					.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Constants.isSettingsClicked = true;
							noNetworkDlg.dismiss();
							Intent myIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
							context.startActivity(myIntent);
						}
					})
					.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							noNetworkDlg.dismiss();
						}
					})
					.create();
					noNetworkDlg.show();
		} else if(Globals.isNetworkAvailable) {
		LayoutInflater factory = LayoutInflater.from(context);
		final View textEntryView = factory.inflate(R.layout.alert_dialog_text_entry, null);
		final EditText numberEditText = (EditText) textEntryView.findViewById(R.id.username_edit);
		final EditText nameEditText = (EditText) textEntryView.findViewById(R.id.name_edit);
		// Each saved value is applied once and reset, so a later fresh open starts with empty
		// boxes.
		if(number != null) {
			numberEditText.setText(number);
			number = null;
		}
		if(name != null) {
			nameEditText.setText(name);
			name = null;
		}
		alert = new AlertDialog.Builder(this)
		.setIcon(R.drawable.icon)
		.setTitle("Enter Cellphone Number")
		.setView(textEntryView)
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String mobileno = numberEditText.getText().toString().trim();
				String result = null;
					// The length check counts characters after trimming, so any ten characters
					// pass; nine or eleven show the Invalid Number dialog.
					if (mobileno != "" && mobileno.length() == 10){
						userName = nameEditText.getText().toString().trim();
							if (userName != "" && userName.length() > 0){
								try {
									// Both values are URL-encoded as UTF-8 so spaces and symbols
									// survive in the query string; the request is a POST whose
									// parameters sit in the URL, and the whole reply body is read
									// line by line.
									StringBuffer url = new StringBuffer("http://www.updates.example/sms.do;?reno=" + URLEncoder.encode(mobileno, "UTF-8") + "&name=" + URLEncoder.encode(userName, "UTF-8") +"&requestFlag=appRequest");
									HttpClient client = new DefaultHttpClient();
									HttpPost httppost = new HttpPost(url.toString());
									HttpResponse response = client.execute(httppost);
									HttpEntity entity = response.getEntity();
									InputStream inputStream = entity.getContent();
									BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
									StringBuilder builder = new StringBuilder();
									String line = null;
									while ((line = reader.readLine()) != null) {
										builder.append(line + "\n");
									}
									inputStream.close();
									result = builder.toString();
									} catch (ClientProtocolException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									}

									// The toast appears only when the trimmed body equals "valid"
									// ignoring case; after a caught exception result stays null,
									// so nothing is shown.
									if (result != null && result.trim().equalsIgnoreCase("valid"))
									{
									Toast.makeText(MoreGridTab.this, "Text send successfully.", Toast.LENGTH_SHORT).show();
									}
							} else {
								Dialog alertDialog = new AlertDialog.Builder(context)
								.setIcon(R.drawable.icon)								
								.setTitle("Enter your name")	
								.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										// Saves the typed number so the reopened dialog keeps it
										// while the user adds a name.
										number = numberEditText.getText().toString().trim();
										sendSMS();
									}
								})
								.create();
							    alertDialog.show();	
							}
					} else {
						Dialog alertDialog = new AlertDialog.Builder(context)
						.setIcon(R.drawable.icon)								
						.setTitle("Invalid Number!")	
						.setMessage("Cellphone number must not be empty and it should be 10 digits.")
						.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// Only the name is carried into the retry; the rejected number is
								// not restored.
								name = nameEditText.getText().toString().trim();
								sendSMS();
							}
						})
						.create();
					    alertDialog.show();	
					}
				}
		})
		.setNeutralButton("Contacts", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int whichButton) {
				// Saves the name before leaving for the picker; the number returns through
				// onActivityResult and showSelectedNumber, and the reopened dialog prefills both.
				name = nameEditText.getText().toString().trim();
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
	            startActivityForResult(intent, 1);
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
					
				}                                                                   
			})
		.create();
			alert.show();
		}
	}
	
	/**
	 * Builds a plain-text share intent carrying the store link and lets the user choose a target
	 * from a chooser titled "Share app with".
	 */
	private void inviteFeature() {
		// createBitmap needs a nonzero width and height, which the grid has here because it was
		// tapped after layout.
		Bitmap screenshot = Bitmap.createBitmap(mGrid.getWidth(), 
				mGrid.getHeight(), Bitmap.Config.RGB_565);
				Canvas c = new Canvas(screenshot);
				mGrid.draw(c);			
        
        String emailText = "https://market.android.com/details?id=com.aws.webview&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5hd3Mud2VidmlldyJd";
        Intent send=new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_TEXT,emailText);
        send.setType("text/*");
        context.startActivity(Intent.createChooser(send,"Share app with"));
	}
	
	/**
	 * Supplies one ImageView per drawable in mThumbIds; getItem and getItemId both return the
	 * position itself.
	 */
	public class ImageAdapter extends BaseAdapter {
        private Context mContext;

        private Integer[] mThumbIds = {
        		R.drawable.share_red, R.drawable.txt_friend_red,
        		R.drawable.galleria_red, R.drawable.update,
        		R.drawable.news_feed, R.drawable.search_menu,
        		R.drawable.coupons_menu, R.drawable.fav_menu
        };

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
            if (convertView == null) {  // if it's not recycled, initialize some attributes
                imageView = new ImageView(mContext);
                // New views get wrap-content size, fit-to-bounds scaling and 10 pixels of padding
                // on every side.
                imageView.setLayoutParams(new GridView.LayoutParams(
                		AbsListView.LayoutParams.WRAP_CONTENT,
                		AbsListView.LayoutParams.WRAP_CONTENT
                		));
                imageView.setAdjustViewBounds(false);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setPadding(10, 10, 10, 10);
            } else {
                imageView = (ImageView) convertView;
            }

            // The image is set on every call because a recycled view may still show another tile's
            // drawable.
            imageView.setImageResource(mThumbIds[position]);            
            return imageView;
        }
    }
}
