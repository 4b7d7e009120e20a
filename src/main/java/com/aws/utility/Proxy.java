package com.aws.utility;

import android.content.Context;

import com.aws.webview.CouponsActivity;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;

/**
 * This class will make a web service call and parses the response.
 */
public class Proxy implements Runnable {

	/**
	 * Request type of http request, i.e., POST or GET.
	 */
	private int requestType;

	/**
	 * The class id of the class whose object has created this object. This is
	 * used to identify the parsing class which might have different parsing
	 * logic for same XML on the server.
	 */
	private int classId;

	/**
	 * The calling object which will use this object.
	 */
	private ProxyCallback proxyCallback;

	/**
	 * The url to connect.
	 */
	private String url;

	/**
	 * Application context.
	 */
	private Context context;

	/**
	 * List of arguments to post.
	 */
	private ArrayList<NameValuePair> arguments;

	/**
	 * This will take the POST request type and set the variables.
	 * 
	 * @param proxyCallback
	 *            Instance of the calling class.
	 * 
	 * @param url
	 *            the url string on which connection is opened.
	 * 
	 * @param arguments
	 *            the list of arguments to post.
	 * 
	 * @param requestType
	 *            Type of HTTP request GET or POST.
	 * 
	 * @param classId
	 *            the class id which is used for parsing the data.
	 * 
	 * @param context
	 *            the application context.
	 */
	public Proxy(ProxyCallback proxyCallback, String url,
			ArrayList<NameValuePair> arguments, int requestType, int classId,
			Context context) {
		this.proxyCallback = proxyCallback;
		this.arguments = arguments;
		this.url = url;
		this.classId = classId;
		this.requestType = requestType;
		this.context = context;
	}

	/**
	 * This will take the GET request type and set the variables.
	 * 
	 * @param proxyCallback
	 *            Instance of the calling class.
	 * 
	 * @param url
	 *            the url string on which connection is opened.
	 * 
	 * @param requestType
	 *            Type of HTTP request GET or POST.
	 * 
	 * @param classId
	 *            the class id which is used for parsing the data.
	 * 
	 * @param context
	 *            the application context.
	 */
	public Proxy(ProxyCallback proxyCallback, String url, int requestType,
			int classId, Context context) {
		// arguments stays null with this constructor, so a POST request would pass null to
		// executeHttpPost.
		this.proxyCallback = proxyCallback;
		this.url = url;
		this.classId = classId;
		this.requestType = requestType;
		this.context = context;
	}

	/**
	 * NetworkConnection object.
	 */
	private NetworkConnection networkConnection;

	/**
	 * This will get the parsed data from the server.
	 * 
	 * @param requestType
	 *            request for the server.
	 * 
	 */
	public void getDataFromServer(int requestType) {

		networkConnection = new NetworkConnection();
		HttpResponse response = null;

		// This switches on the parameter, not the field. An unknown type leaves response null,
		// which is reported as a null result.
		switch (requestType) {
		case ProxyCallback.REQUEST_TYPE_GET:
			response = networkConnection.executeHttpGet(url);
			break;
		case ProxyCallback.REQUEST_TYPE_POST:
			response = networkConnection.executeHttpPost(url, arguments);
			break;
		}

		if (response != null) {
			String responseString = null;
			InputStream responseInputStream = networkConnection
					.getResponseAsInputStream(response);

			// responseString is always null here because the parsers read the stream. On success
			// the progress dialog is left for the callback to close.
			parseResult(classId, responseInputStream, responseString);
		} else {
			// Hides the dialog first, then reports null, the same as when the network is down.
			stopProgressDialog();
			returnNullResponse();
		}
	}

	/**
	 * This will parse the response and sends the object to the calling
	 * class.
	 * 
	 * @param classId
	 *            the class id which will be used for parsing logic.
	 * 
	 * @param responseInputStream
	 *            the input stream of the http response.
	 * 
	 * @param responseString
	 *            the JSON string if data is in JSON format.
	 * 
	 */
	public void parseResult(int classId, InputStream responseInputStream,
			String responseString) {
		try {
			switch (classId) {
			// Ids 14 to 16 parse alike. Any other id returns without calling back.
			case 14:
				DownloadData downloadData = new DownloadData(context);
				ArrayList<Object> array = downloadData.getParseData(responseInputStream);
				proxyCallback.responseFromWebService(array);
				break;
			case 15:
				DownloadData downloadData2 = new DownloadData(context);
				ArrayList<Object> array2 = downloadData2.getParseData(responseInputStream);
				proxyCallback.responseFromWebService(array2);
				break;
			case 16:
				DownloadData downloadData3 = new DownloadData(context);
				ArrayList<Object> array3 = downloadData3.getParseData(responseInputStream);
				proxyCallback.responseFromWebService(array3);
				break;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			returnNullResponse();
		}
	}

	public boolean isNetworkConnectionAvailable() {
		return Utility.IsInternetAvailable(context);
	}

	@Override
	public void run() {
		// responseFromWebService runs on whichever thread runs this method.
		if (isNetworkConnectionAvailable()) {
			getDataFromServer(requestType);
		} else {
			stopProgressDialog();
			returnNullResponse();
		}
	}
	private void stopProgressDialog(){
		// Other callback types get no dialog message.
		if (proxyCallback instanceof CouponsActivity) {
			CouponsActivity callerClassObject = (CouponsActivity) proxyCallback;
			// message 14 tells the activity to hide its progress dialog
			callerClassObject.handler.sendEmptyMessage(Constants.STOP_PROGRESS_DIALOG);
    	}
	}

	private void returnNullResponse() {
		proxyCallback.responseFromWebService(null);
	}
}
