/*
 * Holds the display settings for the document browser's download bar and status texts, plus two
 * on/off switches, and carries them between components as a Parcelable. Strings hold colors and
 * texts, ints hold sizes, and the two switches are stored as ints (0 or 1) so they travel through
 * the parcel with writeInt. writeToParcel and the Parcel constructor must process the fields in
 * exactly the same order, and CREATOR rebuilds an instance through that constructor.
 */
package com.velrotor.reader.weekli.weekliwebwidgets.download;

import android.os.Parcel;
import android.os.Parcelable;

public class WISDocumentBrowserConf implements Parcelable {
    /**
     * Colors are kept as strings and are not parsed here; any of these stays null when its setter
     * is never called.
     */
    private String DownloadBarBackground, downloadBarTitle, downloadBarTitleColor, downloadBarProgressColor, downloadBarCancel, downloadBarCancelColor,
            downloadBarLineColor, downloadFailedText, downloadCancelledText, downloadFinishText, webContentFailedText;
    /**
     * Both switches start at 0 (off); sizes default to 0 when never set.
     */
    private int loadOfflineDocumentOnOpenDocumentViewer = 0, downloadBarTitleSize, downloadBarProgressSize, downloadBarCancelSize, enableNativeFullscreen = 0;

    public WISDocumentBrowserConf() {
    }

    /**
     * Reads in the order writeToParcel writes, which interleaves sizes with strings (title size
     * follows title color) rather than following the field declaration; reordering either side
     * shifts every later value into the wrong field.
     */
    protected WISDocumentBrowserConf(Parcel in) {
        DownloadBarBackground = in.readString();
        downloadBarTitle = in.readString();
        downloadBarTitleColor = in.readString();
        downloadBarTitleSize = in.readInt();
        downloadBarProgressColor = in.readString();
        downloadBarProgressSize = in.readInt();
        downloadBarCancel = in.readString();
        downloadBarCancelColor = in.readString();
        downloadBarCancelSize = in.readInt();
        downloadBarLineColor = in.readString();
        downloadFailedText = in.readString();
        downloadCancelledText = in.readString();
        downloadFinishText = in.readString();
        webContentFailedText = in.readString();
        loadOfflineDocumentOnOpenDocumentViewer = in.readInt();
        enableNativeFullscreen = in.readInt();
    }

    public String getDownloadBarBackground() {
        return DownloadBarBackground;
    }

    public void setDownloadBarBackground(String downloadBarBackground) {
        this.DownloadBarBackground = downloadBarBackground;
    }

    public String getDownloadBarTitle() {
        return downloadBarTitle;
    }

    public void setDownloadBarTitle(String downloadBarTitle) {
        this.downloadBarTitle = downloadBarTitle;
    }

    public String getDownloadBarTitleColor() {
        return downloadBarTitleColor;
    }

    public void setDownloadBarTitleColor(String downloadBarTitleColor) {
        this.downloadBarTitleColor = downloadBarTitleColor;
    }

    public int getDownloadBarTitleSize() {
        return downloadBarTitleSize;
    }

    public void setDownloadBarTitleSize(int downloadBarTitleSize) {
        this.downloadBarTitleSize = downloadBarTitleSize;
    }

    public String getDownloadBarProgressColor() {
        return downloadBarProgressColor;
    }

    public void setDownloadBarProgressColor(String downloadBarProgressColor) {
        this.downloadBarProgressColor = downloadBarProgressColor;
    }

    public int getDownloadBarProgressSize() {
        return downloadBarProgressSize;
    }

    public void setDownloadBarProgressSize(int downloadBarProgressSize) {
        this.downloadBarProgressSize = downloadBarProgressSize;
    }

    public String getDownloadBarLineColor() {
        return downloadBarLineColor;
    }

    public String getDownloadBarCancel() {
        return downloadBarCancel;
    }

    public void setDownloadBarCancel(String downloadBarCancel) {
        this.downloadBarCancel = downloadBarCancel;
    }

    public String getDownloadBarCancelColor() {
        return downloadBarCancelColor;
    }

