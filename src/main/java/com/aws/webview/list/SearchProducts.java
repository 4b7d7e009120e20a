package com.aws.webview.list;

/**
 * Carries no fields or behaviour; the product wrappers only store it and pass it on.
 */
public class SearchProducts {

    public SearchProducts() {
    }

}
