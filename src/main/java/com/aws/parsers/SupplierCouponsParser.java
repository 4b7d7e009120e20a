/*
 * Streams an offers XML document through SAX callbacks and builds one data set object holding the
 * offers it finds. startDocument creates that object, and startElement either opens a new offer or
 * raises the flag for one field. characters appends text to the buffer of the raised flag, and
 * endElement copies that buffer into the current offer and clears it. An ending Offer element
 * hands the current offer to the data set. Tag names are matched on the local name, ignoring case.
 */
package com.aws.parsers;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SupplierCouponsParser extends DefaultHandler{

	SupplierCouponsDataSet mSupplierCouponsDataSet;
	SupplierCouponsOffersSet mSupplierCouponsOffersSet;

	boolean soOffer = false, soTitle = false, soImage = false, soLink = false,
			soType = false;

	/**
	 * Each field has its own text buffer. characters may deliver one element's text in several
	 * chunks, so each chunk is appended; for example, "Half " then "price" gives "Half price".
	 */
	String supoTitle = "", supoImage = "", supoLink = "", supoType = "";

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		mSupplierCouponsDataSet = new SupplierCouponsDataSet();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		if (localName.equalsIgnoreCase("Offer")) {
			mSupplierCouponsOffersSet = new SupplierCouponsOffersSet();
			soOffer = true;
		} else if (localName.equalsIgnoreCase("Title")) {
			soTitle = true;
		} else if (localName.equalsIgnoreCase("Image")) {
			soImage = true;
		} else if (localName.equalsIgnoreCase("Link")) {
			soLink = true;
		} else if (localName.equalsIgnoreCase("OfferType")) {
			soType = true;
		}

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);

		String parseData = new String(ch, start, length);
		// When several flags are up at once, only the first one in this order gets the text:
		// Title, then Image, Link and OfferType.
		if (soTitle) {
			supoTitle += parseData;
		} else if (soImage) {
			supoImage += parseData;
		} else if (soLink) {
			supoLink += parseData;
		} else if (soType) {
			supoType += parseData;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		if (localName.equalsIgnoreCase("Offer")) {
			mSupplierCouponsDataSet
					.setmSupplierOffers(mSupplierCouponsOffersSet);
			soOffer = false;
		} else if (localName.equalsIgnoreCase("Title")) {
			mSupplierCouponsOffersSet.setSupOfferTitle(supoTitle);
			// Clearing the buffer here keeps this field's text from running into the same field of
			// the next offer.
			supoTitle = "";
			soTitle = false;
		} else if (localName.equalsIgnoreCase("Image")) {
			mSupplierCouponsOffersSet.setSupOfferImage(supoImage);
			supoImage = "";
			soImage = false;
		} else if (localName.equalsIgnoreCase("Link")) {
			mSupplierCouponsOffersSet.setSupOfferLink(supoLink);
			supoLink = "";
			soLink = false;
		} else if (localName.equalsIgnoreCase("OfferType")) {
			mSupplierCouponsOffersSet.setSupOfferType(supoType);
			supoType = "";
			soType = false;
		}
	}

	/**
	 * Returns null before any parse starts; afterwards it returns the object built since the last
	 * startDocument.
	 */
	public SupplierCouponsDataSet getSupplierCouponsInfo() {
		return mSupplierCouponsDataSet;
	}
}
