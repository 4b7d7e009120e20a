package com.aws.parsers;

/**
 * One contact person (tbl_person) of a supplier, read by SupplierParser. supPersonaId is the
 * supplier's id. Plain string holder like SupplierMlrInfo: every field is null until its setter
 * runs.
 */
public class SupplierPersonInfo {
	String supPersonaId, personId, personFirstName, personMail, personalPhone;
	String personalAddress, personalCity, personalState, personalCountry, personalPinCode;
	String personalFax;

	public void setSupPersonaId(String supPersonaId) {
		this.supPersonaId = supPersonaId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setPersonFirstName(String personFirstName) {
		this.personFirstName = personFirstName;
	}

	public void setPersonMail(String personMail) {
		this.personMail = personMail;
	}

	public void setPersonalPhone(String personalPhone) {
		this.personalPhone = personalPhone;
	}

	public void setPersonalAddress(String personalAddress) {
		this.personalAddress = personalAddress;
	}

	public void setPersonalCity(String personalCity) {
		this.personalCity = personalCity;
	}

	public void setPersonalState(String personalState) {
		this.personalState = personalState;
	}

	public void setPersonalCountry(String personalCountry) {
		this.personalCountry = personalCountry;
	}

	public void setPersonalPinCode(String personalPinCode) {
		this.personalPinCode = personalPinCode;
	}

	public void setPersonalFax(String personalFax) {
		this.personalFax = personalFax;
	}
}
