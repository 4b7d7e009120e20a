/*
 * Stores one supplier's fifteen string fields, each written by its own setter with no checks,
 * trimming or conversion, so null, empty and duplicate values are kept as given. The fields are
 * package-private and no getters are declared, so only code in com.aws.parsers can read them.
 */
package com.aws.parsers;

/**
 * One supplier row (tbl_supplierdetail) read by SupplierParser. Plain string holder like
 * SupplierMlrInfo: every field is null until its setter runs, and any string is stored unchanged.
 */
public class SupplierInfoSet {
	/**
	 * Contact fields stay text, so numbers keep any leading zeros and punctuation the source had.
	 */
	String supId, supName, supTollFree, supWorkPhone, supFax;
	String supWebsite, supEmail, supAddress, supCity, supState;
	/**
	 * supListingStart and supListingEnd are plain strings: nothing here parses them or checks that
	 * start comes before end.
	 */
	String supCountry, supPincode, supMobileWebsite, supListingStart, supListingEnd;

	public void setSupId(String supId) {
		this.supId = supId;
	}

	public void setSupName(String supName) {
		this.supName = supName;
	}

	public void setSupTollFree(String supTollFree) {
		this.supTollFree = supTollFree;
	}

	public void setSupWorkPhone(String supWorkPhone) {
		this.supWorkPhone = supWorkPhone;
	}

	public void setSupFax(String supFax) {
		this.supFax = supFax;
	}

	public void setSupWebsite(String supWebsite) {
		this.supWebsite = supWebsite;
	}

	public void setSupEmail(String supEmail) {
		this.supEmail = supEmail;
	}

	public void setSupAddress(String supAddress) {
		this.supAddress = supAddress;
	}

	public void setSupCity(String supCity) {
		this.supCity = supCity;
	}

	public void setSupState(String supState) {
		this.supState = supState;
	}

	public void setSupCountry(String supCountry) {
		this.supCountry = supCountry;
	}

	public void setSupPincode(String supPincode) {
		this.supPincode = supPincode;
	}

	public void setSupMobileWebsite(String supMobileWebsite) {
		this.supMobileWebsite = supMobileWebsite;
	}

	public void setSupListingStart(String supListingStart) {
		this.supListingStart = supListingStart;
	}

	public void setSupListingEnd(String supListingEnd) {
		this.supListingEnd = supListingEnd;
	}
}
