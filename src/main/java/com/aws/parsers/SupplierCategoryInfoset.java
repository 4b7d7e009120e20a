package com.aws.parsers;

/**
 * One category-to-supplier mapping read by SupplierCategoryParser. supplierId and
 * paidSupplierId hold comma-separated supplier ids. Plain string holder: null until set.
 */
public class SupplierCategoryInfoset {
	String categoryId, supplierId, paidSupplierId;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
	}

	public String getPaidSupplierId() {
		return paidSupplierId;
	}

	public void setPaidSupplierId(String paidSupplierId) {
		this.paidSupplierId = paidSupplierId;
	}
}
