/*
 * Gathers the app's shared values in one class: SQLite table and column names, integer codes for
 * handler messages, list rows, screens and queries, web service URLs with their query-string
 * fragments, cache limits, and a set of mutable static fields that act as process-wide state. No
 * logic runs here except the static initializer, which builds the empty collections and fetches
 * the analytics tracker when the class is first initialized. The final String and int literals are
 * compile-time constants, so the compiler copies them into every class that reads them, and
 * changing one means recompiling those readers. The non-final fields are shared by all callers in
 * the process with no locking, so code that writes one on a background thread and reads it
 * elsewhere has to coordinate that itself.
 */
package com.aws.utility;

import android.graphics.Bitmap;
import android.widget.Gallery;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the various Constants used in the Project to provide the global access.
 * 
 *
 */
public class Constants {

	// DataBase Constants
	public final static String DATABSE_NAME = "Directory.sqlite";

	/**
	 * Joined with DATABSE_NAME this yields
	 * "/data/data/com.aws.webview/databases/Directory.sqlite", the per-app database directory
	 * layout on Android; the package segment is fixed in the string, so it has to match the
	 * application's package for the path to reach its own data.
	 */
	public final static String DATABSE_PATH = "/data/data/com.aws.webview/databases/";

	public final static String TABLE_SUPPLIER = "Supplier";

	/**
	 * "sid" is also the value of COL_CS_SUPPID, COL_P_SUPID, COL_CON_SUP_ID, COL_M_SID and
	 * COL_MLR_SID, so every supplier-key constant resolves to the same column name.
	 */
	public final static String COL_SID = "sid";

	public final static String COL_SNAME = "S_name";

	public final static String COL_SADDRESS = "S_address";

	public final static String COL_SCITY = "S_city";

	public final static String COL_SPINCODE = "S_pincode";

	public final static String COL_SSTATE = "S_state";

	public final static String COL_SWEBSITE = "S_website";

	public final static String COL_SEMAIL = "S_email";

	public final static String COL_SWORKPHONE = "S_workphone";

	public final static String COL_STOLLFREE = "S_tollfree";

	public final static String COL_SFAX = "S_fax";

	public final static String COL_SFAVSTATUS = "S_fav";

	public static final String COL_S_COUPONS = "S_iscoupon";
	
	/**
	 * Column names mix case ("S_name" above, "s_dealtext" here); SQLite treats identifiers
	 * case-insensitively, so both forms resolve inside SQL.
	 */
	public final static String COL_S_BLUELINE = "s_dealtext";
	
	public static final String COL_SFEATURED = "S_isfeatured";
	
	public static final String COL_SCOUNTRY = "s_country";
	
	public static final String COL_SISWEBSITE = "s_mobilesite";
	
	public static final String COL_SSTART_DTAE = "S_listingstart";
	
	public static final String COL_SEND_DTAE = "S_listingend";
	

	public final static String TABLE_CATEGORY = "category";

	/**
	 * Same string as TABLE_CATEGORY, so both constants address one table named "category";
	 * CON_CATEGORY_UPDATE also holds "category" but sits among the update labels, not the table
	 * names.
	 */
	public final static String TABLE_SUPPLIER_CATEGORY = "category";

	public final static String COL_CATID = "cat_id";

	public final static String COL_CATNAME = "cat_name";

	public final static String COL_CS_SUPPID = "sid";

	public final static String COL_CS_ID = "so_offcat_id";

	public final static String COL_CS_PAIDID = "paidsid";

	public final static String TABLE_LAST_UPDATE = "LastUpdate";

	public final static String COL_LU_DATE = "LU_date";

	public final static String COL_LU_TYPE = "LU_type";

	public final static String TABLE_CONTACT_PERSON = "ContactPerson";

	public final static String COL_PID = "c_id";

	public final static String COL_P_SUPID = "sid";

	public final static String COL_PFIRSTNAME = "c_firstname";

	public final static String COL_PEMAIL = "c_email";

	public final static String COL_PADDRESS = "c_address";

	public final static String COL_PPINCODE = "c_pincode";

	public final static String COL_PCITY = "c_city";

	public final static String COL_PSTATE = "c_state";

	public final static String COL_PCOUNTRY = "c_country";

	public final static String COL_PPHONE = "c_phone";

	public final static String COL_PFAX = "c_fax";
	
