package com.dravalor.masterpasslibrary.data;

import java.io.Serializable;

public class BillingAddress implements Serializable {
	public String billingId;
	public boolean isDefault;
	public String name, address, status, amount;
	/**
	 * Boxed, so these may be null when unknown.
	 */
	public Long receiptId, deleted;

	public BillingAddress() {
	}

	/**
	 * The argument order differs from the field order: status and amount come after receiptId and
	 * deleted.
	 */
	public BillingAddress(String billingId, boolean isDefault, String name, String address, Long receiptId,
			Long deleted, String status, String amount) {
		super();
		this.billingId = billingId;
		this.isDefault = isDefault;
		this.name = name;
		this.address = address;
		this.receiptId = receiptId;
		this.deleted = deleted;
		this.status = status;
		this.amount = amount;
	}

	public String getAmount() {
		return amount;
	}

	public void setCreatedAt(Long createdAt) {
		this.receiptId = createdAt;
	}

	public void setReceiptId(long receiptId) {
		this.receiptId = receiptId;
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

	public Long getReceiptId() {
		return receiptId;
	}

	public String getStatus() {
		return status;
	}
}
