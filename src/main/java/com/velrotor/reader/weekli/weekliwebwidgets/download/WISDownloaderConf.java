package com.velrotor.reader.weekli.weekliwebwidgets.download;

/**
 * A file to download: its URL and the directory it is saved in.
 */
public class WISDownloaderConf {

    private String url;
    private String storageLocation;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStorageLocation() {
        return storageLocation;
    }

    public void setStorageLocation(String storageLocation) {
        this.storageLocation = storageLocation;
    }
}
