package com.dormemex.hairandeyecolorchanger.parser;

/**
 * What a request to the server gave: whether it succeeded, the error text, and the body.
 */
public class ServerResponse {
	private boolean success;
	private String errorMessage;
	private String responseString;

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setResponseString(String responseString) {
		this.responseString = responseString;
	}

	public String getResponseString() {
		return responseString;
	}
}
