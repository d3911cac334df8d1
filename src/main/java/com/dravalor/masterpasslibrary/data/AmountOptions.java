/*
 * Serializable holder for an amount's minimum and maximum bounds plus a fixed and a percentage
 * discount; toString prints all four values.
 */
package com.dravalor.masterpasslibrary.data;

import java.io.Serializable;
import java.math.BigDecimal;

public class AmountOptions implements Serializable{
	private BigDecimal minimum, maximum,  discountFixed;
	/**
	 * Boxed Double rather than BigDecimal, so it may be null and holds a binary floating-point
	 * value. All four fields stay null until their setters run.
	 */
	private Double discountPercentage;
	
	public BigDecimal getMinimum() {
		return minimum;
	}

	public void setDiscountPercentage(Double discountPercentage) {
		this.discountPercentage = discountPercentage;
	}

	public void setMinimum(BigDecimal minimum) {
		this.minimum = minimum;
	}

	public BigDecimal getMaximum() {
		return maximum;
	}

	public void setMaximum(BigDecimal maximum) {
		this.maximum = maximum;
	}

	public void setDiscountFixed(BigDecimal discountFixed) {
		this.discountFixed = discountFixed;
	}

	@Override
	public String toString() {
		return "AmountOptions [min=" + minimum + ", max=" + maximum + ", discountFixed=" + discountFixed
				+ ", discountPercentage=" + discountPercentage + "]";
	}
}