	/**
	 * COL_CON_SUP_ID, COL_CON_ID and COL_CON_NAME repeat the values of COL_P_SUPID, COL_PID and
	 * COL_PFIRSTNAME, so either set yields identical column strings.
	 */
	public static final String COL_CON_SUP_ID = "sid";
	
	public final static String TABLE_DEPT_EMAIL= "suppDeptEmail";
	
	public static final String COL_CON_ID= "c_id";
	
	public static final String COL_CON_NAME= "c_firstname";
	
	public static final String COL_D_SID = "de_s_id";
	
	public final static String COL_D_TYPE = "de_type";
	
	public final static String COL_D_EMAIL = "de_email";
	
	/**
	 * Same value as COL_D_SID ("de_s_id"); COL_D_DID ("de_id") is the separate column.
	 */
	public static final String COL_D_ID = "de_s_id";
	
	public final static String COL_D_DID = "de_id";
	
	public final static String TABLE_SUPPLIERNOTES = "suppliernotes";
	
	public static final String COL_SUPP_NOTE= "notes";

    // Tables
	public final static String TABLE_MLR = "MLR";

	public static final String COL_MS_MID = "sm_m_id";

	public final static String COL_M_IDS = "mid";

	public final static String COL_M_STATE = "mstate";

	public final static String COL_M_LINE = "mlines";

	public final static String COL_M_COMPANY = "mcompany";

	public final static String COL_M_NAME = "mname";

	public final static String COL_M_EMAIL = "memail";

	public final static String COL_M_PHONE = "mphone";

	public final static String COL_M_CELL = "mcell";

	public final static String COL_M_FAX = "mfax";

	public final static String COL_M_SID = "sid";

	public final static String COL_MLR_SID = "sid";
	
	public final static String TABLE_LOGIN = "Login";

	public final static String TABLE_STATE = "State";

	// Handler Codes

	public final static int SPLASHSCREEN_HANDLER = 1;

	public final static int LOGINPAGE_HANDLER = 2;

	/**
	 * The integer codes below are unique by name, not by value: LIST_CATEGORY_ROW and
	 * SPLASHSCREEN_HANDLER are both 1, SET_LIST_ADAPTER and LIST_NEARBY_SUPPLIER_ROW both 11,
	 * INVALIDATE_LIST and LIST_CATLOG_ROW both 12. A == test cannot tell such pairs apart, and a
	 * single switch may not list both as case labels.
	 */
	public final static int LIST_CATEGORY_ROW = 1;

	public final static int LIST_DEPT_EMAIL = 7;
	
	public final static int LIST_CATLOG_ROW = 12;
	
	public final static int LIST_SUPPLIER_ROW = 2;

	public final static int LIST_SUPPLIER_STATE_ROW = 3;

	public final static int LIST_MLR_ROW = 6;

	public final static int LIST_CATWISE_SUPPLIER_ROW = 8;

	public final static int LIST_FINDIT_CATEGORY_ROW = 9;
	
	public final static int LIST_NEWS_ROW = 10;
	
	public final static int LIST_NEARBY_SUPPLIER_ROW = 11;

	public final static int CATEGORY_PARSER_CALL = 2;

	public final static int APPUPDATE_PARSER_CALL = 1;

	public final static int NEW_ACTIVITY_CALL = 3;

	public final static int SET_LIST_ADAPTER = 11;

	public static final int START_PROGRESS_DIALOG = 13;

	public final static int INVALIDATE_LIST = 12;

	public final static int STOP_PROGRESS_DIALOG = 14;

	public static final int SET_DATA_IN_VIEW = 15;

	public static final int START_APP = 16;

	public static final int DATA_NOT_AVAILABLE = 17;

	public final static int EXPANDABLE_LIST_PRIVACY = 4;

	public final static int EXPANDABLE_LIST_TERMS = 5;

	/**
	 * Shares 5 with EXPANDABLE_LIST_TERMS, and CONTACTS_HANDLER shares 6 with LIST_MLR_ROW, so
	 * each pair cannot appear together as cases in one switch.
	 */
	public final static int PARSING_ERROR = 5;

	public final static int CONTACTS_HANDLER = 6;

	// UPDATE Constants

	public final static int UPDATE_SUPPLIER_DATABASE = 7;

	/**
	 * 4 here, as in SUPPLIER_CATEGORY_MAPPING_CALL and EXPANDABLE_LIST_PRIVACY;
	 * UPDATE_SUPPLIER_DATABASE (7) likewise equals LIST_DEPT_EMAIL.
	 */
	public final static int UPDATE_CATEGORY_DATABASE = 4;

