/*
 * Holds a list of SupplierCouponsOffersSet offers that the constructor creates empty;
 * setmSupplierOffers appends one offer, and the getter returns the live list.
 */
package com.aws.parsers;

import java.util.ArrayList;

public class SupplierCouponsDataSet {

	ArrayList<SupplierCouponsOffersSet> mSupplierOffers;

	public SupplierCouponsDataSet()
	{
		mSupplierOffers = new ArrayList<SupplierCouponsOffersSet>();
	}
	public ArrayList<SupplierCouponsOffersSet> getmSupplierOffers() 
	{

		return mSupplierOffers;
	}

	public void setmSupplierOffers(SupplierCouponsOffersSet offer) 
	{
		this.mSupplierOffers.add(offer);
	}
}
