package com.aws.utility;

/**
 * This will insure that all the classes using the Proxy object are implementing
 * this interface in order to get the reference of the parsed objects from the
 * Proxy class.
 */
public interface ProxyCallback {

	/**
	 * Proxy.getDataFromServer switches on these values. Any other value ends in a null response.
	 */
	public static final int REQUEST_TYPE_GET = 0;

	public static final int REQUEST_TYPE_POST = 1;

	/**
	 * This method will be called by the Proxy class once the parsing of the
	 * data is over.
	 */
	public void responseFromWebService(Object parsedData);

}