	public final static int SUPPLIER_CATEGORY_MAPPING_CALL = 4;

	public final static int UPDATE_SUPPLIER_CATEGOTY_MAPPING = 9;

	/**
	 * The CON_ values are plain string labels; matching them with String.equals is case-sensitive,
	 * so "Blueline" with its capital B differs from "blueline".
	 */
	public final static String CON_AUTO_UPDATE = "autoupdate";

	public final static String CON_MLR_UPDATE = "mlr";

	public final static String CON_CATEGORY_UPDATE = "category";

	public final static String CON_SUPPLIER_UPDATE = "supplier";

	public final static String CON_BLUELINE_UPDATE = "Blueline";

	
	public final static String CON_SUPP_CAT_UPDATE = "CategorySupplier";
	
	public final static String CON_SUPP_EMAIL_UPDATE= "dept";
	
	public final static String CON_SUPP_CONTACT_PERSON_UPDATE= "person";
		
	public static final String PREF_FIRST_LAUNCH = "firstLaunch";

	public static final int DATABASE_VERSION = 1;

	// Screen Call Constants

	public final static int SCREEN_LOGIN = 1;

	public static final int SCREEN_MAINPANEL = 2;

	public static final int SCREEN_CAT_SUPPLIER = 3;

	public static final int SCREEN_SUPPLIER_DETAIL = 4;

	public static final int SCREEN_STATE_SUPPLIER = 5;

	public static final int SCREEN_SUPPLIER_CONTACT_PERSON = 6;

	public static final int SCREEN_SUPPLIER_MLR = 7;

	public static final int SCREEN_CONTACT_PERSON_DETAIL = 8;

	public static final int SCREEN_MLR_DETAIL = 9;

	public static final int SCREEN_REGISTRTION = 10;

	public static final int SCREEN_PRIVCY_POLICIES = 11;

	public static final int SCREEN_TERM_OF_USE = 12;

	public static final int SCREEN_INTERNAL_WEBVIEW = 13;

	public static final int SCREEN_COUPONS = 14;

	public static final int SCREEN_GALLERIA = 15;

	public static final int SCREEN_SPLASH = 16;

	public static final int SCREEN_ACTIVATE_USER = 17;

	public static final int SCREEN_MAPVIEW = 18;
	
	/**
	 * Screen codes run 1 to 18 and then jump to 20 here, continuing to 32; 19 is unassigned and no
	 * value repeats within this group, so a new screen can take 19 or 33.
	 */
	public static final int SCREEN_COUPNS_ACTIVITY = 20;
	
	public static final int SCREEN_FINDIT_ACTIVITY = 21;
	
	public static final int SCREEN_FAVS_ACTIVITY = 22;
	
	public static final int SCREEN_GALARIA_ACTIVITY = 23;
	
	public static final int SCREEN_CONTACT_ACTIVITY = 24;
	
	public static final int SCREEN_UPDATE_DB_ACTIVITY = 25;
		
	public static final int SCREEN_MENU= 26;
	
	public static final int SCREEN_NEWS_DTLS_ACTIVITY = 27;
	
	public static final int SCREEN_NEWS_FEED_ACTIVITY = 28;
	
	public static final int SCREEN_NEARBY_ACTIVITY = 29;
	
	public static final int SCREEN_PRODUCT_DETAIL = 30;
	
	public static final int SCREEN_SEARCH = 31;
	
	public static final int SCREEN_MYFAV_ACTIVITY = 32;
	
	/**
	 * Starts as null and is assigned at run time, so readers must handle null until some code sets
	 * it.
	 */
	public static String SELECTED_MENU= null;

	/**
	 * Base URLs ending in "?" can be followed by the "&"-prefixed parameter constants, e.g.
	 * WEBLOGIN_WEBSERVICE_URL + WEBLOGIN_WEBSERVICE_PARAM1 + "x" gives ".../login.do;?&email=x".
	 */
	public final static String APPUPFATE_WEBSERVICE_URL = "http://www.dirapp.example/appupdate.do;?";

	public final static String CATEGORY_WEBSERVICE_URL = "http://www.dirapp.example/appcatupdate.do;?";

	public final static String BLUE_LINE_WEBSERVICE_URL = "http://www.dirapp.example/appblueline.do;?";

