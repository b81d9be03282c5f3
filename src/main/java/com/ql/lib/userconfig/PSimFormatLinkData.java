package com.ql.lib.userconfig;

/**
 * One link found in a chat message: the url and where its span sits in the shown text
 * (start inclusive, end exclusive).
 */
public class PSimFormatLinkData {

    private int start;
    private int end;
    private String url;

    public PSimFormatLinkData(int start, int end, String url) {
        this.start = start;
        this.end = end;
        this.url = url;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getUrl() {
        return url;
    }
}
