/*
 * An Activity whose onCreate only calls the base class, adding no behavior of its own.
 */
package com.aws.webview.list;

import android.app.Activity;
import android.os.Bundle;

public class ListActivity extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