	/**
	 * Begins with "&" so it can come straight after a base ending in "?" or after another
	 * parameter.
	 */
	public final static String BLUE_LINE_PARAMETER = "&sid=";

	public final static String WEBLOGIN_WEBSERVICE_URL = "http://www.dirapp.example/login.do;?";

	/**
	 * Already carries its query string, unlike the bases that end in "?".
	 */
	public final static String COUPONS_WEBSERVICE_URL = "http://www.dirapp.example/supplierListing.do;?pageFlag=coupons&requestFlag=appRequest";
	
	/**
	 * Starts with "/" and has no scheme or host, so it has to be joined to a host before it forms
	 * a request URL; its query fixes maincat=108, subcat=115 and order=productID.
	 */
	public final static String PRODUCTLISTING_WEBSERVICE_URL = "/categoryproductlisting.do?maincat=108&subcat=115&order=productID";
	
	public final static String NEARBY_SUPP_WEBSERVICE_URL = "http://dirapp.example/getnearestsuppliers.do?";
	public final static String SPLASHSCREEN_WEBSERVICE_URL = "http://www.dirapp.example/DailyDeal.do;?requestFlag=appRequest";

	public final static String WEBLOGIN_WEBSERVICE_PARAM1 = "&email=";

	public final static String WEBLOGIN_WEBSERVICE_PARAM2 = "&password=";

	/**
	 * Null until an array is assigned; its length and contents come from whichever code assigns
	 * it.
	 */
	public static Bitmap[] bitmap = null;

	public final static String GALLERIA_WEBSERVICE_URL = "http://dirapp.example/selectsupp.do;?requestFlag=appRequest1";

	public final static String GALLERIA_XML_WEBSERVICE_URL = "http://www.dirapp.example/selectsupp.do;?requestFlag=appRequest1";

	public final static String SUPPLIER_CATEGORY_MAPPING_URL = "http://www.dirapp.example/appcatmap.do?";

	public final static String REGISTER_USER_URL = "http://www.dirapp.example/registration.do;?";

	public final static String REGISTER_USER_PARAM1 = "&name=";

	public final static String REGISTER_USER_PARAM2 = "&email=";

	public final static String REGISTER_USER_PARAM3 = "&pwd=";

	public final static String REGISTER_USER_PARAM4 = "&phone=";
	
	public final static String REGISTER_USER_PARAM9 = "&asi=";

	public final static String REGISTER_USER_PARAM10 = "&usertype=";

	public final static String REGISTER_USER_PARAM11 = "&num=";

	public final static String REGISTER_USER_PARAM12 = "&ConfPwd=";
	
	/**
	 * Unlike the other REGISTER_USER_PARAM constants, this one already carries its value, so it is
	 * appended as is.
	 */
	public final static String REGISTER_USER_PARAM13 = "&reqFrom=android";
	
	public final static String SUPPLIER_COUPONS_URL = "http://www.dirapp.example/SupplierOffer.do;?";

	public final static String SUPPLIER_COUPONS_PARAM = "&suppID=";
	
	
	public final static String CATEGORY_UPDATE_WEBSERVICE_URL = "http://dirapp.example/categorymapupdatev2.do";

	/**
	 * The update URLs end in "date=", so a date string goes directly after them; UPDATE_DATE_PARAM
	 * supplies the "&date=" fragment for bases that lack it.
	 */
	public final static String DB_UPDATE_STATUS_WEBSERVICE_URL = "http://dirapp.example/webserviceupdateV2.do?date=";
	
	public final static String BLUE_LINE_UPDATE_WEBSERVICE_URL = "http://dirapp.example/appupdateblueLine.do?date=";
	
	public final static String SUPP_UPDATE_WEBSERVICE_URL = "http://dirapp.example/suppupdatev2.do?flag=1&date=";
	
	public final static String MLR_UPDATE_WEBSERVICE_URL = "http://dirapp.example/mlrupdatev2.do?flag=1&date=";
	
	public final static String SUPP_EMAIL_WEBSERVICE_URL = "http://dirapp.example/mailupdatev2.do?flag=1&date=";
	
	public final static String SUPP_CONTACT_PERSON_WEBSERVICE_URL = "http://dirapp.example/contactupdatev2.do?flag=1&date=";

	public final static String UPDATE_DATE_PARAM = "&date=";

	public final static String APPREQUEST = "&requestFlag=appRequest";

