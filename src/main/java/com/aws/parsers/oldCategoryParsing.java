package com.aws.parsers;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the category feed. In characters, ADD takes precedence over UPDATE, then Date,
 * then DELETE, so Date or DELETE text is seen only outside ADD and UPDATE.
 */
public class oldCategoryParsing extends DefaultHandler{
	
	
	boolean addCat = false, updateCat = false, deleteCat = false ; 
	boolean category = false, catId = false, catName = false, dateTime = false;
	
	CategoryDataSet mCategortDataSet;
	
	String catNameBuilder = "";
	
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		
		mCategortDataSet = new CategoryDataSet();
		
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		
		if(localName.equalsIgnoreCase("ADD")){
			
			addCat = true;
			
		}else if(localName.equalsIgnoreCase("category")){
			
			category = true ;
			
		}else if(localName.equalsIgnoreCase("Catid")){
			
			catId = true ;
			
		}else if(localName.equalsIgnoreCase("CatName")){
			
			catName = true;
			
		}else if(localName.equalsIgnoreCase("UPDATE")){
			
			updateCat = true;
			
		}else if(localName.equalsIgnoreCase("DELETE")){
			
			deleteCat = true ;
			
		}else if(localName.equalsIgnoreCase("Date")){
			
			dateTime = true ;
			
		}

		
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		
		// Apart from the add and update names, each text chunk goes straight to its setter. A value
		// that SAX splits across several callbacks reaches the setter in pieces.
		if(addCat){
			
			if(catId){
				
				mCategortDataSet.setAddCatId(new String(ch, start, length));
				
			}else if(catName){
				
				// The add name is buffered and passed on whole when CatName closes.
				catNameBuilder += new String(ch, start, length);
				
			}
			
		}else if(updateCat){

			if(catId){
				
				mCategortDataSet.setUpdateCatId(new String(ch, start, length));
				
			}else if(catName){
				
				// The update name is buffered and passed on whole when CatName closes.
				catNameBuilder += new String(ch, start, length);
				
			}
			
		}else if(dateTime){
			mCategortDataSet.setLastUpadeDtae(new String(ch, start, length));
		}else if(deleteCat){
			
			// Any text inside DELETE that the branches above do not claim is passed on, except
			// whitespace between tags.
			if(new String(ch, start, length).trim().length() > 0)
				mCategortDataSet.setDeleteCatId(new String(ch, start, length));
			
		}
		
		
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		
		if(localName.equalsIgnoreCase("ADD")){
			
			addCat = false;
			
		}else if(localName.equalsIgnoreCase("category")){
			
			category = false ;
			
		}else if(localName.equalsIgnoreCase("Catid")){
			
			catId = false ;
			
		}else if(localName.equalsIgnoreCase("CatName")){
			
			if(addCat){
				
				if(catName){
					
					mCategortDataSet.setAddCatName(catNameBuilder);
					
				}
				
				catNameBuilder = "";
			}else if(updateCat){
				
				if(catName){
					
					mCategortDataSet.setUpdateCatName(catNameBuilder);
					
				}
				
				// Only the add and update paths fill the buffer, so clearing it here keeps
				// successive names from running together.
				catNameBuilder = "";
			}
			
			catName = false;
			
		}else if(localName.equalsIgnoreCase("UPDATE")){
			
			updateCat = false;
			
		}else if(localName.equalsIgnoreCase("DELETE")){
			
			deleteCat = false ;
			
		}else if(localName.equalsIgnoreCase("Date")){
			
			dateTime = false ;
			
		}
		
	}
	
	
	/**
	 * Null until a parse has started.
	 */
	public CategoryDataSet getParsedData(){
		
		return mCategortDataSet;
		
	}
	
}
