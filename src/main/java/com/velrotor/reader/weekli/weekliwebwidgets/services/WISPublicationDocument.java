/*
 * Plain mutable holder of one offline publication, with its page images and extra files in the
 * nested Pages and Resources classes. Setters only assign and getters return the stored value, so
 * nothing here validates or links fields. numberOfPages is not derived from the size of pages. The
 * lists returned are the held ones, not copies, so changes to them change this object.
 */
package com.velrotor.reader.weekli.weekliwebwidgets.services;

import java.util.ArrayList;

/**
 * A publication saved for offline use: its data, the location of its saved page and the files that page shows.
 * Stored by field name in the publications' index.json.
 */
public class WISPublicationDocument implements WISProductDocument {

    private int id;
    /**
     * An int code; nothing here checks it against a set of allowed values.
     */
    private int documentType;
    private String title;
    /**
     * Kept as strings exactly as set; this class neither parses nor compares them.
     */
    private String onlineFrom;
    private String onlineTo;
    private int numberOfPages;
    private String distributorName;
    private String coverImageURL;
    /**
     * Both the page content and where it is saved are held; setting one leaves the other
     * unchanged.
     */
    private String html;
    private String htmlLocation;
    /**
     * Null until set, as is resources.
     */
    private ArrayList<Pages> pages;
    private ArrayList<Resources> resources;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDocumentType() {
        return documentType;
    }

    public void setDocumentType(int documentType) {
        this.documentType = documentType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOnlineFrom() {
        return onlineFrom;
    }

    public void setOnlineFrom(String onlineFrom) {
        this.onlineFrom = onlineFrom;
    }

    public String getOnlineTo() {
        return onlineTo;
    }

    public void setOnlineTo(String onlineTo) {
        this.onlineTo = onlineTo;
    }

    public int getNumberOfPages() {
        return numberOfPages;
    }

    public void setNumberOfPages(int numberOfPages) {
        this.numberOfPages = numberOfPages;
    }

    public String getDistributorName() {
        return distributorName;
    }

    public void setDistributorName(String distributorName) {
        this.distributorName = distributorName;
    }

    public String getCoverImageURL() {
        return coverImageURL;
    }

    public void setCoverImageURL(String coverImageURL) {
        this.coverImageURL = coverImageURL;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getHtmlLocation() {
        return htmlLocation;
    }

    public void setHtmlLocation(String htmlLocation) {
        this.htmlLocation = htmlLocation;
    }

    public ArrayList<Pages> getPages() {
        return pages;
    }

    /**
     * Stores the caller's list without copying, so later changes the caller makes to it show up
     * here.
     */
    public void setPages(ArrayList<Pages> pages) {
        this.pages = pages;
    }

    public ArrayList<Resources> getResources() {
        return resources;
    }

    public void setResources(ArrayList<Resources> resources) {
        this.resources = resources;
    }

    /**
     * A page image of the publication: its number, URL, file name and saved location.
     */
    public static final class Pages {

        /**
         * pageNum and imageLocal can be set but have no getter in this class.
         */
        private int pageNum;
        private String url;
        private String fileName;
        private String imageLocal;

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        /**
         * Set separately from url and fileName; nothing here builds it from them.
         */
        public void setImageLocal(String imageLocal) {
            this.imageLocal = imageLocal;
        }
    }

    /**
     * A further file the publication's page uses: its URL, file name and saved location.
     */
    public static final class Resources {

        private String url;
        private String fileName;
        /**
         * Has a setter only; like Pages.imageLocal, it cannot be read back through this class.
         */
        private String urlLocal;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setUrlLocal(String urlLocal) {
            this.urlLocal = urlLocal;
        }
    }
}
