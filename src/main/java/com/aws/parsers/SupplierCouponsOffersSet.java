/*
 * Plain holder for one supplier offer's four text values, read and written through matching
 * getters and setters.
 */
package com.aws.parsers;

public class SupplierCouponsOffersSet {

	/**
	 * Package-private fields start as null and keep whatever string a setter last stored,
	 * including an empty one.
	 */
	String supOfferImage, supOfferLink, supOfferType,supOfferTitle;

	public String getSupOfferTitle() {
		return supOfferTitle;
	}

	public void setSupOfferTitle(String supOfferTitle) {
		this.supOfferTitle = supOfferTitle;
	}

	public String getSupOfferImage() {
		return supOfferImage;
	}

	public void setSupOfferImage(String supOfferImage) {
		this.supOfferImage = supOfferImage;
	}

	public String getSupOfferLink() {
		return supOfferLink;
	}

	public void setSupOfferLink(String supOfferLink) {
		this.supOfferLink = supOfferLink;
	}

	public String getSupOfferType() {
		return supOfferType;
	}

	public void setSupOfferType(String supOfferType) {
		this.supOfferType = supOfferType;
	}
}
