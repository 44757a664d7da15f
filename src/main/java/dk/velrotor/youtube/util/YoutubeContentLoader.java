/*
 * Downloads one YouTube playlist page over the shared OkHttp client and turns each entry into a
 * YoutubeContentItem, dropping entries whose parsing failed. The API key and cache period are read
 * from app resources at construction. The page size and URL template are read on each call. A
 * missing key or id, a non-success status or malformed JSON yields an empty list instead of an
 * exception.
 */
package dk.velrotor.youtube.util;

import com.velrotor.reader.R;
import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.ContextHolder;
import com.velrotor.reader.base.network.OkHttpFactory;
import com.velrotor.reader.base.network.URLHelper;
import com.velrotor.reader.base.utils.L;
import com.velrotor.reader.base.utils.NetworksUtility;
import com.velrotor.reader.base.utils.Replace;
import com.velrotor.reader.base.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeContentLoader {

    private static final String TAG = YoutubeContentLoader.class.getSimpleName();

    private final AppResources mResources  = ContextHolder.Companion.getInstance().appResources;

    private final String mGoogleApiKey;

    private final int mRedownloadPeriodMs;

    public YoutubeContentLoader() {
        mGoogleApiKey = mResources.getString(R.string.google_developer_api_key);
        mRedownloadPeriodMs = mResources.getInteger(R.integer.kiosk_xml_redownload_period);
    }

    /**
     * Fetches the items of the given YouTube playlist (or the configured default playlist), from the
     * HTTP cache or the webservice depending on the cache age.
     */
    public ArrayList<YoutubeContentItem> getYouTubeItems(String id) {
        // A null or empty id falls back to the configured default playlist; that id is checked
        // again below because it can be empty too.
        if (id == null || id.length() == 0) {
            id = mResources.getString(R.string.youtube_playlist_id);
        }

        if (mGoogleApiKey.length() == 0) {
            L.w(TAG, "No Google Developer API key available");
            return new ArrayList<YoutubeContentItem>();
        }

        if (id.length() == 0) {
            L.w(TAG, "YouTube playlist id");
            return new ArrayList<YoutubeContentItem>();
        }

        // connection type 0 is mobile data
        int limit = NetworksUtility.getConnectionType() == 0 ?
                mResources.getInteger(R.integer.youtube_playlist_size_mobile) :
                mResources.getInteger(R.integer.youtube_playlist_size_wifi);

        // Fills the ID, LIMIT and API_KEY placeholders of the URL template; LIMIT comes from the
        // mobile or wifi page size chosen above.
        String url = URLHelper.enrichUrl(Replace.in(mResources.getString(R.string.url_youtube_playlist_items)))
                .replaceOptional("ID", id)
                .replaceOptional("LIMIT", limit)
                .replaceOptional("API_KEY", mGoogleApiKey).format().toString();

        L.d(TAG, "Loading youtube items for playlist: " + id);

        ArrayList<YoutubeContentItem> returnList = new ArrayList<>();

        OkHttpClient client = OkHttpFactory.INSTANCE.getClient();

        // Accepts a cached response younger than the period, converted from milliseconds with
        // integer division, so 1500 ms gives 1 s. A stale response is accepted for up to two hours
        // past expiry.
        Request request = new Request.Builder()
                .url(url)
                .cacheControl(new CacheControl.Builder()
                        .maxAge(mRedownloadPeriodMs /1000, TimeUnit.SECONDS)
                        .maxStale(60*60*2, TimeUnit.SECONDS)
                        .build())
                .build();

        Response response = null;

        try {
            response = client.newCall(request).execute();

            // A non-success status becomes an IOException so it reaches the shared catch and the
            // list stays empty.
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }

            // A null body throws NullPointerException here, which the catch below does not handle.
            JSONObject list = new JSONObject(Objects.requireNonNull(response.body()).string());

            JSONArray items = list
                    .getJSONArray("items");

            for (int i = 0; i < items.length(); i++) {
                JSONObject item = (JSONObject) items.get(i);
                // Each element is parsed once to test isErrorFetch and again to build the stored
                // item; an element that is not a JSON object fails the cast.
                if (!new YoutubeContentItem(item).isErrorFetch()) {
                    returnList.add(new YoutubeContentItem(item));
                }
            }

        } catch (IOException | JSONException e) {
            L.e(TAG, e.getMessage(), e);
        } finally {
            // Runs after success and failure alike, so the response goes to closeResponse even
            // when it is still null because execute threw.
            Utils.closeResponse(response);
        }

        return returnList;
    }
}
