package com.dravalor.masterpasslibrary.data;

import java.io.Serializable;

public class BillingAddress implements Serializable {
	public String billingId;
	public boolean isDefault;
	public String name, address, status, amount;
	/**
	 * Boxed, so these may be null when the time is unknown.
	 */
	public Long createdAt, updatedAt;

	public BillingAddress() {
	}

	/**
	 * The argument order differs from the field order: status and amount come after the two
	 * timestamps.
	 */
	public BillingAddress(String billingId, boolean isDefault, String name, String address, Long createdAt,
			Long updatedAt, String status, String amount) {
		super();
		this.billingId = billingId;
		this.isDefault = isDefault;
		this.name = name;
		this.address = address;
		this.createdAt = createdAt;
		this.updatedAt = updatedAt;
		this.status = status;
		this.amount = amount;
	}

	public String getAmount() {
		return amount;
	}

	public void setCreatedAt(Long createdAt) {
		this.createdAt = createdAt;
	}

	public void setReceiptId(long receiptId) {
		this.createdAt = receiptId;
	}

	public String getHtml() {
		return billingId;
	}

	public String getBillingId() {
		return billingId;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public Long getCreatedAt() {
		return createdAt;
	}

	public String getStatus() {
		return status;
	}
}
