/*
 * Holds the SupplierCategoryInfoset entries that SupplierCategoryParser builds, one per Category
 * element in document order; setmCategoryMapping appends rather than replaces.
 */
package com.aws.parsers;

import java.util.ArrayList;

public class SupplierCategoryDataset 
{
	ArrayList<SupplierCategoryInfoset> mCategoryMapping;

	public SupplierCategoryDataset()
	{
		mCategoryMapping = new ArrayList<SupplierCategoryInfoset>();
	}
	public ArrayList<SupplierCategoryInfoset> getmCategoryMapping() {
		return mCategoryMapping;
	}

	public void setmCategoryMapping(SupplierCategoryInfoset mCategoryMapping) {
		this.mCategoryMapping.add(mCategoryMapping);
	}

}
