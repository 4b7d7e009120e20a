/*
 * Collects what NewsFeedDtlsParsing reads from a news feed: one list each for item titles, links,
 * descriptions and publication dates, plus update, delete and date fields shaped like those in
 * CategoryDataSet. Each set method appends to its list and each get method returns the live list.
 */
package com.aws.parsers;

import java.util.ArrayList;

public class NewsFeedDtlsDataSet {

	/**
	 * These four lists match up by position only: the entry at index 2 of each belongs to the same
	 * item only while the parser appends exactly one entry per field for every item.
	 */
	ArrayList<String> addNewsTitle = new ArrayList<String>();
	ArrayList<String> addNewsLink = new ArrayList<String>();
	ArrayList<String> addDescription = new ArrayList<String>();
	ArrayList<String> addpubDate = new ArrayList<String>();
	ArrayList<String> updateCatId = new ArrayList<String>();
	ArrayList<String> updateCatName = new ArrayList<String>();
	ArrayList<String> deleteCatId = new ArrayList<String>();
	String lastUpadeDate;

	public ArrayList<String> getAddNewsTitle() {
		return addNewsTitle;
	}

	public void setAddNewsTitle(String addNewsTitle) {
		this.addNewsTitle.add(addNewsTitle);
	}

	public ArrayList<String> getAddNewsLink() {
		return addNewsLink;
	}

	public void setAddNewsLink(String addNewsLink) {
		this.addNewsLink.add(addNewsLink);
	}

	public ArrayList<String> getAddDescription() {
		return addDescription;
	}

	public void setAddDescription(String addDescription) {
		this.addDescription.add(addDescription);
	}
	
	public ArrayList<String> getAddpubDate() {
		return addpubDate;
	}

	public void setAddpubDate(String addpubDate) {
		this.addpubDate.add(addpubDate);
	}
	public ArrayList<String> getUpdateCatId() {
		return updateCatId;
	}

	public void setUpdateCatId(String updateCatId) {
		this.updateCatId.add(updateCatId);
	}

	public ArrayList<String> getUpdateCatName() {
		return updateCatName;
	}

	public void setUpdateCatName(String updateCatName) {
		this.updateCatName.add(updateCatName);
	}

	public ArrayList<String> getDeleteCatId() {
		return deleteCatId;
	}

	public void setDeleteCatId(String deleteCatId) {
		this.deleteCatId.add(deleteCatId);
	}

	public String getLastUpadeDtae() {
		return lastUpadeDate;
	}

	/**
	 * Replaces the date rather than appending, so only the value from the last call is kept.
	 */
	public void setLastUpadeDtae(String lastUpadeDtae) {
		this.lastUpadeDate = lastUpadeDtae;
	}

	

}
