package com.aws.parsers;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that fills a CategoryDataSet. Boolean flags mark which elements are open, and
 * characters() sends each piece of text to the first flag that matches.
 */
public class CategoryParsing extends DefaultHandler 
{
	private CategoryDataSet mCategortDataSet;
	private boolean addCat = false;
	private boolean updateCat = false;
	private boolean deleteCat = false;
	private boolean category = false;
	private boolean catId = false;
	private boolean catName = false;
	private boolean dateTime = false;
	private String catNameBuilder = "";

	// called when parser start parsing document
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// A new data set is made for each document, so getParsedData() returns null until parsing
		// has started.
		mCategortDataSet = new CategoryDataSet();
	}

	// called when parser reads open tag of xml element ex <category>
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		// Tag names are matched case-insensitively against localName. Under SAX, localName is
		// filled only when the parser reports namespaces.
		if (localName.equalsIgnoreCase("ADD")) 
		{
			this.addCat = true;
		} 
		else if (localName.equalsIgnoreCase("category")) 
		{
			this.category = true;
		} 
		else if (localName.equalsIgnoreCase("cid")) 
		{
			this.catId = true;
		}
		else if (localName.equalsIgnoreCase("sid")) 
		{
			this.catName = true;
		}
		else if (localName.equalsIgnoreCase("paidsid")) 
		{
			this.catName = true;
		}
		else if (localName.equalsIgnoreCase("UPDATE")) 
		{
			this.updateCat = true;
		}
		else if (localName.equalsIgnoreCase("DELETE")) 
		{
			this.deleteCat = true;
		}
		else if (localName.equalsIgnoreCase("Date")) 
		{
			this.dateTime = true;
		}
	}

	// called parser reads any data bitween the given xml tags
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);

		// ADD is checked before UPDATE, Date and DELETE, so text goes only to the first open
		// section.
		if(addCat)
		{
			if(catId)
			{
				// SAX may deliver one text node in several characters() calls. Each piece becomes
				// its own list entry.
				mCategortDataSet.setAddCatId(new String(ch, start, length));
			}
			else if(catName)
			{
				mCategortDataSet.setAddCatName(new String(ch, start, length));
			}
		}
		else if(updateCat)
		{
			
			if(catId)
			{
				mCategortDataSet.setUpdateCatId(new String(ch, start, length));
			}
			else if(catName)
			{
				// Update names are built up across pieces and stored once, when CatName closes.
				catNameBuilder = catNameBuilder + new String(ch, start, length);
			}
		}
		else if(dateTime)
		{
			mCategortDataSet.setLastUpadeDtae(new String(ch, start, length));
		}
		else if(deleteCat)
		{
			// Every piece of text seen while DELETE is open is added, whatever child element it
			// sits in, except the whitespace between its tags.
			if(new String(ch, start, length).trim().length() > 0)
				mCategortDataSet.setDeleteCatId(new String(ch, start, length));
		}
		
	}

	// called parser reads close tag of xml elements ex </category>
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		if (localName.equalsIgnoreCase("ADD")) 
		{
			this.addCat = false;
		} 
		else if (localName.equalsIgnoreCase("category")) 
		{
			this.category = false;
		} 
		else if(localName.equalsIgnoreCase("cid"))
		{
			this.catId = false;			
		}
		else if(localName.equalsIgnoreCase("sid"))
		{
			this.catName = false;			
		}
		else if(localName.equalsIgnoreCase("paidsid"))
		{
			this.catName = false;			
		}
		else if(localName.equalsIgnoreCase("CatName"))
		{
			// The built name is stored only inside UPDATE and only while catName is set. The
			// builder is always cleared so the next CatName starts empty.
			if(updateCat)
			{
				if(catName)
					mCategortDataSet.setUpdateCatName(catNameBuilder);
				catNameBuilder = "";
			}
			this.catName = false;			
		}
		else if(localName.equalsIgnoreCase("UPDATE"))
		{
			this.updateCat = false;			
		}
		
		else if(localName.equalsIgnoreCase("DELETE"))
		{
			this.deleteCat = false;			
		}
		else if (localName.equalsIgnoreCase("Date")) 
		{
			this.dateTime = false;
		}
	}

	// use this method to get object of categories data set
	public CategoryDataSet getParsedData() {
		// Returns the same object on every call; it is replaced when the next document starts.
		return this.mCategortDataSet;
	}

}
