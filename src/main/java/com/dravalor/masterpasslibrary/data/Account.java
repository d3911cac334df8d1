/*
 * Immutable holder of one payable account, Serializable so it can travel in an Intent. The getters
 * expose the fields under other names, as mapped below.
 */
package com.dravalor.masterpasslibrary.data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One account a VAS product can be paid against, as listed by SelectAccountActivity.
 */
public class Account implements Serializable {
	private BigDecimal balance;
	private String id;
	private String name, number, type, description;

	public Account(BigDecimal balance, String id, String name, String number, String type, String description) {
		this.balance = balance;
		this.id = id;
		this.name = name;
		this.number = number;
		this.type = type;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the account type passed to the constructor.
	 */
	public String getCompany() {
		return type;
	}

	/**
	 * Returns the balance; id has no getter here.
	 */
	public BigDecimal getAmount() {
		return balance;
	}

	public String getDetail() {
		return description;
	}

	/**
	 * The account number; SelectAccountTask sends it with the product code.
	 */
	public String getCurrency() {
		return number;
	}
}