    public void setDownloadBarCancelColor(String downloadBarCancelColor) {
        this.downloadBarCancelColor = downloadBarCancelColor;
    }


    public int getDownloadBarCancelSize() {
        return downloadBarCancelSize;
    }

    public void setDownloadBarCancelSize(int downloadBarCancelSize) {
        this.downloadBarCancelSize = downloadBarCancelSize;
    }


    public void setDownloadBarLineColor(String downloadBarLineColor) {
        this.downloadBarLineColor = downloadBarLineColor;
    }


    public String getDownloadFailedText() {
        return downloadFailedText;
    }

    public void setDownloadFailedText(String downloadFailedText) {
        this.downloadFailedText = downloadFailedText;
    }

    public String getDownloadCancelledText() {
        return downloadCancelledText;
    }

    public void setDownloadCancelledText(String downloadCancelledText) {
        this.downloadCancelledText = downloadCancelledText;
    }

    public String getDownloadFinishText() {
        return downloadFinishText;
    }

    public void setDownloadFinishText(String downloadFinishText) {
        this.downloadFinishText = downloadFinishText;
    }

    public String getWebContentFailedText() {
        return webContentFailedText;
    }

    public void setWebContentFailedText(String webContentFailedText) {
        this.webContentFailedText = webContentFailedText;
    }

    /**
     * True only when the stored int is exactly 1; any other value read from a parcel counts as
     * off.
     */
    public boolean isLoadOfflineDocumentOnOpenDocumentViewer() {
        return loadOfflineDocumentOnOpenDocumentViewer == 1;
    }

    /**
     * Passing false leaves the current value unchanged, so a value once set to 1 stays 1 for this
     * instance.
     */
    public void setLoadOfflineDocumentOnOpenDocumentViewer(boolean loadOfflineDocumentOnOpenDocumentViewer) {
        if (loadOfflineDocumentOnOpenDocumentViewer) {
            this.loadOfflineDocumentOnOpenDocumentViewer = 1;
        }
    }

    /**
     * Returns the raw int rather than a boolean: 1 after setEnableNativeFullscreen(true),
     * otherwise 0 unless a parcel carried another value.
     */
    public int isEnableNativeFullscreen() {
        return enableNativeFullscreen;
    }

    /**
     * As with setLoadOfflineDocumentOnOpenDocumentViewer, false is ignored and the field keeps its
     * current value.
     */
    public void setEnableNativeFullscreen(boolean enableNativeFullscreen) {
        if (enableNativeFullscreen) {
            this.enableNativeFullscreen = 1;
        }
    }

    /**
     * Required by the Parcelable contract so Intent and Bundle can recreate instances, as the
     * document activity does with getParcelableExtra and getParcelable.
     */
    public static final Creator<WISDocumentBrowserConf> CREATOR = new Creator<WISDocumentBrowserConf>() {
        @Override
        public WISDocumentBrowserConf createFromParcel(Parcel in) {
            return new WISDocumentBrowserConf(in);
        }

        @Override
        public WISDocumentBrowserConf[] newArray(int size) {
            // Returns an array of the requested size with every element null.
            return new WISDocumentBrowserConf[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(DownloadBarBackground);
        dest.writeString(downloadBarTitle);
        dest.writeString(downloadBarTitleColor);
        dest.writeInt(downloadBarTitleSize);
        dest.writeString(downloadBarProgressColor);
        dest.writeInt(downloadBarProgressSize);
        dest.writeString(downloadBarCancel);
        dest.writeString(downloadBarCancelColor);
        dest.writeInt(downloadBarCancelSize);
        dest.writeString(downloadBarLineColor);
        dest.writeString(downloadFailedText);
        dest.writeString(downloadCancelledText);
        dest.writeString(downloadFinishText);
        dest.writeString(webContentFailedText);
        // The switches travel as their stored ints, so whatever value is held, including 0, is
        // restored as-is.
        dest.writeInt(loadOfflineDocumentOnOpenDocumentViewer);
        dest.writeInt(enableNativeFullscreen);
    }
}
