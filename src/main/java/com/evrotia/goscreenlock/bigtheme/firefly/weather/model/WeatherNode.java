package com.evrotia.goscreenlock.bigtheme.firefly.weather.model;

import java.util.ArrayList;

public final class WeatherNode {
    private String keyword;
    private ArrayList children;
    private WeatherNode parent = null;
    private boolean hasNextPage = false;
    private boolean copied = false;
    // The search this node is a page of: its keyword and language.
    private String language;
    private int page = 1;
    private int requestPage = 1;
    
    public WeatherNode() {
        keyword = null;
        children = new ArrayList();
    }

    /**
     * Copies the delegate's WeatherPlace references into a new list. Keyword, parent and
     * hasNextPage are not copied. copied becomes true even for a null delegate.
     */
    public WeatherNode(WeatherNode delegate) {
        keyword = null;
        children = new ArrayList();
        if (delegate != null) {
            // Every child of the delegate must be a WeatherPlace, or this cast throws.
            for (WeatherPlace data : (ArrayList<WeatherPlace>) delegate.getChildren()) {
                children.add(data);
            }
        }
        copied = true;
    }

    public final WeatherNode getParent() {
        return parent;
    }

    public final void setParent(WeatherNode parent) {
        this.parent = parent;
    }

    /**
     * @return ArrayList of {@link WeatherPlace}.
     */
    public final ArrayList getChildren() {
        // A null list is replaced by an empty one, so callers never get null.
        if (children == null) {
            children = new ArrayList();
        }
        return children;
    }

    public final String getKeyword() {
        return keyword;
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public final boolean hasNextPage() {
        return hasNextPage;
    }

    public final void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
    
    public final boolean isCopied() {
        return copied;
    }

    public final String getLanguage() {
        return language;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    /**
     * The page (from 1) this node holds; a search made from the node asks for it again until
     * nextPage() is called.
     */
    public final void setPage(int page) {
        this.page = page;
        this.requestPage = page;
    }

    public final int getRequestPage() {
        return requestPage;
    }

    /**
     * Points the node's request at the page after the one it holds, so a CitySearchTask made from
     * this node loads the next page. Calling it again asks for the same page.
     */
    public final void nextPage() {
        requestPage = page + 1;
    }
}
