/*
 * Wraps one SQLite database behind integer operation codes. getResult maps a code and a list of
 * string arguments to one query and returns its Cursor. The updateResult, addResult and
 * deleteRecords overloads map codes to writes on the category, Supplier, ContactPerson, MLR,
 * suppDeptEmail, suppliernotes, LastUpdate and Login tables. openDatabase must run first, because
 * each query and write method dereferences the mDatabase field it sets. Several write paths call
 * getResult to test whether a row exists before inserting, and comma-separated id lists become
 * bind arguments through splitIds and placeholders, while many writes store their affected-row
 * count in the static Constants.VALID_DB_TRANSACTION.
 */
package com.aws.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import com.aws.utility.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DatabaseResult {

	/** Object of the Database Manager Class */
	private DatabaseManager mDatabaseManager;
	/** Access to the underlying SQLite database */
	private SQLiteDatabase mDatabase;
	/**
	 * Scratch lists shared by the list-based add and update paths. firstList receives the caller's
	 * values, and secondList receives either a second caller list or the column names appended by
	 * a createSupplier*Key helper. Each call overwrites what the previous call left in them.
	 */
	private ArrayList<String> firstList, secondList;
	private Context mContext;

	public DatabaseResult(Context context) {
		this.mContext = context;
		// The manager is only created here; the database is opened later by openDatabase, so
		// mDatabase stays null until that call succeeds.
		mDatabaseManager = new DatabaseManager(mContext);
	}

	/** Opens the database through the database manager. */
	public void openDatabase() {
		try {
			// On success this replaces mDatabase. On either exception the field keeps its old
			// value, which is null on a first call, and later calls that dereference it throw
			// NullPointerException.
			mDatabase = mDatabaseManager.openDatabase();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (IOException e) {
		}
	}

	/** Call when the object is no longer needed anymore. */
	public void closeDatabase() {
		// Delegates to the manager only; the mDatabase reference itself is not cleared here.
		mDatabaseManager.close();
	}

	/**
	 * Provides Access to the database
	 * 
	 * @return mFileResult, or null for an unknown choice
	 */
	public Cursor getResult(int choice, ArrayList<String> qry) {

		Cursor mFileResult;
		String TABLE;
		// Each case builds one query from qry and binds caller strings as ? arguments. A code with
		// no case returns null, which callers must check. Cases that read qry.get(0) need a
		// non-empty list, otherwise get throws IndexOutOfBoundsException.
		switch (choice) {

		case Constants.QUERY_GET_CATEGORY:
			// Passing a parenthesized SELECT as the table name makes query() use it as a subquery,
			// so this returns every category row with no filter.
			TABLE = "(select *  from category)";
			mFileResult = mDatabase.query(TABLE, null, null, null, null, null,
					null);
			break;

		case Constants.QUERY_CATEGORY_BY_ID:
			mFileResult = mDatabase.query("category", null, "cat_id= ?",
					new String[] { qry.get(0) }, null, null, null);
			break;

		case Constants.QUERY_GET_SUPPLIER:
			// COLLATE NOCASE makes the descending sort on s_mobilesite ignore letter case.
			mFileResult = mDatabase.query("Supplier", null, null,
					null, null, null, "s_mobilesite COLLATE NOCASE desc");
			break;

		case Constants.QUERY_SUPPLIER_BY_ID:
			// A single id binds directly to sid = ?. A list such as "3, 5" is trimmed by splitIds
			// to {"3","5"} and matched with sid IN (?,?). Both branches sort by S_name.
			if (!qry.get(0).contains(",")) {
				mFileResult = mDatabase.query("Supplier", null,
						"sid = ?", new String[] { qry.get(0) },
						null, null, "S_name");
			} else {
				String[] ids = splitIds(qry.get(0));
				mFileResult = mDatabase.query("Supplier", null,
						"sid IN (" + placeholders(ids.length) + ")",
						ids, null, null, "S_name");
			}
			break;

		case Constants.QUERY_SUPPLIER_STATE:
			// group by s_state keeps one row per state, and the country in each row comes from one
			// of that state's suppliers. Rows with a null state or country are left out.
			TABLE = "(select s_state, s_country from supplier where s_state  NOTNULL and s_country NOTNULL  group by s_state)";
			mFileResult = mDatabase.query(TABLE, null, null, null, null, null,
					null);
			break;

		case Constants.QUERY_SUPPLIER_BY_STATE:
			// An empty state string switches to the IS NULL branch, because binding "" would only
			// match rows whose state is the empty string.
			if (!qry.get(0).equalsIgnoreCase("")) {
				// Query the database with the selected state to get their
				// corresponding supplier(s)
				mFileResult = mDatabase.query("Supplier", null,
						"S_state = ?", new String[] { qry
								.get(0) }, null, null,
						"S_name");
			} else {
				mFileResult = mDatabase.query("Supplier", null,
						"S_state IS NULL", null, null, null,
						"S_name");
			}
			break;

		case Constants.QUERY_FAV_SUPPLIER:
			// Favourites are rows with S_fav = 1, the column that QUERY_UPDATE_SUPPLIER_FAV_STATUS
			// writes.
			mFileResult = mDatabase.query("Supplier", null,
					"S_fav = 1", null, null, null,
					"S_name");
			break;

		case Constants.QUERY_CONTACT_PERSON_BY_SUPPLIERID:
			mFileResult = mDatabase.query("ContactPerson", null,
					"sid = ?", new String[] { qry.get(0) }, null, null, "c_firstname");
			break;

		case Constants.QUERY_SUPPLIER_PERSON_BY_ID:
		// The two codes fall through to the same lookup of one contact by c_id.
		case Constants.QUERY_PERSON_DETAIL_BY_PERSONID:
			mFileResult = mDatabase.query("ContactPerson", null,
					"c_id = ?", new String[] { qry.get(0) }, null, null, null);
			break;

		case Constants.QUERY_MLR_IDS_SUPPMLR:
		// The two codes fall through to the same lookup of every MLR row linked to the sid in
		// qry.get(0).
		case Constants.QUERY_GET_SUPP_MLR_BY_SUPID:
			mFileResult = mDatabase.query("MLR", null, "sid = ?",
					new String[] { qry.get(0) }, null, null, null);
			break;

		case Constants.QUERY_MLR_DETAILS:
			// This uses the same single-or-list rule as the supplier lookup, here on mid.
			// QUERY_ADD_SUPPLIER_MLR in addResult uses it to test whether an MLR row already
			// exists.
			if (qry.get(0).contains(",")) {
				String[] ids = splitIds(qry.get(0));
				mFileResult = mDatabase.query("MLR", null,
						"mid IN (" + placeholders(ids.length) + ")", ids, null,
						null, null);
			} else {
				mFileResult = mDatabase.query("MLR", null,
						"mid = ?", new String[] { qry.get(0) }, null, null,
						null);
			}
			break;

		case Constants.QUERY_MLR_LINE:
			TABLE = "SELECT * FROM MLRDetails  where mid = ?";
			mFileResult = mDatabase.rawQuery(TABLE, new String[] { qry.get(0) });
			break;

		case Constants.QUERY_GET_SUPPLIER_BY_CATEGORY:
			// group by so_supp_id returns one row per supplier, even when a supplier has several
			// offer rows for the category.
			TABLE = "SELECT * FROM suppoffercat where so_offcat_id= ?"
					+ " group by so_supp_id";
			mFileResult = mDatabase.rawQuery(TABLE, new String[] { qry.get(0) });
			break;

		case Constants.QUERY_ALL_SUPPMLR_IDS:
			// Only the mid column is returned, and only for MLR rows whose sid is set.
			String[] columnsMlr = { "mid" };
			mFileResult = mDatabase.query("MLR", columnsMlr,
					"sid NOT NULL", null, null, null, null);
			break;

		case Constants.QUERY_MLR_NOT_IN_SUPPLIER:
			// Rows whose sid is NULL or empty count as unlinked. The ordering by mname happens
			// inside the subquery.
			TABLE = "(select * from MLR where  sid is  NULL or sid='' order by mname)";
			mFileResult = mDatabase.query(TABLE, null, null, null, null, null,
					null);
			break;

		case Constants.QUERY_GETLASTUPFATE:
			// LastUpdate rows are keyed by the type in qry.get(0). The QUERY_UPDATE_LASTUPDATE
			// write path uses this result to choose between update and insert.
			mFileResult = mDatabase.query("LastUpdate", null,
					"LU_type = ?", new String[] { qry.get(0) },
					null, null, null);
			break;

		case Constants.QUERY_SUPPLIER_NAME_BY_TEXT:
			// Appending % gives a prefix match. For example "ab" finds "Abc", since SQLite's LIKE
			// ignores case for ASCII letters by default.
			mFileResult = mDatabase.query("Supplier", null,
					"S_name LIKE ?", new String[] { qry.get(0) + "%" },
					null, null, "S_name COLLATE NOCASE");
			break;

		case Constants.QUERY_SUPPLIER_STATE_BY_TEXT:
			// The leading true selects DISTINCT, so each state and country pair appears once. The
			// text is wrapped in % for a substring match.
			mFileResult = mDatabase.query(true, "Supplier", new String[] { "S_state", "s_country" },
					"S_state LIKE ?", new String[] { "%" + qry.get(0) + "%" },
					null, null, "S_state", null);
			break;

		case Constants.QUERY_MLR_NOT_IN_SUPPLIER_BY_TEXT:
			// qry.get(0) holds the excluded mids and qry.get(1) the name text. Because ? binds by
			// position, the ids go first and the pattern last. For example ["4,9", "ab"] gives
			// arguments {"4","9","%ab%"} for mid NOT IN (?,?) AND mname LIKE ?.
			String[] excludedIds = splitIds(qry.get(0));
			String[] mlrArgs = new String[excludedIds.length + 1];
			System.arraycopy(excludedIds, 0, mlrArgs, 0, excludedIds.length);
			mlrArgs[excludedIds.length] = "%" + qry.get(1) + "%";
			mFileResult = mDatabase.query("MLR", null, "mid NOT IN ("
					+ placeholders(excludedIds.length) + ") AND mname LIKE ?",
					mlrArgs, null, null, null);
			break;

		case Constants.QUERY_GET_SUPPLIER_WISE_EMAIL:
			mFileResult = mDatabase.query("suppDeptEmail", null,
					"de_s_id = ?", new String[] { qry.get(0) }, null, null, null);
			break;

		case Constants.QUERY_SUPPLIER_BY_SID:
			// Here every element of qry is an id. ArrayList.toString gives "[3, 7]", stripping the
			// brackets leaves "3, 7", and splitIds trims it to {"3","7"} for IN (?,?). An element
			// that itself holds commas is split as well.
			String sidsText = qry.toString();
			sidsText = sidsText.substring(1, sidsText.length() - 1);
			String[] sids = splitIds(sidsText);
			TABLE = "select  sid, S_name from supplier where sid IN (" + placeholders(sids.length) + ")";
			mFileResult = mDatabase.rawQuery(TABLE, sids);
			break;

		case Constants.QUERY_SUPPLIER_ISMOBILE_BY_SID:
			// Uses the same id-list conversion as QUERY_SUPPLIER_BY_SID, but returns every column
			// ordered by s_name.
			String mobileSidsText = qry.toString();
			mobileSidsText = mobileSidsText.substring(1, mobileSidsText.length() - 1);
			System.out.println("test... " + mobileSidsText);
			String[] mobileSids = splitIds(mobileSidsText);
			TABLE = "select * from supplier where sid IN (" + placeholders(mobileSids.length) + ") order by s_name";
			mFileResult = mDatabase.rawQuery(TABLE, mobileSids);
			break;

		case Constants.QUERY_CATWISESUPPLIER_BY_ID:
			TABLE = "SELECT paidsid FROM category where cat_id = ?";
			// This case reads the category id from the second element, qry.get(1), not the first.
			mFileResult = mDatabase.rawQuery(TABLE, new String[] { qry.get(1) });
			break;

		case Constants.QUERY_GET_SUPP_DEAL_ENDDATE:
			TABLE = "SELECT s_dealend from supplier where sid = ?";
			mFileResult = mDatabase.rawQuery(TABLE, new String[] { qry.get(0) });
			break;

		case Constants.QUERY_GET_SUPP_DEPT_EMAIL:
			TABLE = "select de_type, de_email from suppDeptEmail where de_s_id = ?"
					+ " order by de_type";
			mFileResult = mDatabase.rawQuery(TABLE, new String[] { qry.get(0) });
			break;

		case Constants.QUERY_GET_COMPREHENSIVE_SUPPLIER:
			// The bind order is reversed relative to qry. qry.get(1) is compared with s_listingend
			// and qry.get(0) is the sid, so the supplier row comes back only while its listing end
			// is at or after that value.
			TABLE = "SELECT * FROM supplier where s_listingend >= ?"
					+ " AND sid= ?";
			System.out.println("TABLE== " + TABLE);
			mFileResult = mDatabase.rawQuery(TABLE,
					new String[] { qry.get(1), qry.get(0) });
			break;

		case Constants.QUERY_GET_SUPPLIER_NOTES:
			TABLE = "SELECT * FROM suppliernotes where sid = ?";
			System.out.println("TABLE== " + TABLE);
			mFileResult = mDatabase.rawQuery(TABLE, new String[] { qry.get(0) });
			break;

		case Constants.QUERY_SUPPLIER_BY_SID_FOR_NEARBY:
			// The bracket-stripped text is built only for the printed line. The query binds
			// qry.get(0) alone, so only the first id in the list is used.
			String nearbySidText = qry.toString();
			nearbySidText = nearbySidText.substring(1, nearbySidText.length() - 1);
			System.out.println("test... " + nearbySidText);
			TABLE = "select * from supplier where sid = ?";
			mFileResult = mDatabase.rawQuery(TABLE, new String[] { qry.get(0) });
			break;

		case Constants.QUERY_GET_LOGIN:
			TABLE = "(select *  from login)";
			mFileResult = mDatabase.query(TABLE, null, null, null, null, null,
					null);
			break;

		case Constants.QUERY_SUPPLIER_FORCATLOG_BY_SID:
			// Uses the same toString, bracket-strip and splitIds conversion as
			// QUERY_SUPPLIER_BY_SID, returning every supplier column.
			String catalogSidsText = qry.toString();
			catalogSidsText = catalogSidsText.substring(1, catalogSidsText.length() - 1);
			System.out.println("test... " + catalogSidsText);
			String[] catalogSids = splitIds(catalogSidsText);
			TABLE = "select * from supplier where sid IN (" + placeholders(catalogSids.length) + ")";
			mFileResult = mDatabase.rawQuery(TABLE, catalogSids);
			break;

		default:
			mFileResult = null;
			break;

		}
		return mFileResult;
	}

	/**
	 * Perform the update operation on Database from a map of detail maps
	 */
	public void updateResult(int choice, HashMap data1) {

		System.out.println("mDatabase.isOpen()===" + mDatabase.isOpen());
		System.out.println("mDatabase.isOpen()===" + mDatabase.isReadOnly());

		// When the database is not open, nothing is written and the map is left untouched.
		if (mDatabase.isOpen()) {
			switch (choice) {

			case Constants.QUERY_UPDATE_SUPPLIER:
				System.out.println("updateVlaues.keySet()== " + data1.keySet());
				HashMap suppDetail;
				// data1 maps a key to one detail map per record. The inner loop removes each entry
				// after handling it, so it empties data1 on its first pass and the outer for loop
				// ends after one iteration. The caller's map is therefore empty on return.
				for (int i = 0; i < data1.size(); i++) {
					Iterator it = data1.entrySet().iterator();

					while (it.hasNext()) {
						Map.Entry pairs = (Map.Entry) it.next();
						ContentValues values = new ContentValues();
						System.out.println(pairs.getKey() + " = "
								+ pairs.getValue());

						// Each value must be a HashMap whose values are Strings, otherwise the
						// casts throw ClassCastException.
						suppDetail = (HashMap) pairs.getValue();

						// An empty detail map writes nothing, but it is still removed below.
						if (!suppDetail.keySet().isEmpty()) {
							System.out.println("suppData.containsKey S_id== "
									+ suppDetail.get("S_id"));

							// Input keys are renamed to column names here, for example S_id to sid
							// and S_country to s_country. Only keys present in the map become
							// columns, so absent fields keep their stored values.
							if (suppDetail.containsKey("S_id")) {
								values.put("sid",
										(String) suppDetail.get("S_id"));
							}

							if (suppDetail.containsKey("S_name")) {
								values.put("S_name",
										(String) suppDetail.get("S_name"));
							}
							if (suppDetail.containsKey("S_tollfree")) {
								values.put("S_tollfree",
										(String) suppDetail.get("S_tollfree"));
							}

							if (suppDetail.containsKey("S_fax")) {
								values.put("S_fax",
										(String) suppDetail.get("S_fax"));
							}
							if (suppDetail.containsKey("S_website")) {
								values.put("S_website",
										(String) suppDetail.get("S_website"));
							}
							if (suppDetail.containsKey("S_email")) {
								values.put("S_email",
										(String) suppDetail.get("S_email"));
							}
							if (suppDetail.containsKey("S_address")) {
								values.put("S_address",
										(String) suppDetail.get("S_address"));
							}
							if (suppDetail.containsKey("S_city")) {
								values.put("S_city",
										(String) suppDetail.get("S_city"));
							}
							if (suppDetail.containsKey("S_state")) {
								values.put("S_state",
										(String) suppDetail.get("S_state"));
							}
							if (suppDetail.containsKey("S_country")) {
								values.put("s_country",
										(String) suppDetail.get("S_country"));
							}
							if (suppDetail.containsKey("S_pincode")) {
								values.put("S_pincode",
										(String) suppDetail.get("S_pincode"));
							}
							if (suppDetail.containsKey("S_fav")) {
								values.put("S_fav",
										(String) suppDetail.get("S_fav"));
							}
							if (suppDetail.containsKey("S_mobilesite")) {
								values.put("s_mobilesite",
										(String) suppDetail
												.get("S_mobilesite"));
							}
							if (suppDetail.containsKey("S_iscoupon")) {
								values.put("S_iscoupon",
										(String) suppDetail.get("S_iscoupon"));
							}
							if (suppDetail.containsKey("S_workphone")) {
								values.put("S_workphone",
										(String) suppDetail.get("S_workphone"));
							}
							if (suppDetail.containsKey("S_listingend")) {
								values.put("S_listingend",
										(String) suppDetail
												.get("S_listingend"));
							}

							// This line needs an S_id entry. When it is missing, get returns null
							// and toString throws NullPointerException.
							if (suppDetail.get("S_id").toString()
									.equalsIgnoreCase("610")) {
								System.out.println("update supp values=== "
										+ values);
							}
							// update returns the number of rows matched by sid, and that count
							// goes into the shared static. With several records, only the last
							// count remains.
							Constants.VALID_DB_TRANSACTION = mDatabase.update(
									"Supplier", values, "sid= ?",
									new String[] { (String) suppDetail
											.get("S_id") });

						}
						// Removal goes through the iterator so the map can shrink while it is
						// being walked.
						it.remove();
					}
				}
				break;

			case Constants.QUERY_UPDATE_SUPPLIER_PERSONS:
				System.out.println("updateVlaues.keySet()== " + data1.keySet());
				HashMap contactDetail;
				for (int i = 0; i < data1.size(); i++) {
					Iterator it = data1.entrySet().iterator();

					while (it.hasNext()) {
						ContentValues values = new ContentValues();
						Map.Entry pairs = (Map.Entry) it.next();
						System.out.println("In Update SUPP DEP EMAIL... "
								+ pairs.getKey() + " = " + pairs.getValue());

						contactDetail = (HashMap) pairs.getValue();

						if (!contactDetail.keySet().isEmpty()) {
							System.out.println("suppData.containsKey m_id== "
									+ contactDetail.get("m_id"));

							// c_id is both written as a column and used as the row key of the
							// update below.
							if (contactDetail.containsKey("c_id")) {
								values.put("c_id",
										(String) contactDetail.get("c_id"));
							}

							if (contactDetail.containsKey("c_firstname")) {
								values.put("c_firstname",
										(String) contactDetail
												.get("c_firstname"));
							}

							if (contactDetail.containsKey("c_address")) {
								values.put("c_address",
										(String) contactDetail.get("c_address"));
							}

							if (contactDetail.containsKey("c_city")) {
								values.put("c_city",
										(String) contactDetail.get("c_city"));
							}

							if (contactDetail.containsKey("c_state")) {
								values.put("c_state",
										(String) contactDetail.get("c_state"));
							}

							if (contactDetail.containsKey("c_country")) {
								values.put("c_country",
										(String) contactDetail
												.get("c_country"));
							}

							if (contactDetail.containsKey("c_pincode")) {
								values.put("c_pincode",
										(String) contactDetail.get("c_pincode"));
							}

							// S_id and m_sid both fill the sid column. m_sid is put later, so it
							// wins when both keys are present.
							if (contactDetail.containsKey("S_id")) {
								values.put("sid",
										(String) contactDetail.get("S_id"));
							}

							if (contactDetail.containsKey("c_fax")) {
								values.put("c_fax",
										(String) contactDetail.get("c_fax"));
							}

							if (contactDetail.containsKey("m_sid")) {
								values.put("sid",
										(String) contactDetail.get("m_sid"));
							}

							// The input key c_mail is stored in the c_email column.
							if (contactDetail.containsKey("c_mail")) {
								values.put("c_email",
										(String) contactDetail.get("c_mail"));
							}

							if (contactDetail.containsKey("c_phone")) {
								values.put("c_phone",
										(String) contactDetail.get("c_phone"));
							}

							System.out.println("values=== " + values);
							// The affected-row count is only printed here; it is not copied into
							// Constants.VALID_DB_TRANSACTION.
							int updateDetail = mDatabase.update(
									"ContactPerson",
									values, "c_id= ?",
									new String[] { (String) contactDetail
											.get("c_id") });
							System.out.println("updateDetail== " + updateDetail);
						}
						it.remove();
					}
				}
				break;

			case Constants.QUERY_UPDATE_MLR:
				System.out.println("updateVlaues.keySet()== " + data1.keySet());
				HashMap mlrDetail;
				for (int i = 0; i < data1.size(); i++) {
					Iterator it = data1.entrySet().iterator();
					while (it.hasNext()) {
						ContentValues values = new ContentValues();
						Map.Entry pairs = (Map.Entry) it.next();
						System.out.println("In Update MLR... " + pairs.getKey()
								+ " = " + pairs.getValue());

						mlrDetail = (HashMap) pairs.getValue();

						if (!mlrDetail.keySet().isEmpty()) {
							System.out.println("suppData.containsKey m_id== "
									+ mlrDetail.get("m_id"));

							// Keys are renamed by dropping the underscore, for example m_id to
							// mid, except that m_line goes to mlines. The row is matched on the
							// m_id value.
							if (mlrDetail.containsKey("m_id")) {
								values.put("mid",
										(String) mlrDetail.get("m_id"));
							}
							if (mlrDetail.containsKey("m_name")) {
								values.put("mname",
										(String) mlrDetail.get("m_name"));
							}
							if (mlrDetail.containsKey("m_company")) {
								values.put("mcompany",
										(String) mlrDetail.get("m_company"));
							}
							if (mlrDetail.containsKey("m_phone")) {
								values.put("mphone",
										(String) mlrDetail.get("m_phone"));
							}
							if (mlrDetail.containsKey("m_cell")) {
								values.put("mcell",
										(String) mlrDetail.get("m_cell"));
							}
							if (mlrDetail.containsKey("m_fax")) {
								values.put("mfax",
										(String) mlrDetail.get("m_fax"));
							}
							if (mlrDetail.containsKey("m_email")) {
								values.put("memail",
										(String) mlrDetail.get("m_email"));
							}
							if (mlrDetail.containsKey("m_state")) {
								values.put("mstate",
										(String) mlrDetail.get("m_state"));
							}
							if (mlrDetail.containsKey("m_line")) {
								values.put("mlines",
										(String) mlrDetail.get("m_line"));
							}
							if (mlrDetail.containsKey("m_sid")) {
								values.put("sid",
										(String) mlrDetail.get("m_sid"));
							}

							System.out.println("values=== " + values);
							// The returned row count is ignored, so a record whose mid has no row
							// changes nothing and reports nothing.
							mDatabase.update("MLR", values,
									"mid = ?",
									new String[] { (String) mlrDetail
											.get("m_id") });
						}
						it.remove();
					}
				}
				break;

			case Constants.QUERY_UPDATE_SUPP_DEP_EMAIL:
				System.out.println("updateVlaues.keySet()== " + data1.keySet());
				HashMap suppDepEmailDetail;
				for (int i = 0; i < data1.size(); i++) {
					Iterator it = data1.entrySet().iterator();
					while (it.hasNext()) {
						ContentValues values = new ContentValues();
						Map.Entry pairs = (Map.Entry) it.next();
						System.out.println("In Update SUPP DEP EMAIL... "
								+ pairs.getKey() + " = " + pairs.getValue());

						suppDepEmailDetail = (HashMap) pairs.getValue();

						if (!suppDepEmailDetail.keySet().isEmpty()) {
							System.out.println("suppData.containsKey m_id== "
									+ suppDepEmailDetail.get("m_id"));

							// Keys map as id to de_id, department to de_type, email to de_email
							// and sid to de_s_id. The row is matched on the id value.
							if (suppDepEmailDetail.containsKey("id")) {
								values.put("de_id",
										(String) suppDepEmailDetail.get("id"));
							}

							if (suppDepEmailDetail.containsKey("department")) {
								values.put("de_type",
										(String) suppDepEmailDetail
												.get("department"));
							}

							if (suppDepEmailDetail.containsKey("email")) {
								values.put("de_email",
										(String) suppDepEmailDetail.get("email"));
							}

							if (suppDepEmailDetail.containsKey("sid")) {
								values.put("de_s_id",
										(String) suppDepEmailDetail.get("sid"));
							}

							System.out.println("QUERY_UPDATE_SUPP_DEP_EMAIL values=== "
									+ values);

							mDatabase.update("suppDeptEmail",
									values, "de_id = ?",
									new String[] { (String) suppDepEmailDetail
											.get("id") });
						}
						it.remove();
					}
				}
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Perform the Update operation on Database
	 */
	public void updateResult(int choice, ArrayList<String>... data) {

		// One ContentValues object is shared by the whole call. In the category loop, each put of
		// cat_name replaces the previous value before the next update runs.
		ContentValues values = new ContentValues();

		System.out.println("mDatabase.isOpen()===" + mDatabase.isOpen());
		System.out.println("mDatabase.isOpen()===" + mDatabase.isReadOnly());

		Cursor fileResult;

		if (mDatabase.isOpen()) {

			switch (choice) {

			case Constants.QUERY_UPDATE_CATEGORY:
				// data[0] holds category ids and data[1] the new names at the same index. For
				// example ["4","9"] with ["Tools","Paint"] renames categories 4 and 9. data[1]
				// needs at least as many entries as data[0].
				firstList = data[0];
				secondList = data[1];
				for (int i = 0; i < firstList.size(); i++) {
					values.put("cat_name", secondList.get(i));
					mDatabase.update("category", values, "cat_id= ?",
							new String[] { firstList.get(i) });

				}
				break;

			case Constants.QUERY_UPDATE_SUPPLIER:
				// createSupplierColumnsKey appends 16 column names to the fresh secondList, and
				// each name is paired with firstList at the same index. firstList must therefore
				// hold at least 16 values, with the sid first, and that first value is also the
				// row key.
				firstList = data[0];
				System.out.println("data1.get(0)== " + firstList);
				secondList = new ArrayList<String>();

				createSupplierColumnsKey();

				for (int i = 0; i < secondList.size(); i++) {
					values.put(secondList.get(i), firstList.get(i));
				}

				mDatabase.update("Supplier", values, "sid= ?",
						new String[] { firstList.get(0) });
				break;

			case Constants.QUERY_UPDATE_SUPPLIER_FAV_STATUS:
				firstList = data[0];
				// firstList holds one id or comma-separated ids at index 0 and the new S_fav value
				// at index 1.
				values.put("S_fav", firstList.get(1));
				String suppId = firstList.get(0);

				// For a list, a single update covers every id through IN. The break leaves the
				// switch, so the single-id update below is skipped.
				if (suppId.contains(",")) {
					String[] ids = splitIds(suppId);
					mDatabase.update("Supplier", values,
							"sid IN (" + placeholders(ids.length) + ")", ids);
					break;
				}
				mDatabase.update("Supplier", values,
						"sid = ?", new String[] { firstList.get(0) });
				break;

			case Constants.QUERY_UPDATE_SUPPLIER_PERSONS:
				firstList = data[0];
				// Nine contact column names are paired by index with firstList, so firstList needs
				// at least nine values with c_id first.
				secondList = new ArrayList<String>();

				createSupplierPersonKey();

				for (int i = 0; i < secondList.size(); i++) {
					values.put(secondList.get(i), firstList.get(i));
				}
				mDatabase.update("ContactPerson", values, "c_id= ?",
						new String[] { firstList.get(0) });
				break;

			case Constants.QUERY_UPDATE_LASTUPDATE:
				firstList = data[0];
				// getResult looks up the type in firstList.get(0), and the date to store comes
				// from firstList.get(1).
				fileResult = getResult(Constants.QUERY_GETLASTUPFATE, firstList);
				if (fileResult != null) {
					if (fileResult.moveToFirst()) {
						// The same update by LU_type runs once per existing row for that type.
						// When no row exists, a new row with both type and date is inserted
						// instead.
						do {
							values.put("LU_date", firstList.get(1));
							mDatabase.update("LastUpdate",
									values, "LU_type = ?",
									new String[] { firstList.get(0) });
						} while (fileResult.moveToNext());
					} else {
						values.put("LU_date", firstList.get(1));
						values.put("LU_type", firstList.get(0));
						mDatabase.insert("LastUpdate", null, values);
					}
				}
				break;

			case Constants.QUERY_UPDATE_SUPPLIER_BLUELINE:
				firstList = data[0];
				if (mDatabase.isOpen()) {
					try {

						// A two-element list [sid, text] sets the deal text of one supplier, and
						// the break leaves the switch. Any other size treats firstList.get(0) as
						// the ids to keep and sets s_dealtext to an empty string on every other
						// supplier. For example ["3,5"] runs the update with sid NOT IN (?,?)
						// bound to {"3","5"}.
						if (firstList.size() == 2) {
							mDatabase.execSQL("Update Supplier set s_dealtext = ? where sid = ?",
									new Object[] { firstList.get(1), firstList.get(0) });
							break;
						}
						System.out.println("data1.get(0)=== "
								+ firstList.get(0));
						String[] keptIds = splitIds(firstList.get(0));
						mDatabase.execSQL("Update Supplier set s_dealtext = ''"
								+ " where sid NOT IN (" + placeholders(keptIds.length)
								+ ")", keptIds);
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
				}
				break;

			case Constants.QUERY_UPDATE_SUPPLIER_MLR:
				firstList = data[0];
				// Eight MLR column names are paired by index with firstList, with mid first as the
				// row key.
				secondList = new ArrayList<String>();

				createSupplierMlrKey();

				for (int i = 0; i < secondList.size(); i++) {
					values.put(secondList.get(i), firstList.get(i));
				}
				mDatabase.update("MLR", values, "mid = ?",
						new String[] { firstList.get(0) });
				break;

			case Constants.QUERY_UPDATE_SUPPLIER_COUPONS:
				// firstList is [sid, flag]. Any exception, such as a missing element, is printed
				// and the switch ends without writing.
				try {
					firstList = data[0];
					values.put("S_iscoupon", firstList.get(1));

					mDatabase.update("Supplier", values,
							"sid = ?", new String[] { firstList.get(0) });
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case Constants.QUERY_UPDATE_SUPPLIER_NOTES:
				// firstList.get(0) = supplier id and firstList.get(1) = notes
				firstList = data[0];
				// Rows are matched by sid. No row is created when none exists, unlike
				// QUERY_ADD_SUPPLIER_NOTES in addResult.
				values.put("notes", firstList.get(1));
				mDatabase.update("suppliernotes", values, "sid= ?",
						new String[] { firstList.get(0) });
				break;

			default:
				break;

			}
		}
	}

	/**
	 * Perform the Insertion operation on Database from a map of detail maps
	 */
	public void addResult(int choice, HashMap data1) {
		ContentValues values;
		HashMap suppDetail, mlrDetail, contactDetail, suppDepEmailDetail;

		switch (choice) {

		case Constants.QUERY_ADD_CATEGORY:
			HashMap supp = data1;

			// The map is one category record, so it makes one row.
			values = new ContentValues();

			if (supp.containsKey("Catid")) {
				// Keys are renamed Catid to cat_id, CatName to cat_name and paid to paidsid. The
				// insert result is not checked, so a failed insert leaves the table unchanged.
				values.put("cat_id", (String) supp.get("Catid"));
			}

			System.out.println("catname====1 : " + (String) supp.get("CatName"));
			if (supp.containsKey("CatName")) {
				System.out.println("catname====2 : " + (String) supp.get("CatName"));
				values.put("cat_name", (String) supp.get("CatName"));
			}

			if (supp.containsKey("sid")) {
				values.put("sid", (String) supp.get("sid"));
			}

			if (supp.containsKey("paid")) {
				values.put("paidsid", (String) supp.get("paid"));
			}

			mDatabase.insert("category", null, values);

			break;

		case Constants.QUERY_ADD_SUPPLIER:
			// The inner loop removes every entry on its first pass, so the outer loop runs once
			// and the caller's map is empty afterwards.
			for (int i = 0; i < data1.size(); i++) {
				Iterator it = data1.entrySet().iterator();

				while (it.hasNext()) {
					values = new ContentValues();
					Map.Entry pairs = (Map.Entry) it.next();
					System.out.println("In add supp... " + pairs.getKey()
							+ " = " + pairs.getValue());

					suppDetail = (HashMap) pairs.getValue();

					if (!suppDetail.keySet().isEmpty()) {
						System.out.println("suppData.containsKey S_id== "
								+ suppDetail.get("S_id"));

						// Keys are renamed to column names the same way as in the map-based
						// supplier update.
						if (suppDetail.containsKey("S_id")) {
							values.put("sid",
									(String) suppDetail.get("S_id"));
						}

						if (suppDetail.containsKey("S_name")) {
							values.put("S_name",
									(String) suppDetail.get("S_name"));
						}
						if (suppDetail.containsKey("S_tollfree")) {
							values.put("S_tollfree",
									(String) suppDetail.get("S_tollfree"));
						}

						if (suppDetail.containsKey("S_fax")) {
							values.put("S_fax",
									(String) suppDetail.get("S_fax"));
						}
						if (suppDetail.containsKey("S_website")) {
							values.put("S_website",
									(String) suppDetail.get("S_website"));
						}
						if (suppDetail.containsKey("S_email")) {
							values.put("S_email",
									(String) suppDetail.get("S_email"));
						}
						if (suppDetail.containsKey("S_address")) {
							values.put("S_address",
									(String) suppDetail.get("S_address"));
						}
						if (suppDetail.containsKey("S_city")) {
							values.put("S_city",
									(String) suppDetail.get("S_city"));
						}
						if (suppDetail.containsKey("S_state")) {
							values.put("S_state",
									(String) suppDetail.get("S_state"));
						}
						if (suppDetail.containsKey("S_country")) {
							values.put("s_country",
									(String) suppDetail.get("S_country"));
						}
						if (suppDetail.containsKey("S_pincode")) {
							values.put("S_pincode",
									(String) suppDetail.get("S_pincode"));
						}
						if (suppDetail.containsKey("S_fav")) {
							values.put("S_fav",
									(String) suppDetail.get("S_fav"));
						}
						if (suppDetail.containsKey("S_mobilesite")) {
							values.put("s_mobilesite",
									(String) suppDetail.get("S_mobilesite"));
						}
						if (suppDetail.containsKey("S_iscoupon")) {
							values.put("S_iscoupon",
									(String) suppDetail.get("S_iscoupon"));
						}
						if (suppDetail.containsKey("S_workphone")) {
							values.put("S_workphone",
									(String) suppDetail.get("S_workphone"));
						}
						if (suppDetail.containsKey("S_listingend")) {
							values.put("S_listingend",
									(String) suppDetail.get("S_listingend"));
						}
						System.out.println("values=== " + values);

						// SQLiteDatabase.insert returns -1 on failure instead of throwing. The
						// catch below applies the same update by sid if a constraint exception
						// does surface, so either path ends with the record written over the
						// existing row.
						try {

							long insertDetail = mDatabase.insert(
									"Supplier", null,
									values);
							// Insert failed, so the supplier already exists: update it instead
							if (insertDetail == -1) {
								System.out.println("insertDetail... "
										+ insertDetail);
								// The flag is set only when the fallback update runs; a successful
								// insert leaves it unchanged.
								Constants.VALID_DB_TRANSACTION = mDatabase.update(
										"Supplier", values, "sid= ?",
										new String[] { (String) suppDetail
												.get("S_id") });
							}

						} catch (SQLiteConstraintException s) {
							System.out.println("in SQLiteConstraintException ... ");
							Constants.VALID_DB_TRANSACTION = mDatabase.update(
									"Supplier", values, "sid= ?",
									new String[] { (String) suppDetail
											.get("S_id") });
							s.printStackTrace();

						}
					}
					it.remove();
				}
			}
			break;

		case Constants.QUERY_ADD_SUPPLIER_PERSONS:
			// Same empty-on-first-pass loop as the supplier case, but keyed by c_id and without a
			// catch around the insert.
			for (int i = 0; i < data1.size(); i++) {
				Iterator it = data1.entrySet().iterator();

				while (it.hasNext()) {
					values = new ContentValues();
					Map.Entry pairs = (Map.Entry) it.next();
					System.out.println("In add MLR..." + pairs.getKey()
							+ " => " + pairs.getValue());

					contactDetail = (HashMap) pairs.getValue();

					if (!contactDetail.keySet().isEmpty()) {

						if (contactDetail.containsKey("c_id")) {
							values.put("c_id",
									(String) contactDetail.get("c_id"));
						}

						if (contactDetail.containsKey("c_firstname")) {
							values.put("c_firstname",
									(String) contactDetail.get("c_firstname"));
						}

						if (contactDetail.containsKey("c_address")) {
							values.put("c_address",
									(String) contactDetail.get("c_address"));
						}

						if (contactDetail.containsKey("c_city")) {
							values.put("c_city",
									(String) contactDetail.get("c_city"));
						}

						if (contactDetail.containsKey("c_state")) {
							values.put("c_state",
									(String) contactDetail.get("c_state"));
						}

						if (contactDetail.containsKey("c_country")) {
							values.put("c_country",
									(String) contactDetail.get("c_country"));
						}

						if (contactDetail.containsKey("c_pincode")) {
							values.put("c_pincode",
									(String) contactDetail.get("c_pincode"));
						}

						if (contactDetail.containsKey("S_id")) {
							values.put("sid",
									(String) contactDetail.get("S_id"));
						}

						if (contactDetail.containsKey("c_fax")) {
							values.put("c_fax",
									(String) contactDetail.get("c_fax"));
						}

						// m_sid overrides S_id for the sid column when both keys are present.
						if (contactDetail.containsKey("m_sid")) {
							values.put("sid",
									(String) contactDetail.get("m_sid"));
						}

						if (contactDetail.containsKey("c_mail")) {
							values.put("c_email",
									(String) contactDetail.get("c_mail"));
						}

						if (contactDetail.containsKey("c_phone")) {
							values.put("c_phone",
									(String) contactDetail.get("c_phone"));
						}

						System.out.println("Contact Person...values=== "
								+ values);

						long insertDetail = mDatabase.insert(
								"ContactPerson", null,
								values);
						// The fallback update matches on c_id, so a record without c_id cannot be
						// merged into an existing row.
						if (insertDetail == -1) {
							mDatabase.update("ContactPerson",
									values, "c_id= ?",
									new String[] { (String) contactDetail
											.get("c_id") });
						}
						System.out.println("Contact Person...insertDetail === "
								+ insertDetail);
					}
					it.remove();
				}
			}

			break;

		case Constants.QUERY_ADD_MLR:
			// Each record is inserted, and on -1 it is updated by mid. A constraint exception is
			// only printed.
			for (int i = 0; i < data1.size(); i++) {
				Iterator it = data1.entrySet().iterator();

				while (it.hasNext()) {
					values = new ContentValues();
					Map.Entry pairs = (Map.Entry) it.next();
					System.out.println("In add MLR..." + pairs.getKey()
							+ " => " + pairs.getValue());

					mlrDetail = (HashMap) pairs.getValue();

					if (!mlrDetail.keySet().isEmpty()) {

						if (mlrDetail.containsKey("m_id")) {
							values.put("mid",
									(String) mlrDetail.get("m_id"));
						}
						if (mlrDetail.containsKey("m_name")) {
							values.put("mname",
									(String) mlrDetail.get("m_name"));
						}
						if (mlrDetail.containsKey("m_company")) {
							values.put("mcompany",
									(String) mlrDetail.get("m_company"));
						}
						if (mlrDetail.containsKey("m_phone")) {
							values.put("mphone",
									(String) mlrDetail.get("m_phone"));
						}
						if (mlrDetail.containsKey("m_cell")) {
							values.put("mcell",
									(String) mlrDetail.get("m_cell"));
						}
						if (mlrDetail.containsKey("m_fax")) {
							values.put("mfax",
									(String) mlrDetail.get("m_fax"));
						}
						if (mlrDetail.containsKey("m_email")) {
							values.put("memail",
									(String) mlrDetail.get("m_email"));
						}
						if (mlrDetail.containsKey("m_state")) {
							values.put("mstate",
									(String) mlrDetail.get("m_state"));
						}
						if (mlrDetail.containsKey("m_line")) {
							values.put("mlines",
									(String) mlrDetail.get("m_line"));
						}
						if (mlrDetail.containsKey("m_sid")) {
							values.put("sid",
									(String) mlrDetail.get("m_sid"));
						}

						try {
							long insertDetail = mDatabase.insert(
									"MLR", null, values);
							if (insertDetail == -1) {
								mDatabase.update("MLR",
										values, "mid = ?",
										new String[] { (String) mlrDetail
												.get("m_id") });
							}

						} catch (SQLiteConstraintException s) {
							s.printStackTrace();
						}
					}
					it.remove();
				}
			}
			break;

		case Constants.QUERY_ADD_SUPP_DEP_EMAIL:
			System.out.println("QUERY_ADD_SUPP_DEP_EMAIL data... " + data1);

			for (int i = 0; i < data1.size(); i++) {
				Iterator it = data1.entrySet().iterator();

				while (it.hasNext()) {
					values = new ContentValues();
					Map.Entry pairs = (Map.Entry) it.next();

					suppDepEmailDetail = (HashMap) pairs.getValue();

					if (!suppDepEmailDetail.keySet().isEmpty()) {
						System.out.println("suppData.containsKey m_id== "
								+ suppDepEmailDetail.get("m_id"));

						// Keys map as id to de_id, department to de_type, email to de_email and
						// sid to de_s_id.
						if (suppDepEmailDetail.containsKey("id")) {
							values.put("de_id",
									(String) suppDepEmailDetail.get("id"));
						}

						if (suppDepEmailDetail.containsKey("department")) {
							values.put("de_type",
									(String) suppDepEmailDetail
											.get("department"));
						}

						if (suppDepEmailDetail.containsKey("email")) {
							values.put("de_email",
									(String) suppDepEmailDetail.get("email"));
						}
						if (suppDepEmailDetail.containsKey("sid")) {
							values.put("de_s_id",
									(String) suppDepEmailDetail.get("sid"));
						}

						System.out.println("In QUERY_ADD_SUPP_DEP_EMAIL... "
								+ values);

						long insertDetail = mDatabase.insert(
								"suppDeptEmail",
								null, values);

						System.out.println("Before.. insertDetail "
								+ insertDetail);

						// When the insert fails, the record is written over the row with the same
						// de_id.
						if (insertDetail == -1) {
							mDatabase.update(
									"suppDeptEmail",
									values, "de_id = ?",
									new String[] { (String) suppDepEmailDetail
											.get("id") });
						}
					}
					it.remove();
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Perform the Insertion operation on Database
	 */
	public void addResult(int choice, ArrayList<String>... data) {
		ContentValues values = new ContentValues();
		Cursor fileResult;
		ArrayList<String> qry;

		switch (choice) {

		case Constants.QUERY_ADD_CATEGORY:
			firstList = data[0];
			secondList = data[1];
			// Parallel lists of ids and names. Ids are stored as Integer, so a non-numeric id
			// throws NumberFormatException. Each id is checked with QUERY_CATEGORY_BY_ID and
			// inserted only when no row exists; for example, ids ["4","9"] where 4 already exists
			// inserts only 9.
			for (int i = 0; i < firstList.size(); i++) {
				values.put("cat_id", Integer.valueOf(Integer.parseInt(firstList.get(i))));
				values.put("cat_name", secondList.get(i));
				qry = new ArrayList<String>();
				qry.add(firstList.get(i));
				fileResult = getResult(Constants.QUERY_CATEGORY_BY_ID, qry);
				if (fileResult != null && !fileResult.moveToFirst()) {
					mDatabase.insert("category", null, values);
				}
				// The lookup cursor is closed on each iteration, before the next id is checked.
				fileResult.close();
			}
			break;

		case Constants.QUERY_ADD_SUPPLIER:
			firstList = data[0];
			secondList = new ArrayList<String>();
			qry = new ArrayList<String>();

			// Sixteen column names are paired by index with firstList. The sid in firstList.get(0)
			// is looked up first, and the row is inserted only when no supplier has it.
			createSupplierColumnsKey();

			for (int i = 0; i < secondList.size(); i++) {
				values.put(secondList.get(i), firstList.get(i));
			}
			qry.add(firstList.get(0));
			fileResult = getResult(Constants.QUERY_SUPPLIER_BY_ID, qry);
			if (fileResult != null && !fileResult.moveToFirst()) {
				mDatabase.insert("Supplier", null, values);
			}
			fileResult.close();
			break;

		case Constants.QUERY_ADD_SUPPLIER_PERSONS:
			firstList = data[0];
			secondList = new ArrayList<String>();
			qry = new ArrayList<String>();

			// Nine contact column names are paired by index with firstList, and the row is
			// inserted only when no contact has the c_id in firstList.get(0).
			createSupplierPersonKey();

			for (int i = 0; i < secondList.size(); i++) {
				values.put(secondList.get(i), firstList.get(i));
			}
			qry.add(firstList.get(0));
			fileResult = getResult(Constants.QUERY_SUPPLIER_PERSON_BY_ID, qry);
			if (fileResult != null && !fileResult.moveToFirst()) {
				mDatabase.insert("ContactPerson", null, values);
			}
			fileResult.close();
			break;

		case Constants.QUERY_UPDATE_SUPPLIER_CATEGORY:
			// firstList is [categoryId, comma-separated sids, comma-separated paid ids]. Each
			// non-empty sid becomes a category row with paidsid "2", and each non-empty paid id a
			// row with paidsid "1". For example ["7", "3,4", "9"] inserts (7,3,2), (7,4,2) and
			// (7,9,1). These ids are not trimmed.
			firstList = data[0];

			String supId[] = firstList.get(1).split(",");
			String paId[] = firstList.get(2).split(",");

			secondList = new ArrayList<String>();

			// secondList becomes cat_id, sid, paidsid and is read below by index 0, 1 and 2.
			createSupplierCategoryKey();

			// "".split(",") returns one empty string, so testing the first element skips an empty
			// list.
			if (supId != null && supId.length > 0 && !supId[0].equalsIgnoreCase("")) {
				for (int i = 0; i < supId.length; i++) {
					if (!supId[i].equalsIgnoreCase("")) {
					values.put(secondList.get(0), firstList.get(0));
					values.put(secondList.get(1), supId[i]);
					values.put(secondList.get(2), "2");
					mDatabase.insert("category", null, values);
					}
				}
			}

			if (paId != null && paId.length >= 1 && !paId[0].equalsIgnoreCase("")) {
				for (int i = 0; i < paId.length; i++) {
					if (!paId[i].equalsIgnoreCase("")) {
					values.put(secondList.get(0), firstList.get(0));
					values.put(secondList.get(1), paId[i]);
					values.put(secondList.get(2), "1");
					System.out.println("values== " + values);
					mDatabase.insert("category", null, values);
					}
				}
			}

			break;

		case Constants.QUERY_ADD_SUPPLIER_MLR:

			firstList = data[0];
			secondList = new ArrayList<String>();
			qry = new ArrayList<String>();

			// Eight MLR column names are paired by index with firstList. The mid in
			// firstList.get(0) is checked through QUERY_MLR_DETAILS, and an id with commas would
			// take that query's IN branch.
			createSupplierMlrKey();

			for (int i = 0; i < secondList.size(); i++) {
				values.put(secondList.get(i), firstList.get(i));
			}
			qry.add(firstList.get(0));

			fileResult = getResult(Constants.QUERY_MLR_DETAILS, qry);

			if (fileResult != null && !fileResult.moveToFirst()) {
				mDatabase.insert("MLR", null, values);
			}

			break;

		case Constants.QUERY_ADD_SUPPLIER_MLR_MAPPING:

			firstList = data[0];

			secondList = new ArrayList<String>();

			// secondList is [sid, sm_m_id], so firstList is [sid, mapped id]. The row goes into
			// MLR only when no MLR row has that sid yet, so this path adds at most one mapping row
			// per supplier.
			createSupplierMlrMappingKey();

			for (int i = 0; i < secondList.size(); i++) {
				values.put(secondList.get(i), firstList.get(i));
			}

			qry = new ArrayList<String>();
			qry.add(firstList.get(0));
			fileResult = getResult(Constants.QUERY_GET_SUPP_MLR_BY_SUPID, qry);

			if (fileResult != null && !fileResult.moveToFirst()) {
				mDatabase.insert("MLR", null, values);
			}

			break;

		case Constants.QUERY_ADD_SUPPLIER_NOTES:
			firstList = data[0];

			// The sid is stored as Integer, so a non-numeric value throws NumberFormatException
			// before anything is written.
			values.put("sid", Integer.valueOf(Integer.parseInt(firstList.get(0))));
			values.put("notes", firstList.get(1));

			long value = mDatabase.insert("suppliernotes", null, values);
			System.out.println("value... " + value);
			// Notes already exist for this supplier: update them instead
			if (value == -1) {
				mDatabase.update("suppliernotes",
						values, "sid= ?",
						new String[] { firstList.get(0) });
			}
			break;

		case Constants.QUERY_ADD_LOGIN_DETAILS:
			firstList = data[0];

			values.put("username", firstList.get(0));
			values.put("password", firstList.get(1));

			// Both values are stored as given, and the insert result is not checked.
			mDatabase.insert("Login", null, values);
			break;

		default:
			break;
		}
	}

	/**
	 * Perform the delete operation on Database
	 */
	public void deleteRecords(int choice, ArrayList<String> deleteIds) {

		switch (choice) {

		case Constants.QUERY_DELETE_CATEGORY:

			// Each list entry is a comma-separated id string; for example ["3,5", "8"] deletes 3,
			// 5 and 8 one row at a time. parseInt does not trim, so "3, 5" throws
			// NumberFormatException at " 5". Because the parsed int is concatenated, only a number
			// reaches the SQL text.
			for (int arraylistCount = 0; arraylistCount < deleteIds.size(); arraylistCount++) {

				String catDeleteIdsStrings[] = deleteIds.get(arraylistCount).split(",");

				for (int i = 0; i < catDeleteIdsStrings.length; i++) {
					int deleteCatId = Integer.parseInt(catDeleteIdsStrings[i]);

					mDatabase.delete("category", "cat_id= " + deleteCatId, null);
				}
			}
			break;

		case Constants.QUERY_DELETE_SUPPLIER:
			for (int arraylistCount = 0; arraylistCount < deleteIds.size(); arraylistCount++) {

				String supDeleteIdsStrings[] = deleteIds.get(arraylistCount).split(",");

				for (int i = 0; i < supDeleteIdsStrings.length; i++) {
					int deleteSupId = Integer.parseInt(supDeleteIdsStrings[i]);

					System.out.println("deleteSupId=== " + deleteSupId);

					// The flag holds the row count of the last delete only.
					Constants.VALID_DB_TRANSACTION = mDatabase.delete("Supplier", "sid= " + deleteSupId,
							null);
				}
			}

			break;

		case Constants.QUERY_DELETE_SUPPLIER_CATEGORY:
			// Ignores deleteIds and empties the whole category table.
			mDatabase.delete("category", null, null);
			break;

		case Constants.QUERY_DELETE_SUPP_DEP_EMAIL:
			for (int arraylistCount = 0; arraylistCount < deleteIds.size(); arraylistCount++) {
				// With two or more entries, each one is split and deleted per id, as in the
				// supplier case. With exactly one entry, splitIds trims it and a single IN delete
				// removes them all; for example ["3, 5"] binds {"3","5"}. An empty list deletes
				// nothing.
				if (deleteIds.size() > 1) {
					String supDeleteIdsStrings[] = deleteIds.get(arraylistCount).split(",");
					for (int i = 0; i < supDeleteIdsStrings.length; i++) {
						int deleteSupDepEmailId = Integer.parseInt(supDeleteIdsStrings[i]);

						System.out.println(" deleteSupDepEmailId=== "
								+ deleteSupDepEmailId);
						Constants.VALID_DB_TRANSACTION = mDatabase.delete("suppDeptEmail",
								"de_id= " + deleteSupDepEmailId, null);
					}
				} else {
					System.out.println("deleteSupDepEmailId=== "
							+ deleteIds.get(0));
					String[] ids = splitIds(deleteIds.get(0));
					Constants.VALID_DB_TRANSACTION = mDatabase.delete("suppDeptEmail",
							"de_id IN (" + placeholders(ids.length) + ")", ids);
				}
			}
			break;

		case Constants.QUERY_DELETE_CONTACT_PERSON:
			for (int arraylistCount = 0; arraylistCount < deleteIds.size(); arraylistCount++) {
				// Same two-way rule as the department-email case, applied to ContactPerson rows by
				// c_id.
				if (deleteIds.size() > 1) {
					String supDeleteIdsStrings[] = deleteIds.get(arraylistCount).split(",");
					for (int i = 0; i < supDeleteIdsStrings.length; i++) {
						int deleteContactPersonId = Integer.parseInt(supDeleteIdsStrings[i]);

						System.out.println("deleteSupDepEmailId=== "
								+ deleteContactPersonId);
						Constants.VALID_DB_TRANSACTION = mDatabase.delete("ContactPerson",
								"c_id= " + deleteContactPersonId, null);
					}
				} else {
					System.out.println("deleteSupDepEmailId=== "
							+ deleteIds.get(0));
					String[] ids = splitIds(deleteIds.get(0));
					Constants.VALID_DB_TRANSACTION = mDatabase.delete("ContactPerson",
							"c_id IN (" + placeholders(ids.length) + ")", ids);
				}
			}
			break;

		case Constants.QUERY_DELETE_MLR:
			// Same per-id split and parseInt rule as the supplier case, deleting MLR rows by mid.
			for (int arraylistCount = 0; arraylistCount < deleteIds.size(); arraylistCount++) {

				String supDeleteIdsStrings[] = deleteIds.get(arraylistCount).split(",");

				for (int i = 0; i < supDeleteIdsStrings.length; i++) {
					int deleteSupId = Integer.parseInt(supDeleteIdsStrings[i]);

					System.out.println("deleteSupId=== " + deleteSupId);

					Constants.VALID_DB_TRANSACTION = mDatabase.delete("MLR", "mid= " + deleteSupId,
							null);
				}
			}
			break;

		default:

			break;
		}
	}

	/**
	 * To create the Supplier Column key
	 */
	public void createSupplierColumnsKey() {
		// Appends rather than replaces, so callers create a fresh secondList first. These 16
		// names, in this order, are the positional layout the caller's value list must follow,
		// with sid first as the row key.
		secondList.add("sid");
		secondList.add("S_name");
		secondList.add("S_tollfree");
		secondList.add("S_workphone");
		secondList.add("S_fax");
		secondList.add("S_website");
		secondList.add("S_email");
		secondList.add("S_address");
		secondList.add("S_city");
		secondList.add("S_state");
		secondList.add("s_country");
		secondList.add("S_pincode");
		secondList.add("s_mobilesite");
		secondList.add("S_listingstart");
		secondList.add("S_listingend");
		secondList.add("S_isfeatured");
	}

	/**
	 * To create the Supplier Contact Person key
	 */
	public void createSupplierPersonKey() {
		// Nine names, with c_id first as the key the callers match on.
		secondList.add("c_id");
		secondList.add("c_firstname");
		secondList.add("c_address");
		secondList.add("c_city");
		secondList.add("c_state");
		secondList.add("c_country");
		secondList.add("c_pincode");
		secondList.add("sid");
		secondList.add("c_fax");
	}

	/**
	 * To create the Supplier MLR key
	 */
	public void createSupplierMlrKey() {
		// Eight names, with mid first as the key the callers match on.
		secondList.add("mid");
		secondList.add("mname");
		secondList.add("mcompany");
		secondList.add("mphone");
		secondList.add("mcell");
		secondList.add("mfax");
		secondList.add("memail");
		secondList.add("mstate");
	}

	/**
	 * To create the Supplier MLR mapping key
	 */
	public void createSupplierMlrMappingKey() {
		// Two names; sid at index 0 is also the value looked up before inserting.
		secondList.add("sid");
		secondList.add("sm_m_id");
	}

	/**
	 * To create the Supplier Category key
	 */
	public void createSupplierCategoryKey() {
		// Three names, read by index 0 to 2 in QUERY_UPDATE_SUPPLIER_CATEGORY.
		secondList.add("cat_id");
		secondList.add("sid");
		secondList.add("paidsid");
	}

	/** Splits a comma separated id list into its trimmed entries. */
	private static String[] splitIds(String ids) {
		// A blank string gives zero ids, which placeholders turns into an empty string. Otherwise
		// split drops trailing empty strings but keeps inner ones; for example "3, 5 ,7" gives
		// {"3","5","7"} and "3,,5" gives {"3","","5"}.
		if (ids.trim().length() == 0) {
			return new String[0];
		}
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++) {
			parts[i] = parts[i].trim();
		}
		return parts;
	}

	/** Builds a list of count bind placeholders, e.g. "?,?,?". */
	private static String placeholders(int count) {
		// A count of 0 gives "" and a count of 3 gives "?,?,?". The count must equal the number of
		// bind arguments passed with the SQL.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append('?');
		}
		return sb.toString();
	}
}
