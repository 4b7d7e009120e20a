package com.aws.utility;

/**
 * Interface to manage the custom DialogBox button click listener.
 * 
 *
 */
public interface ActionDialogBoxCallback {

	public final static int FIRST_BUTTON = 0;
	public final static int SECOND_BUTTON = 1;
	
	public void dialogBoxButtonClickEvent(int buttonType);
}
