/*
 * Turns an integer screen code, one of the Constants.SCREEN_* values, into a started Android
 * activity. changeState switches on the code and builds an Intent for the target screen. It copies
 * the positional extraDetails strings into named extras and calls startActivity on the Context
 * given to the constructor. Each branch reads extraDetails by fixed index, so the caller must pass
 * values in the order that branch expects. One branch does not open a screen of this app: it hands
 * a URL to a generic view intent.
 */
package com.aws.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.aws.utility.Constants;
import com.aws.webview.ActivationLinkMsgScreen;
import com.aws.webview.CategoryWiseSupplier;
import com.aws.webview.ContactActivity;
import com.aws.webview.ContactPersonDetail;
import com.aws.webview.ContactsDetail;
import com.aws.webview.ControlPanel;
import com.aws.webview.CouponsActivity;
import com.aws.webview.FindItActivity;
import com.aws.webview.GalleriaActivity;
import com.aws.webview.LoginDetail;
import com.aws.webview.MenuScreen;
import com.aws.webview.MlrDetails;
import com.aws.webview.MyActivity;
import com.aws.webview.MyFavActivity;
import com.aws.webview.NearbyActivity;
import com.aws.webview.NewUserRegistration;
import com.aws.webview.NewsFeedDetailScreen;
import com.aws.webview.NewsFeedScreen;
import com.aws.webview.PrivacyPolicy;
import com.aws.webview.ProductDetailScreen;
import com.aws.webview.SearchResult;
import com.aws.webview.StateWiseContacts;
import com.aws.webview.SupplierAddrMap;
import com.aws.webview.SupplierContactPerson;
import com.aws.webview.SupplierMlr;
import com.aws.webview.TermsOfService;
import com.aws.webview.UpdateDatabase;

/**
* <h2>StateManager</h2>
* <p>This class is responsible for switching 
* from one activity to another</p>
* 
*/
public class StateManager {

	/**
	 * Context used to start every activity; since each intent carries FLAG_ACTIVITY_NEW_TASK, it
	 * may be an application context rather than an Activity.
	 */
	Context	mContext;
	/**
	 * Shared by every branch and overwritten on each matching call, so after changeState returns
	 * it holds the last intent built.
	 */
	Intent	mIntent;

	public	StateManager(Context context)
	{
		mContext	=	context;
	}
	
