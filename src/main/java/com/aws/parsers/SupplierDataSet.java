/*
 * Collects supplier changes grouped by kind: ids to delete, and added and updated entries for
 * three kinds of record, plus a single last-update date string. Every set method appends its
 * argument to the matching list instead of replacing it, so calling setmAddSupInfo twice leaves
 * two entries. Getters hand back the live list itself.
 */
package com.aws.parsers;

import java.util.ArrayList;

public class SupplierDataSet {
	/**
	 * Each list starts empty and is never reassigned, so getters never return null and callers can
	 * iterate without checks.
	 */
	private ArrayList<String> deleteSupId = new ArrayList<String>();

	private ArrayList<SupplierInfoSet> mAddSupInfo = new ArrayList<SupplierInfoSet>();
	private ArrayList<SupplierInfoSet> mUpdateSupInfo = new ArrayList<SupplierInfoSet>();

	private ArrayList<SupplierPersonInfo> mAddSupPersonal = new ArrayList<SupplierPersonInfo>();
	private ArrayList<SupplierPersonInfo> mUpdateSupPersonal = new ArrayList<SupplierPersonInfo>();

	private ArrayList<SupplierMlrInfo> mAddSupMlrInfo = new ArrayList<SupplierMlrInfo>();
	private ArrayList<SupplierMlrInfo> mUpdateSupMlrInfo = new ArrayList<SupplierMlrInfo>();

	/**
	 * Unlike the lists, this value is replaced on each set and is null until the first one.
	 */
	private String lastUpadeDate;

	public ArrayList<SupplierInfoSet> getmAddSupInfo() {
		return mAddSupInfo;
	}

	public void setmAddSupInfo(SupplierInfoSet mSupInfo) {
		this.mAddSupInfo.add(mSupInfo);
	}

	public ArrayList<SupplierInfoSet> getmUpdateSupInfo() {
		return mUpdateSupInfo;
	}

	public void setmUpdateSupInfo(SupplierInfoSet mUpdateSupInfo) {
		this.mUpdateSupInfo.add(mUpdateSupInfo);
	}

	public ArrayList<SupplierPersonInfo> getmAddSupPersonal() {
		return mAddSupPersonal;
	}

	public void setmAddSupPersonal(SupplierPersonInfo mAddSupPersonal) {
		this.mAddSupPersonal.add(mAddSupPersonal);
	}

	public ArrayList<SupplierPersonInfo> getmUpdateSupPersonal() {
		return mUpdateSupPersonal;
	}

	public void setmUpdateSupPersonal(SupplierPersonInfo mUpdateSupPersonal) {
		this.mUpdateSupPersonal.add(mUpdateSupPersonal);
	}

	public ArrayList<SupplierMlrInfo> getmAddSupMlrInfo() {
		return mAddSupMlrInfo;
	}

	public void setmAddSupMlrInfo(SupplierMlrInfo mAddSupMlrInfo) {
		this.mAddSupMlrInfo.add(mAddSupMlrInfo);
	}

	public ArrayList<SupplierMlrInfo> getmUpdateSupMlrInfo() {
		return mUpdateSupMlrInfo;
	}

	public void setmUpdateSupMlrInfo(SupplierMlrInfo mUpdateSupMlrInfo) {
		this.mUpdateSupMlrInfo.add(mUpdateSupMlrInfo);
	}

	public ArrayList<String> getDeleteSupId() {
		return deleteSupId;
	}

	/**
	 * Duplicates are kept, so adding the same id twice stores it twice.
	 */
	public void setDeleteSupId(String deleteSup) {
		this.deleteSupId.add(deleteSup);
	}

	public String getLastUpadeDate() {
		return lastUpadeDate;
	}

	public void setLastUpadeDate(String lastUpadeDate) {
		this.lastUpadeDate = lastUpadeDate;
	}
}
