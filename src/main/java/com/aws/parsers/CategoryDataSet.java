/*
 * Holds what CategoryParsing reads from a category XML feed: lists of added, updated and deleted
 * category ids and names, plus one date string. Each set method appends its argument to a list
 * instead of replacing it, and each get method returns that same list, so changes a caller makes
 * through it are seen here too.
 */
package com.aws.parsers;

import java.util.ArrayList;

public class CategoryDataSet {

	ArrayList<String> addCatId = new ArrayList<String>();
	ArrayList<String> addCatName = new ArrayList<String>();
	ArrayList<String> updateCatId = new ArrayList<String>();
	ArrayList<String> updateCatName = new ArrayList<String>();
	ArrayList<String> deleteCatId = new ArrayList<String>();
	String lastUpadeDate;

	

	public ArrayList<String> getAddCatId() {
		return addCatId;
	}

	/**
	 * Appends, so calling it twice with the same id stores the id twice; a null argument is stored
	 * as an entry.
	 */
	public void setAddCatId(String addCatId) {
		
		this.addCatId.add(addCatId);
	}

	public ArrayList<String> getAddCatName() {
		return addCatName;
	}

	public void setAddCatName(String addCatName) {
		
		this.addCatName.add(addCatName);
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
	 * Unlike the list setters, this replaces the stored date, so the last call wins.
	 */
	public void setLastUpadeDtae(String lastUpadeDtae) {
		this.lastUpadeDate = lastUpadeDtae;
	}
	
}
