/*
 * SAX handler that turns a list of Category elements into a SupplierCategoryDataset. Each Category
 * start creates a new SupplierCategoryInfoset, and the text inside cid, sid and paidsid is
 * gathered across characters calls in a separate string for each element. When one of those
 * elements closes, its text is stored in the current entry and the string is cleared. Closing
 * Category appends the entry to the data set.
 */
package com.aws.parsers;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SupplierCategoryParser extends DefaultHandler 
{
	SupplierCategoryDataset mSupplierCategoryDataset;
	SupplierCategoryInfoset mSupplierCategoryInfoset;

	boolean scCategory = false;
	boolean scCategoryId = false;
	boolean scSupplierId = false;
	boolean scPaidId = false;
	/**
	 * The buffers start empty and are reset on each close, so an element with no text stores an
	 * empty string, not null.
	 */
	String supCatCategoryId = "";
	String supCatSupplierID = "";
	String supCatPaidId = "";


	@Override
	public void startDocument() throws SAXException 
	{
		super.startDocument();
		mSupplierCategoryDataset = new SupplierCategoryDataset(); 
	}



	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);


		if(localName.equalsIgnoreCase("Category"))
		{
			this.mSupplierCategoryInfoset = new SupplierCategoryInfoset();
			this.scCategory = true;
		}
		else if(localName.equalsIgnoreCase("cid"))
		{
			this.scCategoryId = true;
		}
		else if(localName.equalsIgnoreCase("paidsid"))
		{
			this.scPaidId = true;
		}
		else if(localName.equalsIgnoreCase("sid"))
		{
			this.scSupplierId = true;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);

		String parseData = new String(ch, start, length);
		// Each piece goes to only one buffer, checked in the order cid, sid, paidsid; whitespace
		// between tags is dropped while no flag is up.
		if(scCategoryId)
		{
			supCatCategoryId = supCatCategoryId+parseData;
		}
		else if(scSupplierId)
		{
			supCatSupplierID = supCatSupplierID+parseData;
		}
		else if(scPaidId)
		{
			supCatPaidId = supCatPaidId+parseData;
		}

	}


	@Override
	public void endElement(String uri, String localName, String qName)throws SAXException 
	{
		super.endElement(uri, localName, qName);


		if (localName.equalsIgnoreCase("Category")) 
		{
			this.mSupplierCategoryDataset.setmCategoryMapping(this.mSupplierCategoryInfoset);
			this.scCategory = false;
		}
		else if(localName.equalsIgnoreCase("cid"))
		{
			// cid, sid and paidsid must sit inside a Category, because before the first Category
			// starts the current entry is null.
			this.mSupplierCategoryInfoset.setCategoryId(supCatCategoryId);
			supCatCategoryId = "";
			this.scCategoryId = false;
		}
		else if(localName.equalsIgnoreCase("paidsid"))
		{
			this.mSupplierCategoryInfoset.setPaidSupplierId(supCatPaidId);
			supCatPaidId = "";
			this.scPaidId = false;
		}
		else if(localName.equalsIgnoreCase("sid"))
		{
			this.mSupplierCategoryInfoset.setSupplierId(supCatSupplierID);
			supCatSupplierID = "";
			this.scSupplierId = false;
		}
	}

	public SupplierCategoryDataset getSupplierCategoryDataset()
	{
		// Null until startDocument has run.
		return mSupplierCategoryDataset;
	}
}
