package com.velrotor.reader.weekli.weekliwebwidgets.download;

/**
 * A file of a download: its name, URL, the directory it is saved in and its position in the download.
 */
public class WISFile {

    private String name;
    private String url;
    private String dirLocation;
    private int position;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDirLocation() {
        return dirLocation;
    }

    public void setDirLocation(String dirLocation) {
        this.dirLocation = dirLocation;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
