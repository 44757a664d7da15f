/*
 * Turns one YouTube playlist item JSON object into a serializable value holding a title,
 * description, video id, a day-level date and one thumbnail with its size. The constructor does
 * all parsing up front: it reads the snippet object, formats publishedAt through getStringOrEmpty
 * and getFormattedDate, and picks a thumbnail with getBestVideoThumbnail. A JSONException sets
 * errorFetch instead of propagating, so callers check isErrorFetch before using the getters.
 */
package dk.velrotor.youtube.util;

import com.velrotor.reader.Application;
import com.velrotor.reader.R;
import com.velrotor.reader.base.utils.L;
import com.velrotor.reader.base.utils.Screen;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeContentItem implements Serializable {
    /**
     * The constant names are used as keys into the thumbnails object, so renaming one changes
     * which JSON key is looked up.
     */
    public enum ThumbnailSize {
        medium, high, standard, maxres
    }

    private static final long serialVersionUID = 1L;
    private final String TAG = YoutubeContentItem.class.getSimpleName();
    private String mEmpty;
    private String mTitle;
    private String mDescription;
    private String mDate;
    private String mVideoId;
    private String mVideoImageThumb;
    private int mVideoImageWidth;
    private int mVideoImageHeight;
    /**
     * Becomes true when a required key is missing or mistyped during construction; the loader
     * skips such items.
     */
    private boolean errorFetch = false;

    public boolean isErrorFetch() {
        return errorFetch;
    }

    /**
     * Needs snippet.title, snippet.description, snippet.resourceId.videoId and a thumbnails
     * object. A missing publishedAt does not fail, because getStringOrEmpty then returns an empty
     * string and the date falls back to the current day.
     */
    public YoutubeContentItem(JSONObject item) {

        String title = null;
        String description = null;
        String videoId = null;
        String date = null;
       try {
            JSONObject youtubeItem = item.getJSONObject("snippet");
            title = youtubeItem.getString("title");
            description = youtubeItem.getString("description");
            videoId = youtubeItem.getJSONObject("resourceId").getString("videoId");
            date = getFormattedDate(getStringOrEmpty(item, "snippet", "publishedAt"), "yyyy-MM-dd");
            JSONObject thumbnail= getBestVideoThumbnail(youtubeItem);

            mEmpty = "";
            mTitle = title;
            mDescription = description;
            mVideoImageThumb = thumbnail.optString("url");
            mVideoImageWidth = thumbnail.optInt("width", -1);
            mVideoImageHeight = thumbnail.optInt("height", -1);
            mVideoId = videoId;
            mDate = date;
        } catch (JSONException json) {
            mEmpty = "";
            title = ensureValue(title);
            description = ensureValue(description);
            new JSONObject();
            videoId = ensureValue(videoId);
            date = ensureValue(date);
            errorFetch = true;
        }
    }

    /**
     * Uses standard only on a big screen, then high, then medium, then default. For example, a
     * phone given high and standard gets high. If default is also absent, getJSONObject throws and
     * the item is marked failed.
     */
    private JSONObject getBestVideoThumbnail(JSONObject youtubeItem) throws JSONException {
        JSONObject thumbnail;
        JSONObject thumbnails = youtubeItem.getJSONObject("thumbnails");
        String standard = ThumbnailSize.standard.name();
        String high = ThumbnailSize.high.name();
        String medium = ThumbnailSize.medium.name();
        if (thumbnails.has(standard) && Screen.isBigScreen()) {
            thumbnail = thumbnails.getJSONObject(standard);
        } else if (thumbnails.has(high)) {
            thumbnail = thumbnails.getJSONObject(high);
        } else if (thumbnails.has(medium)) {
            thumbnail = thumbnails.getJSONObject(medium);
        } else {
            thumbnail = thumbnails.getJSONObject("default");
        }
        return thumbnail;
    }

    private String ensureValue(String value) { return value != null ? value : mEmpty; }

    /**
     * Parses the leading date-time part as UTC but formats in the default time zone, so the day
     * can shift: 2020-05-04T23:30:00Z gives 2020-05-05 under UTC+2. parse ignores trailing text
     * such as Z. Unparsable input, including an empty string, is logged and the current time is
     * used.
     */
    public String getFormattedDate(String dateString, String formatPattern) {
        Locale defaultLocale = Locale.getDefault();
        String youtubeDatePattern = "yyyy-MM-dd'T'HH:mm:ss";
        Date date = new Date();
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(youtubeDatePattern, defaultLocale);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = simpleDateFormat.parse(dateString);
        } catch (ParseException parseException) {
            L.d(TAG, "Could not parse to Date object", parseException);
        }
        SimpleDateFormat newFormat = new SimpleDateFormat(formatPattern, defaultLocale);
        return newFormat.format(date);
    }

    /**
     * Returns the nested string or an empty string. On failure it logs the attempted path, a
     * resource text followed by each key and a comma, such as snippet,publishedAt,.
     */
    public String getStringOrEmpty(JSONObject item, String... searchKeys) {
        try {
            return getString(item, searchKeys);
        } catch (JSONException e) {
            StringBuilder message = new StringBuilder(Application.getVR().getString(R.string.log_warning_json_error_search_path));
            for (String searchKey : searchKeys) {
                message.append(searchKey).append(',');
            }
            L.d(TAG, message.toString());
        }
        return "";
    }

    /**
     * Reads every key but the last as a nested object, then the last one as a string, so snippet,
     * publishedAt reads item.snippet.publishedAt. With no keys, index -1 throws
     * ArrayIndexOutOfBoundsException, which getStringOrEmpty does not catch.
     */
    public static String getString(JSONObject item, String... searchKeys) throws JSONException {
        for (int i = 0; i < searchKeys.length - 1; i++) {
            item = item.getJSONObject(searchKeys[i]);
        }
        return item.getString(searchKeys[searchKeys.length - 1]);
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getDate() {
        return mDate;
    }

    public String getVideoImageThumb() {
        return mVideoImageThumb;
    }

    public int getVideoImageThumbWidth() {
        return mVideoImageWidth;
    }

    public int getVideoImageThumbHeight() {
        return mVideoImageHeight;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

}
