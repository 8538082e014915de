/*
 * Carries a command's outcome code and an optional result object, built only through the static
 * factories since the constructor is private. The success factories set OK, while fail takes any
 * code and leaves the result object null.
 */
package com.company.product.services.command.base;

public class CommandResponse {

	public static enum RESULT {
		OK,
		EXIT_REQUESTED,
		NOT_RECOGNIZED,
		FAILED,
		NOT_LOGGED, 
		LOCAL_FAILURE
	}
	
	
	private RESULT errorCode;
	
	private Object resultObject;
	
	private CommandResponse(RESULT errorCode, Object resultObject) {
		super();
		this.errorCode = errorCode;
		this.resultObject = resultObject;
	}

	public static CommandResponse success(Object response) {
		return new CommandResponse(RESULT.OK, response);
	}
	
	public static CommandResponse success() {
		return new CommandResponse(RESULT.OK, null);
	}
	
	public static CommandResponse fail(RESULT result) {
		return new CommandResponse(result, null);
	}

	public RESULT getErrorCode() {
		return errorCode;
	}

	public Object getResultObject() {
		return resultObject;
	}

	public boolean isSuccess() {
		return RESULT.OK.equals(errorCode);
	}
	
	/**
	 * Matches FAILED only, so a LOCAL_FAILURE or NOT_RECOGNIZED response is neither isSuccess nor
	 * isFailure.
	 */
	public boolean isFailure() {
		return RESULT.FAILED.equals(errorCode);
	}
	
	public boolean isNotLogged() {
		return RESULT.NOT_LOGGED.equals(errorCode);
	}
	
}
