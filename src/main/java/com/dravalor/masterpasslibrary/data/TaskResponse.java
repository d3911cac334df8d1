/*
 * Serializable result holder that carries a task's data object or the exception it raised;
 * toString shows the message, the data and the exception.
 */
package com.dravalor.masterpasslibrary.data;

import java.io.Serializable;

public class TaskResponse  implements Serializable {
	private String  message;
	/**
	 * Typed as Object, so callers must cast what getData returns. Serializing also requires the
	 * held object to be Serializable.
	 */
	private Object data;
	private Exception exception;

	public Object getData() {
		return data;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Exception getException() {
		return exception;
	}

	@Override
	public String toString() {
		return "TaskResponse [message=" + message + ", data=" + data + ", exception=" + exception + "]";
	}
}
