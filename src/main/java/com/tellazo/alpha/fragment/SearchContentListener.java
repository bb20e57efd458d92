/*
 * Callback through which OutContentFragment reports a submitted search string and closed search.
 */
package com.tellazo.alpha.fragment;

public interface SearchContentListener {

    void onSearchContent(String str);

    void onCloseSearch();


}
