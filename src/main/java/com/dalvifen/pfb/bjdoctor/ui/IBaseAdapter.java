/*
 * Contract for adapters that append, replace, return and clear a list of items.
 */
package com.dalvifen.pfb.bjdoctor.ui;

import java.util.List;

public interface IBaseAdapter<T> {
	public void addDataList(List<T> dataList);
	public void setDataList(List<T> dataList);
	public List<T> getDataList();
	public void clearAllData();
}
