/*
 * SAX handler that turns an RSS-style feed into a NewsFeedDtlsDataSet. startDocument creates a
 * fresh data set, startElement and endElement raise and lower one flag per element name, compared
 * ignoring case, and characters uses those flags to append text to the matching list. Text is
 * recorded only while an item element is open, so channel-level title, link and description are
 * skipped.
 */
package com.aws.parsers;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NewsFeedDtlsParsing extends DefaultHandler {

	NewsFeedDtlsDataSet newsFeedDtlsDataSet;
	private boolean title = false;
	private boolean description = false;
	private boolean link = false;
	private boolean pubDate = false;

	boolean addItem = false;
	boolean updateCat = false;
	boolean deleteCat = false;
	boolean category = false;
	boolean catId = false;
	boolean catName = false;
	boolean dateTime = false;
	String catNameBuilder = "";

	// called when parser start parsing document
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// A new set per document, so parsing a second document with the same handler drops the
		// results of the first.
		newsFeedDtlsDataSet = new NewsFeedDtlsDataSet();
	}

	// called when parser reads open tag of xml element ex <item>
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		// Only these five names raise a flag; any other element, such as channel, leaves the state
		// unchanged.
		if (localName.equalsIgnoreCase("item")) 
		{
			this.addItem = true;
		} 
		else if (localName.equalsIgnoreCase("title")) 
		{
			this.title = true;
		} 
		else if (localName.equalsIgnoreCase("link")) 
		{
			this.link = true;
		}
		else if (localName.equalsIgnoreCase("pubDate")) 
		{
			this.pubDate = true;
		}
		else if (localName.equalsIgnoreCase("description"))
		{
			this.description = true;
		}
		
	}

	// called parser reads any data bitween the given xml tags
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);

		// Flags are checked in the order title, link, pubDate, description, so if two are open at
		// once only the first one gets the text.
		if (addItem) 
		{
			if (title) 
			{
				for(int i=0;i<ch.length;i++)
				{
					char c=ch[i];
				}
				
				// A SAX parser may deliver one element's text in several characters calls, for
				// example around an entity reference; each call appends its own entry here.
				newsFeedDtlsDataSet.setAddNewsTitle(new String(ch, start, length));
					
			} 
			else if (link)
			{
				newsFeedDtlsDataSet.setAddNewsLink(new String(ch, start, length));
			}
			else if (pubDate)
			{
				newsFeedDtlsDataSet.setAddpubDate(new String(ch, start, length));
			}
			else if (description)
			{
				newsFeedDtlsDataSet.setAddDescription(new String(ch, start, length));
			}
		}
		
	}

	// called parser reads close tag of xml elements ex </item>
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		// Closing item stops all recording until the next item opens.
		if (localName.equalsIgnoreCase("item")) 
		{
			this.addItem = false;
		} 
		else if (localName.equalsIgnoreCase("title")) 
		{
			this.title = false;
		} 
		else if (localName.equalsIgnoreCase("link")) 
		{
			this.link = false;
		} 
		else if (localName.equalsIgnoreCase("pubDate")) 
		{
			this.pubDate = false;
		} 
		else if (localName.equalsIgnoreCase("description")) 
		{
			this.description = false;
		} 
				
		
	}

	// use this method to get object of news feed data set
	public NewsFeedDtlsDataSet getParsedData() {
		// Null until startDocument has run; afterwards it is the set filled by the most recent
		// parse.
		return newsFeedDtlsDataSet;
	}

}
