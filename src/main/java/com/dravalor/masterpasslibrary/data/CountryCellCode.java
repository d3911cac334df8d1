/*
 * Immutable record of a country's name, display code and dialling code, set once in the
 * constructor and read through getters.
 */
package com.dravalor.masterpasslibrary.data;

/**
 * One entry of the countrieCellCodes array: the country name, the code shown beside it and its
 * dialling code.
 */
public class CountryCellCode {
	private String name, code, dialCode;

	public CountryCellCode(String name, String code, String dialCode) {
		this.name = name;
		this.code = code;
		this.dialCode = dialCode;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getDialCode() {
		return dialCode;
	}
}
