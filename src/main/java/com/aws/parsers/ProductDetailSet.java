/*
 * Holds product detail data that ProductDetailParsing fills from XML: specification names and
 * values, prices, quantities and colors as appended lists, and description, further description
 * and discount code as single strings that each set call replaces. The parser builds each single
 * string by reading it with get, treating null as empty, and setting it back with the new text
 * appended. List getters return the live lists.
 */
package com.aws.parsers;

import java.util.ArrayList;

public class ProductDetailSet {

	ArrayList<String> addCatId = new ArrayList<String>();
	ArrayList<String> addCatName = new ArrayList<String>();
	ArrayList<String> updateCatId = new ArrayList<String>();
	ArrayList<String> updateCatName = new ArrayList<String>();
	ArrayList<String> deleteCatId = new ArrayList<String>();
	/**
	 * Names and values run in parallel: the parser adds one of each per NAME and VALUE that closes
	 * inside SPEC, so index 0 of both describes the first specification.
	 */
	ArrayList<String> specificationName = new ArrayList<String>();
	ArrayList<String> specificationValue = new ArrayList<String>();
	/**
	 * Price and quantity are separate lists; an entry in one matches the same index in the other
	 * only when each PRICEVALUE yields one QTY piece and one PRICE.
	 */
	ArrayList<String> productPrice = new ArrayList<String>();
	ArrayList<String> productQty = new ArrayList<String>();
	ArrayList<String> productColor = new ArrayList<String>();
	/**
	 * All three are null until first set.
	 */
	String description,furtherDescription,discountCode;
	String lastUpadeDate;

	


	public ArrayList<String> getAddCatId() {
		return addCatId;
	}

	public void setDescription(String descriptin) {

		this.description=descriptin;
	}

	public String getDescription() {

		return description;
	}

	public void setFurtherDescription(String furtherDestcritpin) {

		this.furtherDescription=furtherDestcritpin;
	}

	public String getFurtherDescription() {

		return furtherDescription;
	}

	public void setAddCatId(String addCatId) {

		this.addCatId.add(addCatId);
	}

	public ArrayList<String> getAddCatName() {
		return addCatName;
	}

	public void setAddCatName(String addCatName) {

		this.addCatName.add(addCatName);
	}

	public void setSpecificationName(String specifiationNames) {
		this.specificationName.add(specifiationNames);
	}

	public ArrayList<String> getSpecificationName() {
		return specificationName;
	}

	public void setSpecificationValue(String specifiationValues) {
		this.specificationValue.add(specifiationValues);
	}

	public ArrayList<String> getSpecificationValue() {
		return specificationValue;
	}

	public void setproductPrice(String productPrice) {
		this.productPrice.add(productPrice);
	}

	public ArrayList<String> getproductPrice() {
		return productPrice;
	}

	public void setProductQty(String productValue) {
		this.productQty.add(productValue);
	}

	public void setProductColor(String productValue) {
		this.productColor.add(productValue);
	}
	/**
	 * Appends its argument exactly as setProductColor does; the colors are read back through
	 * getproductColor.
	 */
	public void getProductColor(String productValue) {
		this.productColor.add(productValue);
	}

	public ArrayList<String> getproductColor() {
		return productColor;
	}

	public ArrayList<String> getproductQty() {
		return productQty;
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

	public void setLastUpadeDtae(String lastUpadeDtae) {
		this.lastUpadeDate = lastUpadeDtae;
	}
	
	/**
	 * Replaces the stored code rather than appending; the parser joins the text pieces itself
	 * before calling this.
	 */
	public void setproductDiscountPriceCode(String discountCode) 
	{
		this.discountCode = discountCode;
	}

	public String getproductDiscountPriceCode() {
		return discountCode;
	}

}