	/**
	 * 13 fills the gap between QUERY_SUPPLIER_STATE (12) and QUERY_UPDATE_SUPPLIER_FAV_STATUS (14)
	 * in the query-code run, though it also equals START_PROGRESS_DIALOG.
	 */
	public static final int QUERY_SUPPLIER_BY_STATE = 13;

	public static final int COUPONS_DETAIL = 10;

	public static final int SUPPLIER_DETAIL_COUPONS = 8;

	public static final int SUPPLIER_WISE_COUPONS = 3;

	public static Gallery gallery = null;

	/**
	 * Raw HashMap and ArrayList, so entries come back as Object and need casts when read. These
	 * start as empty collections, unlike suppCatlogData, which starts null.
	 */
	public static HashMap galleriaImagesPath = new HashMap();

	public static ArrayList imagesData = new ArrayList();

	public static HashMap supplierNmCache = new HashMap();

	public static ArrayList mySidCache = new ArrayList();

	
	/**
	 * Google Analytics campaign tags (utm_campaign, utm_source, utm_medium) joined by "&", with no
	 * leading "?" or "&".
	 */
	public final static String referrer = "utm_campaign=AWSomeDirectory&utm_source=google&utm_medium=cpc";
	
	/**
	 * Both flags start false and are plain static fields, so a value set on one screen stays
	 * visible to every other until reset or until the process ends.
	 */
	public static boolean isSettingsClicked = false;

	public static boolean galleriaIsSettingsClicked = false;
	
	// SQLite Query Handler
	public final static int QUERY_GET_CATEGORY = 1;

	/**
	 * Query codes run 1 through 62, with QUERY_SUPPLIER_BY_STATE supplying 13 and 8 left
	 * unassigned, so a new query can take 8 or 63; the values overlap the handler codes, e.g.
	 * QUERY_GET_CATEGORY is 1 like SPLASHSCREEN_HANDLER.
	 */
	public final static int QUERY_UPDATE_CATEGORY = 2;

	public final static int QUERY_ADD_CATEGORY = 3;

	public final static int QUERY_DELETE_CATEGORY = 4;

	public final static int QUERY_CATEGORY_BY_ID = 5;

	public final static int QUERY_GET_SUPPLIER = 6;

	public final static int QUERY_UPDATE_SUPPLIER = 7;

	public final static int QUERY_ADD_SUPPLIER = 9;

	public final static int QUERY_DELETE_SUPPLIER = 10;

	public final static int QUERY_SUPPLIER_BY_ID = 11;

	public final static int QUERY_SUPPLIER_STATE = 12;

	public final static int QUERY_UPDATE_SUPPLIER_FAV_STATUS = 14;

	public final static int QUERY_FAV_SUPPLIER = 15;

	public final static int QUERY_CONTACT_PERSON_BY_SUPPLIERID = 16;

	public final static int QUERY_ADD_SUPPLIER_PERSONS = 17;

	public final static int QUERY_SUPPLIER_PERSON_BY_ID = 18;

	public final static int QUERY_UPDATE_SUPPLIER_PERSONS = 19;

	public final static int QUERY_PERSON_DETAIL_BY_PERSONID = 20;

	public final static int QUERY_MLR_IDS_SUPPMLR = 21;

	public final static int QUERY_MLR_DETAILS = 22;

	public final static int QUERY_MLR_LINE = 23;

	public final static int QUERY_GET_SUPPLIER_BY_CATEGORY = 24;

	public final static int QUERY_ALL_SUPPMLR_IDS = 25;

	public final static int QUERY_MLR_NOT_IN_SUPPLIER = 26;

	public final static int QUERY_UPDATE_LASTUPDATE = 27;

	public final static int QUERY_GETLASTUPFATE = 28;

	public final static int QUERY_ADD_LASTUPDATE = 29;

	public final static int QUERY_UPDATE_SUPPLIER_CATEGORY = 30;

	public final static int QUERY_SUPPLIER_NAME_BY_TEXT = 31;

	public final static int QUERY_SUPPLIER_STATE_BY_TEXT = 32;

	public final static int QUERY_MLR_NOT_IN_SUPPLIER_BY_TEXT = 33;

	public final static int QUERY_DELETE_SUPPLIER_CATEGORY = 34;

	public final static int QUERY_GET_SUPPLIER_WISE_EMAIL = 35;

	public final static int QUERY_UPDATE_SUPPLIER_BLUELINE = 36;

	public final static int QUERY_ADD_SUPPLIER_MLR = 37;

