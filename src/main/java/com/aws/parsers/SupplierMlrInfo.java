/*
 * Plain holder for one Mlr record of ten string values, each read and written through its own
 * getter and setter.
 */
package com.aws.parsers;

public class SupplierMlrInfo {
	/**
	 * Fields are package-private, so classes in com.aws.parsers can also set them directly and
	 * bypass the setters. All of them start as null.
	 */
	String supMlrId, mlrId, mlrName, mlrCompany, mlrPhone;
	/**
	 * mEmail keeps the m prefix, so its accessors are getmEmail and setmEmail rather than
	 * following the mlr naming of the fields around it.
	 */
	String mlrFax, mlrState, mlrCell, mlrLine,mEmail;

	public String getmEmail() {
		return mEmail;
	}

	public void setmEmail(String mEmail) {
		this.mEmail = mEmail;
	}

	public String getSupMlrId() {
		return supMlrId;
	}

	public void setSupMlrId(String supMlrId) {
		this.supMlrId = supMlrId;
	}

	public String getMlrId() {
		return mlrId;
	}

	public void setMlrId(String mlrId) {
		this.mlrId = mlrId;
	}

	public String getMlrName() {
		return mlrName;
	}

	public void setMlrName(String mlrName) {
		this.mlrName = mlrName;
	}

	public String getMlrCompany() {
		return mlrCompany;
	}

	public void setMlrCompany(String mlrCompany) {
		this.mlrCompany = mlrCompany;
	}

	public String getMlrPhone() {
		return mlrPhone;
	}

	public void setMlrPhone(String mlrPhone) {
		this.mlrPhone = mlrPhone;
	}

	public String getMlrFax() {
		return mlrFax;
	}

	public void setMlrFax(String mlrFax) {
		this.mlrFax = mlrFax;
	}

	public String getMlrState() {
		return mlrState;
	}

	public void setMlrState(String mlrState) {
		this.mlrState = mlrState;
	}

	public String getMlrCell() {
		return mlrCell;
	}

	public void setMlrCell(String mlrCell) {
		this.mlrCell = mlrCell;
	}

	public String getMlrLine() {
		return mlrLine;
	}

	public void setMlrLine(String mlrLine) {
		this.mlrLine = mlrLine;
	}
}
