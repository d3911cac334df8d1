/*
 * Serializable record with public fields for a body, a viewed flag, two preview strings, a status,
 * an amount and two nullable Long values. These can be filled directly, through the eight-argument
 * constructor or through the setters.
 */
package com.dravalor.masterpasslibrary.data;

import java.io.Serializable;

public class BillingAddress implements Serializable {
	public String body;
	public boolean viewed;
	public String preview1, preview2, status, amount;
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
	public BillingAddress(String body, boolean viewed, String preview1, String preview2, Long receiptId,
			Long deleted, String status, String amount) {
		super();
		this.body = body;
		this.viewed = viewed;
		this.preview1 = preview1;
		this.preview2 = preview2;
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

	/**
	 * Takes a primitive long, so null cannot be passed here; the value is autoboxed into the Long
	 * field.
	 */
	public void setReceiptId(long receiptId) {
		this.receiptId = receiptId;
	}

	/**
	 * Returns the same body string as getBody.
	 */
	public String getHtml() {
		return body;
	}

	public String getBody() {
		return body;
	}

	public String getPreview1() {
		return preview1;
	}

	public String getPreview2() {
		return preview2;
	}

	public Long getReceiptId() {
		return receiptId;
	}

	public String getStatus() {
		return status;
	}
}