	/**
	* <p>This method is responsible for changing 
	* from one activity to another</p>
	* 
	* @param statetoChange represents from which state
	* 	 change has to be done
	* @param extraDetails is key-value pair which helps 
	* 	 in passing primitive data types from one activity to another.
	*/
	public void changeState(int statetoChange,String... extraDetails) {

		// There is no default branch, so an unknown code starts nothing. Each case needs
		// extraDetails to be at least one longer than its highest index; otherwise
		// ArrayIndexOutOfBoundsException is thrown before any activity starts.
		switch (statetoChange)
		{
		case	Constants.SCREEN_LOGIN:	// login screen
		{
			mIntent	=	new Intent(mContext,LoginDetail.class);
			// Android refuses to start an activity from a non-Activity context without
			// FLAG_ACTIVITY_NEW_TASK, which is why every branch sets it.
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(mIntent);
		}
		break;

		case	Constants.SCREEN_MAINPANEL:	// control panel
		{
			mIntent	=	new Intent(mContext,ControlPanel.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(mIntent);
		}
		break;

		case	Constants.SCREEN_CAT_SUPPLIER:	// category wise supplier
		{
			mIntent	=	new Intent(mContext,CategoryWiseSupplier.class);
			// Needs three values in order: category id, supplier ids and paid supplier ids.
			mIntent.putExtra("categoryId", extraDetails[0]); 
			mIntent.putExtra("suppIds", extraDetails[1]);
			mIntent.putExtra("paidSuppIds", extraDetails[2]);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(mIntent);
		}
		break;

		case	Constants.SCREEN_SUPPLIER_DETAIL:	// contacts detail
		{
			mIntent	=	new Intent(mContext,ContactsDetail.class);
			mIntent.putExtra("supplierId", extraDetails[0]);
			// extraDetails[1] is a mode marker compared ignoring case. Only "FOR_FINDIT" (or
			// "for_findit") makes the call read a third value as catId, so other callers may pass
			// just two values. A null marker throws NullPointerException.
			if(extraDetails[1].equalsIgnoreCase("FOR_FINDIT"))
			{
				mIntent.putExtra("catId", extraDetails[2]);
			}
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(mIntent);
		}
		break;

		case	Constants.SCREEN_STATE_SUPPLIER:	// state wise contacts
		{
			mIntent	=	new Intent(mContext,StateWiseContacts.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Here the extra is added after the flags; the order does not matter as long as both
			// come before startActivity.
			mIntent.putExtra("stateName", extraDetails[0]); 
			mContext.startActivity(mIntent);
		}
		break;

		case	Constants.SCREEN_SUPPLIER_CONTACT_PERSON:	// supplier contact person
		{
			mIntent	=	new Intent(mContext,SupplierContactPerson.class);
			mIntent.putExtra("supplierId", extraDetails[0]);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(mIntent);
		}
		break;

		case	Constants.SCREEN_SUPPLIER_MLR:	// supplier mlr
		{
			mIntent	=	new Intent(mContext,SupplierMlr.class);
			mIntent.putExtra("supplierId", extraDetails[0]);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(mIntent);
		}
		break;

		case	Constants.SCREEN_CONTACT_PERSON_DETAIL:	// contact person detail
		{
			mIntent	=	new Intent(mContext,ContactPersonDetail.class);
			mIntent.putExtra("contactPersonId", extraDetails[0]);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(mIntent);
		}
		break;

		case	Constants.SCREEN_MLR_DETAIL:	// mlr detail
		{
			mIntent	=	new Intent(mContext,MlrDetails.class);
			mIntent.putExtra("mlrId", extraDetails[0]);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(mIntent);
		}
		break;

		case	Constants.SCREEN_REGISTRTION:	// register new user
		{
			mIntent	=	new Intent(mContext,NewUserRegistration.class);
			// The registration screen receives its single value under the key mlrId.
			mIntent.putExtra("mlrId", extraDetails[0]);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(mIntent);
		}
		break;

		case	Constants.SCREEN_PRIVCY_POLICIES:	// privacy policy
		{
			mIntent	=	new Intent(mContext,PrivacyPolicy.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(mIntent);
		}
		break;

		case	Constants.SCREEN_TERM_OF_USE:	// terms of service
		{
			mIntent	=	new Intent(mContext,TermsOfService.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(mIntent);
		}
		break;
		case	Constants.SCREEN_INTERNAL_WEBVIEW:	// external browser
		{
			Uri mUri = null;
			if(!(extraDetails[0].contains("http://") || extraDetails[0].contains("https://")))
			{
				mUri	=	 Uri.parse("http://" + (extraDetails[0]).trim());
			}
			else
			{
				mUri	=	 Uri.parse(extraDetails[0]);
			}
			if (mUri != null) 
			{
				// ACTION_VIEW with a URI hands the address to whatever installed app handles it,
				// such as a browser, rather than to a screen of this app.
				mIntent = new Intent(Intent.ACTION_VIEW, mUri);
				mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(mIntent);
			}
		}

		break;
		case	Constants.SCREEN_SPLASH:	// my activity (daily deal)
		{
			mIntent	=	new Intent(mContext,MyActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// With CLEAR_TOP, if MyActivity is already in the task, the activities above it are
			// finished instead of a second copy being stacked.
			mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(mIntent);
		}
		break;	

		case	Constants.SCREEN_ACTIVATE_USER:	// activation link message
		{
			mIntent	=	new Intent(mContext,ActivationLinkMsgScreen.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(mIntent);
		}
		break;	

		case	Constants.SCREEN_MAPVIEW:	// map view
		{
			System.out.println("in SCREEN_MAPVIEW... :)");
			mIntent	=	new Intent(mContext,SupplierAddrMap.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Longitude comes first and latitude second. The receiving screen has to read these
			// exact key strings, including the spelling lattitude.
			mIntent.putExtra("longitude", extraDetails[0]); 
			mIntent.putExtra("lattitude", extraDetails[1]); 
			mIntent.putExtra("supplierMapAddress", extraDetails[2]); 
			mContext.startActivity(mIntent);
		}
		break;	

		case	Constants.SCREEN_COUPNS_ACTIVITY:	// coupons
		{
			mIntent	=	new Intent(mContext,CouponsActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(mIntent);
		}

		break;	
		case	Constants.SCREEN_FINDIT_ACTIVITY:	// find it
		{
			mIntent	=	new Intent(mContext,FindItActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(mIntent);
		}

		break;
		case 	Constants.SCREEN_FAVS_ACTIVITY:	// my favourites
		{
			mIntent	=	new Intent(mContext,MyFavActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(mIntent);
		}

		break;	
		case 	Constants.SCREEN_GALARIA_ACTIVITY:	// gallery
		{
			mIntent	=	new Intent(mContext,GalleriaActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(mIntent);
		}

		break;
		case	Constants.SCREEN_CONTACT_ACTIVITY:	// contact
		{
			mIntent	=	new Intent(mContext,ContactActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(mIntent);
		}
		break;	
		case	Constants.SCREEN_UPDATE_DB_ACTIVITY:	// database selection / update
		{
			mIntent	=	new Intent(mContext,UpdateDatabase.class);
			// One value, passed on as a string rather than a boolean.
			mIntent.putExtra("FromSplashScreen", extraDetails[0]);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(mIntent);
		}

		break;
		case	Constants.SCREEN_MENU:	// menu screen
		{
			mIntent	=	new Intent(mContext,MenuScreen.class);
			// setFlags replaces all flags, so NEW_TASK has to be added with addFlags afterwards;
			// reversing the two calls would drop CLEAR_TOP.
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(mIntent);
		}

		break;

		case	Constants.SCREEN_NEWS_DTLS_ACTIVITY:	// news feed detail
		{
			mIntent	=	new Intent(mContext,NewsFeedDetailScreen.class);
			// One value, passed under the key NewsFeedWebservice.
			mIntent.putExtra("NewsFeedWebservice", extraDetails[0]);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(mIntent);
		}

		break;
		case	Constants.SCREEN_NEWS_FEED_ACTIVITY:	// news feed
		{
			mIntent	=	new Intent(mContext,NewsFeedScreen.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(mIntent);
		}

		break;

		case	Constants.SCREEN_NEARBY_ACTIVITY:	// nearby search
		{
			mIntent	=	new Intent(mContext,NearbyActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(mIntent);
		}

		break;
		case Constants.SCREEN_PRODUCT_DETAIL:	// product detail
		{
			mIntent	=	new Intent(mContext,ProductDetailScreen.class);
			// Needs nine values in this order: id, name, code, price, image URL, URL prefix,
			// supplier id, supplier name and tracking category name.
			mIntent.putExtra("PRODUCTID", extraDetails[0]); 
			System.out.println("productname== "+extraDetails[1]);
			mIntent.putExtra("PRODUCTNAME", extraDetails[1]); 
			mIntent.putExtra("PRODUCTCODE", extraDetails[2]); 
			mIntent.putExtra("PRICE", extraDetails[3]); 
			mIntent.putExtra("IMGURL", extraDetails[4]); 
			mIntent.putExtra("urlPrefix", extraDetails[5]); 
			
			mIntent.putExtra("SID", extraDetails[6]); 
			mIntent.putExtra("SUPNAME", extraDetails[7]);
			mIntent.putExtra("GOOGLETRACKING_CATNM", extraDetails[8]);
			
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(mIntent);
		}
		break;
		case Constants.SCREEN_SEARCH:	// search result
		{
			mIntent	=	new Intent(mContext,SearchResult.class);
			System.out.println("extraDetails== "+extraDetails);
			// Needs six values: search URL, search value, URL prefix, supplier id, supplier name
			// and tracking category name. The last four use the same keys as the product detail
			// case.
			mIntent.putExtra("SEARCH_URL", extraDetails[0]); 
			mIntent.putExtra("SEARCH_VALUE", extraDetails[1]); 
			mIntent.putExtra("urlPrefix", extraDetails[2]); 
			
			mIntent.putExtra("SID", extraDetails[3]); 
			mIntent.putExtra("SUPNAME", extraDetails[4]); 
			mIntent.putExtra("GOOGLETRACKING_CATNM", extraDetails[5]);
			
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(mIntent);
		}
		break;
		}
	}
}
