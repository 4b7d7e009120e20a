/*
 * Builds a SupplierDataSet from an XML feed through SAX callbacks. startElement raises one boolean
 * flag per known tag. characters appends text to the string buffer of the first raised flag,
 * checked in a fixed order. endElement hands that buffer to a setter on the current holder, then
 * clears the buffer and the flag. Holders for supplier detail, person and mlr rows are created
 * when their row tag opens. When the row tag closes, the holder goes to the data set as an add or
 * an update entry, depending on the enclosing Add or Update block. Read the result with
 * getSupplierInfo once parsing has finished.
 */
package com.aws.parsers;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SupplierParser extends DefaultHandler{

	
	
	/**
	 * Set while inside Add or Update. When a row tag closes, these decide whether the row is
	 * stored as an add entry or an update entry; if both are set, Add wins.
	 */
	boolean addSup=false;
	boolean updateSup = false;
	/**
	 * Set while inside Delete; text collected under it is passed on as the delete id when Delete
	 * closes.
	 */
	boolean deleteSup = false;
	/**
	 * Each of the remaining flags marks one open field tag and selects which buffer characters
	 * appends to.
	 */
	boolean supDetail = false,supDate =false,supId = false,supName =false,supTollFree =false,supWorkPhone =false,supFax =false;
	boolean supWebsite=false,supEmail=false,supAddress=false,supCity =false,supState = false,supCountry = false,supPinCode =false;
	boolean supMobileSite=false,supListStartDate =false,supListEndDate =false,supPer = false,supPerId = false;
	boolean supPerFirstName =false,supPerMail =false,supPerPhone =false;
	boolean supPerAddress = false, supPerCity =false,supPerState =false,supPerCountry =false,supPerPincode =false,supPerFax = false;
	boolean supMlr = false,supMlrId =false,supMlrName = false,supMlrCompany = false,supMlrEmail = false,supMlrPhone= false;
	boolean supMlrFax = false, supMlrState = false, supMlrCell =false,	supMlrLine=false;

	
	/**
	 * Result of the parse, created anew by startDocument, so it stays null until a parse begins.
	 */
	SupplierDataSet mSupplierDataSet;
	/**
	 * Row holders being filled. Each is replaced when its row tag opens, so field tags must sit
	 * inside their row tag, or no holder exists for the setter call.
	 */
	SupplierInfoSet mSupplierInfoSet;
	SupplierPersonInfo mSupplierPersonInfo;
	SupplierMlrInfo mSupplierMlrInfo;
	
	/**
	 * Per-field text buffers. Text is accumulated because SAX may deliver one value over several
	 * characters calls; for example, S_name text sent as "Ac" then "me" becomes "Acme" before the
	 * setter runs.
	 */
	String sId="";
	String sName="";
	String sTollFree = "";
	String sWorkPhone= "";
	String sFax ="";
	String sWebsite="";
	String sEmail ="";
	String sAddress = "";
	String sCity ="";
	String sState="";
	String sCountry="";
	String sPinCode = "";
	String sMobileSite = "";
	String sDelete = "";
	String sStartDate ="";
	String sEndDate ="";
	String sUpdateDate="";
	
	String pId = "";
	String pFirstName="";
	String pEmail ="";
	String  pPhone ="";
	String pAddress="";
	String pCity = "";
	String pState ="";
	String pCountry ="";
	String pPincode ="";
	String pFax ="";
	
	String mId="";
	String mName = "";
	String mCompany="";
	String mEmail="";
	String mPhone ="";
	String mFax ="";
	String mState = "";
	String mCell = "";
	String mLine = "";
	
	/**
	 * Runs once per parse before any element, so each parse gets its own data set.
	 */
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		
		mSupplierDataSet = new SupplierDataSet();
	}
	/**
	 * Tags are matched case-insensitively against localName only, so the parser must report local
	 * names, which means namespace processing must be on. The qName argument is not consulted, and
	 * unknown tags change nothing.
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		
		if(localName.equalsIgnoreCase("Add")){
			addSup=true;
		}else if(localName.equalsIgnoreCase("tbl_supplierdetail")){
			
			// Each detail row gets a new holder, so rows are not merged. sId is cleared so that a
			// row without S_id does not pass the previous supplier's id to its person and mlr
			// rows.
			mSupplierInfoSet = new SupplierInfoSet();
			sId = "";
			supDetail = true;
		}else if(localName.equalsIgnoreCase("Update")){
			updateSup = true;
		}else if(localName.equalsIgnoreCase("Delete")){
			deleteSup = true;
		}else if(localName.equalsIgnoreCase("Date")){
			supDate = true;
		}else if(localName.equalsIgnoreCase("S_id")){
			supId = true;
		}else if(localName.equalsIgnoreCase("S_name")){
			supName = true;
		}else if(localName.equalsIgnoreCase("S_tollfree")){
			supTollFree = true;
		}else if(localName.equalsIgnoreCase("S_workphone")){
			supWorkPhone = true;
		}else if(localName.equalsIgnoreCase("S_fax")){
			supFax = true;
		}else if(localName.equalsIgnoreCase("S_website")){
			supWebsite = true;
		}else if(localName.equalsIgnoreCase("S_email")){
			supEmail = true;
		}else if(localName.equalsIgnoreCase("S_address")){
			supAddress = true;
		}else if(localName.equalsIgnoreCase("S_city")){
			supCity = true;
		}else if(localName.equalsIgnoreCase("S_state")){
			supState = true;
		}else if(localName.equalsIgnoreCase("S_country")){
			supCountry = true;
		}else if(localName.equalsIgnoreCase("S_pincode")){
			supPinCode = true;
		}else if(localName.equalsIgnoreCase("S_mobilesite")){
			supMobileSite = true;
		}else if(localName.equalsIgnoreCase("S_listingstart")){
			supListStartDate = true;
		}else if(localName.equalsIgnoreCase("S_listingend")){
			supListEndDate = true;
		}else if(localName.equalsIgnoreCase("tbl_person")){
			
			mSupplierPersonInfo = new SupplierPersonInfo();

			// Stamps the person with whatever sId holds when the row opens. That is the latest
			// S_id read since the last tbl_supplierdetail opened, or empty if none was read.
			mSupplierPersonInfo.setSupPersonaId(sId);
			
			supPer = true;
		}else if(localName.equalsIgnoreCase("c_id")){
			supPerId = true;
		}else if(localName.equalsIgnoreCase("c_firstname")){
			supPerFirstName = true;
		}else if(localName.equalsIgnoreCase("c_mail")){
			supPerMail = true;
		}else if(localName.equalsIgnoreCase("c_phone")){
			supPerPhone= true;
		}else if(localName.equalsIgnoreCase("c_address")){
			supPerAddress = true;
		}else if(localName.equalsIgnoreCase("c_city")){
			supPerCity = true;
		}else if(localName.equalsIgnoreCase("c_state")){
			supPerState = true;
		}else if(localName.equalsIgnoreCase("c_country")){
			supPerCountry = true;
		}else if(localName.equalsIgnoreCase("c_pincode")){
			supPerPincode = true;
		}else if(localName.equalsIgnoreCase("c_fax")){
			supPerFax = true;
		}else if(localName.equalsIgnoreCase("tbl_mlr")){
			
			mSupplierMlrInfo = new SupplierMlrInfo();
			
			// Same linkage as for person rows: the mlr row takes the current sId when it opens.
			mSupplierMlrInfo.setSupMlrId(sId);
			supMlr = true;
		}else if(localName.equalsIgnoreCase("m_id")){
			supMlrId =true;
		}else if(localName.equalsIgnoreCase("m_name")){
			supMlrName = true;
		}else if(localName.equalsIgnoreCase("m_email")){
			supMlrEmail = true;
		}else if(localName.equalsIgnoreCase("m_company")){
			supMlrCompany = true;
		}else if(localName.equalsIgnoreCase("m_phone")){
			supMlrPhone = true;
		}else if(localName.equalsIgnoreCase("m_fax")){
			supMlrFax = true;
		}else if(localName.equalsIgnoreCase("m_state")){
			supMlrState = true;
		}else if(localName.equalsIgnoreCase("m_cell")){
			supMlrCell = true;
		}else if(localName.equalsIgnoreCase("m_line")){
			supMlrLine = true;
		}
		
	}
	/**
	 * Only the first raised flag in this chain receives the text, so the order decides where flags
	 * overlap. Add, Update and the row-tag flags are not in the chain, so whitespace between those
	 * structural tags is dropped.
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		
		// Copies only the given range of ch, as SAX allows reading nothing outside start and
		// length.
		String parseData = new String(ch, start, length);
		if(supId){
			sId += parseData;
		}else if(supName){
			sName += parseData;
		}else if(supTollFree){
			sTollFree += parseData;
		}else if(supWorkPhone){
			sWorkPhone += parseData;
		}else if(supFax){
			sFax += parseData;
		}else if(supWebsite){
			sWebsite += parseData;
		}else if(supEmail){
			sEmail += parseData;
		}else if(supAddress){
			sAddress += parseData;
		}else if(supCity){
			sCity += parseData;
		}else if(supState){
			sState += parseData;
		}else if(supCountry){
			sCountry += parseData;
		}else if(supPinCode){
			sPinCode += parseData;
		}else if(deleteSup){
			sDelete += parseData;
		}else if(supMobileSite){
			sMobileSite += parseData;
		}else if(supListStartDate){
			sStartDate += parseData;
		}else if(supListEndDate){
			sEndDate += parseData;
		}else if(supPerId){
			pId += parseData;
		}else if(supPerFirstName){
			pFirstName += parseData;
		}else if(supPerMail){
			pEmail += parseData;
		}else if(supPerPhone){
			pPhone += parseData;
		}else if(supPerAddress){
			pAddress += parseData;
		}else if(supPerCity){
			pCity += parseData;
		}else if(supPerState){
			pState += parseData;
		}else if(supPerCountry){
			pCountry += parseData;
		}else if(supPerPincode){
			pPincode += parseData;
		}else if(supPerFax){
			pFax += parseData;
		}else if(supMlrId){
			mId += parseData;
		}else if(supMlrName){
			mName += parseData;
		}else if(supMlrEmail){
			mEmail += parseData;
		}else if(supMlrCompany){
			mCompany += parseData;
		}else if(supMlrPhone){
			mPhone += parseData;
		}else if(supMlrFax){
			mFax += parseData;
		}else if(supMlrState){
			mState += parseData;
		}else if(supMlrCell){
			mCell += parseData;
		}else if(supMlrLine){
			mLine += parseData;
		}else if(supDate){
			sUpdateDate +=parseData;
		}
		
	}
	/**
	 * Mirrors startElement. A field tag's close copies its buffer into the matching holder, and a
	 * row tag's close files the holder in the data set.
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		
		if(localName.equalsIgnoreCase("Add")){
			addSup = false;
		}else if(localName.equalsIgnoreCase("tbl_supplierdetail")){
			// A detail row outside both Add and Update is not stored. With both flags set, Add
			// takes the row.
			if(addSup){
				mSupplierDataSet.setmAddSupInfo(mSupplierInfoSet);

			}else if(updateSup){
				mSupplierDataSet.setmUpdateSupInfo(mSupplierInfoSet);
			}
			supDetail = false;
		}else if(localName.equalsIgnoreCase("Update")){
			updateSup= false;
		}else if(localName.equalsIgnoreCase("Delete")){
			// The whole text collected in the Delete block is passed on as one value, then cleared
			// for the next Delete.
			mSupplierDataSet.setDeleteSupId(sDelete);
			sDelete = "";
			deleteSup =false;
		}else if(localName.equalsIgnoreCase("Date")){
			mSupplierDataSet.setLastUpadeDate(sUpdateDate);
			sUpdateDate = "";
			supDate = false;
		}else if(localName.equalsIgnoreCase("S_id")){
			// Unlike the other fields, sId is kept after its tag closes, because the person and
			// mlr rows that follow read it when they open.
			mSupplierInfoSet.setSupId(sId);
			supId = false;
		}else if(localName.equalsIgnoreCase("S_name")){
			mSupplierInfoSet.setSupName(sName);
			sName = "";
			supName = false;
		}else if(localName.equalsIgnoreCase("S_tollfree")){	
			mSupplierInfoSet.setSupTollFree(sTollFree);
			sTollFree="";
			supTollFree = false;
		}else if(localName.equalsIgnoreCase("S_workphone")){
			mSupplierInfoSet.setSupWorkPhone(sWorkPhone);
			sWorkPhone = "";
			supWorkPhone= false;
		}else if(localName.equalsIgnoreCase("S_fax")){
			mSupplierInfoSet.setSupFax(sFax);
			sFax="";
			supFax = false;
		}else if(localName.equalsIgnoreCase("S_website")){
			mSupplierInfoSet.setSupWebsite(sWebsite);
			sWebsite = "";
			supWebsite=false;
		}else if(localName.equalsIgnoreCase("S_email")){
			mSupplierInfoSet.setSupEmail(sEmail);
			sEmail ="";
			supEmail=false;
		}else if(localName.equalsIgnoreCase("S_address")){
			mSupplierInfoSet.setSupAddress(sAddress);
			sAddress = "";
			supAddress = false;
		}else if(localName.equalsIgnoreCase("S_city")){
			mSupplierInfoSet.setSupCity(sCity);
			sCity="";
			supCity=false;
		}else if(localName.equalsIgnoreCase("S_state")){
			mSupplierInfoSet.setSupState(sState);
			sState = "";
			supState=false;
		}else if(localName.equalsIgnoreCase("S_country")){
			mSupplierInfoSet.setSupCountry(sCountry);
			sCountry = "";
			supCountry= false;
		}else if(localName.equalsIgnoreCase("S_pincode")){
			mSupplierInfoSet.setSupPincode(sPinCode);
			sPinCode = "";
			supPinCode=false;
		}else if(localName.equalsIgnoreCase("S_mobilesite")){
			mSupplierInfoSet.setSupMobileWebsite(sMobileSite);
			sMobileSite = "";
			supMobileSite=false;
		}else if(localName.equalsIgnoreCase("S_listingstart")){
			mSupplierInfoSet.setSupListingStart(sStartDate);
			sStartDate= "";
			supListStartDate=false;
		}else if(localName.equalsIgnoreCase("S_listingend")){
			mSupplierInfoSet.setSupListingEnd(sEndDate);
			sEndDate="";
			supListEndDate=false;
		}else if(localName.equalsIgnoreCase("tbl_person")){
			// Trace: in Add, tbl_supplierdetail with S_id 7, then tbl_person, the person gets
			// supplier id 7 and is filed through setmAddSupPersonal, since addSup is still true.
			if(addSup){
				mSupplierDataSet.setmAddSupPersonal(mSupplierPersonInfo);
			}else if(updateSup){
				mSupplierDataSet.setmUpdateSupPersonal(mSupplierPersonInfo);
			}
			supPer=false;
		}else if(localName.equalsIgnoreCase("c_id")){
			mSupplierPersonInfo.setPersonId(pId);
			pId = "";
			supPerId=false;
		}else if(localName.equalsIgnoreCase("c_firstname")){
			mSupplierPersonInfo.setPersonFirstName(pFirstName);
			pFirstName ="";
			supPerFirstName = false;
		}else if(localName.equalsIgnoreCase("c_mail")){
			mSupplierPersonInfo.setPersonMail(pEmail);
			pEmail="";
			supPerMail= false;
		}else if(localName.equalsIgnoreCase("c_phone")){
			mSupplierPersonInfo.setPersonalPhone(pPhone);
			pPhone = "";
			supPerPhone=false;
		}else if(localName.equalsIgnoreCase("c_address")){
			mSupplierPersonInfo.setPersonalAddress(pAddress);
			pAddress = "";
			supPerAddress =false;
		}else if(localName.equalsIgnoreCase("c_city")){
			mSupplierPersonInfo.setPersonalCity(pCity);
			pCity="";
			supPerCity= false;
		}else if(localName.equalsIgnoreCase("c_state")){
			mSupplierPersonInfo.setPersonalState(pState);
			pState="";
			supPerState= false;
		}else if(localName.equalsIgnoreCase("c_country")){
			mSupplierPersonInfo.setPersonalCountry(pCountry);
			pCountry="";
			supPerCountry= false;
		}else if(localName.equalsIgnoreCase("c_pincode")){
			mSupplierPersonInfo.setPersonalPinCode(pPincode); 
			pPincode="";
			supPerPincode= false;
		}else if(localName.equalsIgnoreCase("c_fax")){
			mSupplierPersonInfo.setPersonalFax(pFax);
			pFax="";
			supPerFax= false;
		}else if(localName.equalsIgnoreCase("tbl_mlr")){
			// Same add-or-update choice as for detail and person rows, with Add checked first.
			if(addSup){
				mSupplierDataSet.setmAddSupMlrInfo(mSupplierMlrInfo);
			}else if(updateSup){
				mSupplierDataSet.setmUpdateSupMlrInfo(mSupplierMlrInfo);
			}
			supMlr = false;
		}else if(localName.equalsIgnoreCase("m_id")){
			mSupplierMlrInfo.setMlrId(mId);	
			mId = "";
			supMlrId = false;
		}else if(localName.equalsIgnoreCase("m_name")){
			mSupplierMlrInfo.setMlrName(mName);
			mName = "";
			supMlrName = false;
		}else if(localName.equalsIgnoreCase("m_email")){
			mSupplierMlrInfo.setmEmail(mEmail);
			mEmail = "";
			supMlrEmail=false;
		}else if(localName.equalsIgnoreCase("m_company")){
			mSupplierMlrInfo.setMlrCompany(mCompany);
			mCompany = "";
			supMlrCompany=false;
		}else if(localName.equalsIgnoreCase("m_phone")){
			mSupplierMlrInfo.setMlrPhone(mPhone);
			mPhone = "";
			supMlrPhone = false;
		}else if(localName.equalsIgnoreCase("m_fax")){
			mSupplierMlrInfo.setMlrFax(mFax);
			mFax = "";
			supMlrFax = false;
		}else if(localName.equalsIgnoreCase("m_state")){
			mSupplierMlrInfo.setMlrState(mState);
			mState="";
			supMlrState = false;
		}else if(localName.equalsIgnoreCase("m_cell")){
			mSupplierMlrInfo.setMlrCell(mCell);
			mCell = "";
			supMlrCell = false;
		}else if(localName.equalsIgnoreCase("m_line")){
			mSupplierMlrInfo.setMlrLine(mLine);
			mLine = "";
			supMlrLine = false;
		}
	}
	
	
	/**
	 * Returns the set built by the latest parse, or null if called before any parse has started.
	 */
	public SupplierDataSet getSupplierInfo(){
		return mSupplierDataSet;
	}
	
	
}
