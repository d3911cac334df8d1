/*
 * Serializable description of one extra input field: its title, its type, a default value, a
 * validation regex with its error message, and a template, each read and written through its own
 * getter and setter.
 */
package com.dravalor.masterpasslibrary.data;

import java.io.Serializable;

public class ExtraInput  implements Serializable {
	private String title, type, defaultValue, regex, regexErrorMessage;
	private String template;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		// Stored upper-cased using the default locale, so "text" reads back as "TEXT" and getType
		// comparisons must use upper case. A null argument throws NullPointerException.
		this.type = type.toUpperCase();
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getRegex() {
		return regex;
	}

	public void setRegex(String regex) {
		// Stored as given; it is not compiled or checked here.
		this.regex = regex;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public String getRegexErrorMessage() {
		return regexErrorMessage;
	}

	public void setRegexErrorMessage(String regexErrorMessage) {
		this.regexErrorMessage = regexErrorMessage;
	}

	@Override
	public String toString() {
		return "ExtraInput [title=" + title + ", type=" + type + ", defaultValue=" + defaultValue + ", regex=" + regex
				+ ", regexErrorMessage=" + regexErrorMessage + ", template=" + template + "]";
	}
}