	public final static int QUERY_UPDATE_SUPPLIER_MLR = 38;

	public final static int QUERY_ADD_SUPPLIER_MLR_MAPPING = 39;

	public final static int QUERY_UPDATE_SUPPLIER_MLR_MAPPING = 40;

	public final static int QUERY_GET_SUPP_MLR_BY_SUPID = 41;

	public final static int QUERY_UPDATE_SUPPLIER_COUPONS = 42;

	public final static int QUERY_SUPPLIER_BY_SID = 43;

	public final static int QUERY_SUPPLIER_ISMOBILE_BY_SID = 44;

	public final static int QUERY_CATWISESUPPLIER_BY_ID = 45;

	public final static int QUERY_UPDATE_MLR = 46;

	public final static int QUERY_ADD_MLR = 47;

	public final static int QUERY_UPDATE_SUPP_DEP_EMAIL = 48;

	public final static int QUERY_DELETE_SUPP_DEP_EMAIL = 49;
	
	public final static int QUERY_DELETE_CONTACT_PERSON = 50;
	
	public final static int QUERY_GET_SUPP_DEAL_ENDDATE = 51;
	
	public final static int QUERY_GET_SUPP_DEPT_EMAIL = 52;
	
	public final static int QUERY_ADD_SUPP_DEP_EMAIL = 53;
	
	public final static int QUERY_DELETE_MLR = 54;
	
	public final static int QUERY_GET_COMPREHENSIVE_SUPPLIER= 55;
	
	public final static int QUERY_GET_SUPPLIER_NOTES= 56;
	
	public final static int QUERY_ADD_SUPPLIER_NOTES= 57;
	
	public final static int QUERY_UPDATE_SUPPLIER_NOTES= 58;
	
	public final static int QUERY_SUPPLIER_BY_SID_FOR_NEARBY= 59;
	
	public final static int QUERY_GET_LOGIN= 60;
	
	public final static int QUERY_ADD_LOGIN_DETAILS= 61;
	
	public final static int QUERY_SUPPLIER_FORCATLOG_BY_SID= 62;

	public static final String IMAGE_CACHE_DIR_SDCARD = "AWSomeDirectoryAlbum";

	/**
	 * 1048576 = 1024 × 1024 bytes, one mebibyte.
	 */
	public static final int IMAGE_CACHE_LIMIT_APP_MEMORY = 1048576; // 1Mb

	/**
	 * 4194304 = 4 × 1048576, four times the in-memory limit.
	 */
	public static final int IMAGE_CACHE_LIMIT_SDCARD = 4194304; // 4Mb

	/**
	 * Null until an update date is stored, so readers must allow for that.
	 */
	public static String autoUpdatedDate = null;

	public static ArrayList newsLinkList = new ArrayList();
	
	public static ArrayList newsFeedLinkList = new ArrayList();
	
	public static final String AWS_PREF= "awsPref";
	
	/**
	 * Starts null, unlike the collections above, so a map must be assigned before the first put.
	 */
	public static  HashMap suppCatlogData= null;
	
	public static String mainCategory= null;
	
	public static String mainCatName= null;
	
	//Google Analytics

	public static final String GOOGLE_ANALYTICS_ACC_CODE = "UA-XXXXXXXX-X";
	
	public static final int GOOGLE_ANALYTICS_SEESION_ARG = 10;
	
	/**
	 * Evaluated in the static initializer: the first access to any non-constant field of Constants
	 * (bitmap, tracker, gallery and so on) runs getInstance(), while reads of the final literal
	 * constants are inlined and do not trigger it.
	 */
	public static final GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker
			.getInstance();
	
	/**
	 * Counters starting at 0; being static, they keep their value across screens and must be reset
	 * explicitly to begin a new count.
	 */
	public static int featuredPositionCount = 0;
	
	public static int isPaidCount = 0;
	
	public static String FAVOURITE_SUPPID_FILENAME = null;
	
	/**
	 * 2592000 = 30 × 24 × 60 × 60, so the limit is thirty days when read as seconds; the field is
	 * non-final and can be changed at run time.
	 */
	public static long FILE_NOT_USED_SINCE_LIMIT = 2592000l; //one month file will not used delete
	
	/**
	 * Uppercase like a constant but non-final, so 0 is only the starting value and any class may
	 * overwrite it.
	 */
	public static int VALID_DB_TRANSACTION = 0;
}
