/*
 * Page parameters {"title": ...} parsed by Gson into title.
 */
package com.talnodex.omsclient.js.entity;

public class TitleEntity {
    public String title;

    public String getTitle() {
        return title;
    }
}
