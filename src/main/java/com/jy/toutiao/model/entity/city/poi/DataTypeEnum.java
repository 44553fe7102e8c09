/*
 * Enumerates three data categories, each with a lowercase code and a Chinese label, and looks a
 * category up by its code.
 */
package com.jy.toutiao.model.entity.city.poi;

/**
 * 保存的数据类别
 */
public enum DataTypeEnum  {
	
	
	 COUNTRY("country", "国家"),
	 PROVINCE("province", "省份"),
	 CITY("city","城市");
	 
	private String code;
	private String name;
	
	/**
	 * Returns null for null, empty or unknown codes; matching is exact and case-sensitive, so
	 * "City" finds nothing while "city" gives CITY.
	 */
	public static DataTypeEnum getByCode(String code){
		if(code ==null || "".equals(code)){
			return null;
		}
		for(DataTypeEnum bt : DataTypeEnum.values()){
			if(code.equals(bt.getCode())){
				return bt;
			}
		}
		return null;
	}
	
	private  DataTypeEnum(String code, String name){
		this.code = code;
		this.name = name;
	}
	
	public String getCode() {
		return code;
	}
	
	public String getName() {
		return name;
	}
	 
	 
}
