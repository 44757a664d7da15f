/*
 * Downloads a list of files described by WISDownloaderConf entries into their storage folders
 * while a modal progress dialog shows overall percentage. download builds a position-keyed map of
 * valid files plus a queue of their ids, shows the dialog, and starts the first background tasks
 * only when the dialog's onStart fires. Each DownloadImg task reports progress on the main thread;
 * the callback pulls the next id from the queue until the map is empty, then dismisses the dialog
 * and notifies OnDownload. Cancel, pause or error cancels every running task, dismisses the dialog
 * and deletes rootPath unless everything has finished.
 */
package com.velrotor.reader.weekli.weekliwebwidgets.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.velrotor.reader.weekli.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class WISFilesDownloader {

    /**
     * Error codes passed to OnDownload.onError; DownloadImg sets one of them before returning
     * false.
     */
    public static final int DOWNLOAD_ERROR = 1;
    public static final int STORAGE_ERROR = 2;
    public static final int FILE_NOT_FOUND_ERROR = 3;
    private static final String LOG = "WISDownloader";

    private String rootPath;
    private Context context;
    private FragmentManager fm;
    private DownloadImg downloadImg;
    private WISProgressDialogFragment pbDialog;
    /**
     * Set once every file is done, so a later cancel or pause no longer deletes the downloaded
     * folder.
     */
    private boolean downloadFinished = false;
    /**
     * Tells the dialog's onPause callback to skip cancelling once; set before this class dismisses
     * the dialog itself, because the dismissal also pauses the fragment.
     */
    private boolean cancelOnPause = false;
    private long freeSpace;
    private int size;
    /**
     * Running tasks keyed by file position, so all of them can be cancelled together.
     */
    private HashMap<Integer, DownloadImg> downloadInstances = new HashMap<>();
    /**
     * Queue of positions still to start, filled by getFilesMap in order 1..n and consumed from the
     * front.
     */
    private ArrayList<Integer> imgIds = new ArrayList<>();
    private OnDownload onDownload;
    private WISDocumentBrowserConf documentConf;


    public WISFilesDownloader(FragmentManager fm, Context context) {
        this.fm = fm;
        this.context = context;
    }


    public void setRootDirectory(String rootPath) {
        this.rootPath = rootPath;
    }

    public void progressStyle(WISDocumentBrowserConf documentConf) {
        this.documentConf = documentConf;
    }

    public void download(ArrayList<WISDownloaderConf> configurations) {
        //Creo un hashmap con tutte le info del file
        HashMap<Integer, WISFile> images = getFilesMap(configurations);

        if (images.isEmpty()) {
            return;
        }

        size = images.size();

        //Current implementation allows 5 files per phase
        int maxDownloads = size > 5 ? 5 : 1;

        final int maxForDialog = getMaxForDialog();
        // Free bytes are read once here and handed to every task as the same snapshot.
        freeSpace = getFreeSpaceInternalStorage();

        //---------ProgressDialog Pre-Download
        pbDialog = WISProgressDialogFragment.newInstance();
        pbDialog.setCancelable(false);
        pbDialog.show(fm, pbDialog.PB_DIALOG_TAG);
        pbDialog.setOnFragmentListeners(new WISProgressDialogFragment.OnProgressDialogListeners() {
            @Override
            public void onStart() {
                // Runs inside the fragment's onStart, after its views exist, so the setters and
                // findViewById below have views to act on.
                pbDialog.setMax(maxForDialog); //100
                pbDialog.setProgressText(0);
                //--------------------PB Download style-----------------
                if (documentConf != null) {
                    View rootView = pbDialog.getView();
                    if (rootView != null) {
                        LinearLayout lyDownloadContainer = rootView.findViewById(R.id.lyDownloadContainer);
                        TextView tvDownloadTitle = rootView.findViewById(R.id.tvDownloadTitle);
                        TextView tvDownloadProgress = rootView.findViewById(R.id.tvDownloadProgress);
                        TextView tvDownloadCancel = rootView.findViewById(R.id.tvDownloadCancel);

                        // Colour strings go through Color.parseColor, which throws
                        // IllegalArgumentException for text it cannot parse; a size of 0 keeps the
                        // layout's own text size.
                        if (documentConf.getDownloadBarBackground() != null) {
                            lyDownloadContainer.setBackgroundColor(Color.parseColor(documentConf.getDownloadBarBackground()));
                        }

                        if (documentConf.getDownloadBarTitle() != null) {
                            tvDownloadTitle.setText(documentConf.getDownloadBarTitle());
                        }

                        if (documentConf.getDownloadBarTitleColor() != null) {
                            tvDownloadTitle.setTextColor(Color.parseColor(documentConf.getDownloadBarTitleColor()));
                        }
                        if (documentConf.getDownloadBarTitleSize() != 0) {
                            tvDownloadTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, documentConf.getDownloadBarTitleSize());
                        }

                        if (documentConf.getDownloadBarProgressColor() != null) {
                            tvDownloadProgress.setTextColor(Color.parseColor(documentConf.getDownloadBarProgressColor()));
                        }
                        if (documentConf.getDownloadBarProgressSize() != 0) {
                            tvDownloadProgress.setTextSize(TypedValue.COMPLEX_UNIT_SP, documentConf.getDownloadBarProgressSize());
                        }

                        if (documentConf.getDownloadBarCancel() != null) {
                            tvDownloadCancel.setText(documentConf.getDownloadBarCancel());
                        }

                        if (documentConf.getDownloadBarCancelColor() != null) {
                            tvDownloadCancel.setTextColor(Color.parseColor(documentConf.getDownloadBarCancelColor()));
                        }
                        if (documentConf.getDownloadBarCancelSize() != 0) {
                            tvDownloadCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, documentConf.getDownloadBarCancelSize());
                        }

                        if (documentConf.getDownloadBarLineColor() != null) {
                            ProgressBar pbImgDownload = rootView.findViewById(R.id.pbImgDownload);
                            // Android Q and later take a BlendModeColorFilter; older versions use
                            // the PorterDuff overload.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                pbImgDownload.getProgressDrawable().setColorFilter(new BlendModeColorFilter(Color.parseColor(documentConf.getDownloadBarLineColor()), BlendMode.SRC_IN));
                            } else {
                                pbImgDownload.getProgressDrawable().setColorFilter(Color.parseColor(documentConf.getDownloadBarLineColor()), PorterDuff.Mode.SRC_IN);
                            }
                        }


                    }
                }


                //---------Downloading
                for (int i = 0; i < maxDownloads; i++) {
                    executeDownloadTask(images);
                }
            }

            @Override
            public void onPause() {
                // A pause that follows this class's own dismissal is ignored once and the flag is
                // reset; any other pause, such as leaving the screen, cancels the download.
                if (cancelOnPause) {
                    cancelOnPause = false;
                    return;
                }

                actionsOnCancel();

                if (onDownload != null) {
                    onDownload.onPause();
                }
            }

            @Override
            public void onCancel() {
                // Set first because actionsOnCancel dismisses the dialog, and the pause that
                // follows must not cancel again or report onPause.
                cancelOnPause = true;

                actionsOnCancel();

                if (onDownload != null) {
                    onDownload.onCancel();
                }
            }
        });
    }

    public void setOnDownloadListener(OnDownload listener) {
        onDownload = listener;
    }

    private void executeDownloadTask(HashMap<Integer, WISFile> images) {
        //Valido se ci sono ancora immagini da scaricare
        if (imgIds.size() < 1) {
            return;
        }

        //Estraggo i dati dell immagine dall HashMap
        final WISFile image = images.get(imgIds.get(0));
        imgIds.remove(0);

        if (image == null) {
            return;
        }

        // Parameters are read by position in doInBackground: the WISFile, the file count and the
        // free-space snapshot.
        downloadImg = (DownloadImg) new DownloadImg().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, image, size, freeSpace);

        final ProgressBar pb = pbDialog.getProgressBar();

        // The listener is set right after starting the task; this method runs on the main thread
        // and AsyncTask delivers callbacks there, so none can run before it is attached.
        downloadImg.setOnDownloadListener(new DownloadImg.OnDownload() {

            @Override
            public void onProgressUpdate(int progress) {
                // The bar only moves forward: with several files the finishing tasks can report
                // out of order, and a smaller value never overwrites a larger one.
                if (!pbDialog.isCancelable() && pbDialog.isVisible() && !pbDialog.isRemoving() && progress > pb.getProgress()) {
                    pbDialog.setProgressText(progress);
                    pbDialog.setProgress(progress);
                }

                //Remove AsyncTask ended
                if (size > 1 || progress == getMaxForDialog())
                    downloadInstances.remove(image.getPosition());

                //One downloading instance
                if (size < 2) {
                    if (progress != getMaxForDialog())
                        return;

                    onDownloadFinish();
                    if (onDownload != null) {
                        onDownload.onFinish();
                    }
                    return;
                }

                //More than one Downloading instances
                int pos = image.getPosition();
                images.remove(pos);

                //Test if has more files to download
                if (!images.isEmpty()) {
                    //Download next file
                    executeDownloadTask(images);
                } else {
                    // No files left to download
                    onDownloadFinish();
                    if (onDownload != null) {
                        onDownload.onFinish();
                    }
                }

            }

            @Override
            public void onError(int error) {
                // Set before cancelling so the dialog dismissal does not trigger the pause path as
                // well.
                cancelOnPause = true;

                actionsOnCancel();

                if (onDownload != null) {
                    onDownload.onError(error);
                }
            }
        });

        downloadInstances.put(image.getPosition(), downloadImg);
    }


    private boolean isValidUrl(String url) {
        if (!URLUtil.isValidUrl(url)) {
            Log.w(LOG, url + " - is not a valid URL");
            return false;
        }
        return true;
    }

    public static void deleteDirectory(String path) {
        // Deletes the folder tree depth first; a path that is not an existing directory is left
        // alone.
        File directory = new File(path);
        //Check if directory is accessible
        if (!directory.isDirectory() || !directory.exists()) {
            return;
        }

        //Run through the content of the folder and delete each file
        for (File child : Objects.requireNonNull(directory.listFiles())) {
            if (!child.exists())
                continue;

            //Delete sub folders and their contents
            if (child.isDirectory()) {
                deleteDirectory(child.getAbsolutePath());
            }
            //Delete files
            else if (child.delete()) {
                Log.i(LOG, "The file: \"" + child.getAbsolutePath() + "\" has been successfully deleted");
            } else {
                Log.e(LOG, "There was an error deleting the file: " + child.getAbsolutePath());
            }
        }

        //Delete folder
        if (directory.delete()) {
            Log.i(LOG, "The directory: \"" + path + "\" has been successfully deleted");
        } else {
            Log.e(LOG, "There was an error deleting the directory: " + path);
        }
    }

    private void actionsOnCancel() {
        // Acts only while the most recently started task is not cancelled, so a second cancel
        // after the first does nothing.
        if (downloadImg != null && !downloadImg.isCancelled()) {
            cancelDownloadInstances();
            pbDialog.dismiss();

            //Delete files/folder
            if (!downloadFinished)
                deleteDirectory(rootPath);
        }
    }

    private void onDownloadFinish() {
        downloadFinished = true;
        // Keeps the pause caused by the dismissal below from being treated as a user cancel.
        cancelOnPause = true;
        // Skips dismissing when the fragment manager is already destroyed.
        if (pbDialog != null && !fm.isDestroyed()) {
            pbDialog.dismiss();
        }
    }

    private void cancelDownloadInstances() {
        for (Map.Entry<Integer, DownloadImg> item : downloadInstances.entrySet()) {
            // Each stored task is cancelled with interruption allowed; a null value ends the loop.
            DownloadImg instance = downloadInstances.get(item.getKey());
            if (instance == null)
                break;
            instance.cancel(true);
        }
    }


    private long getFreeSpaceInternalStorage() {
        // Measures the free space of the partition that holds the app's internal files directory.
        File externalFilesDir = new File(context.getFilesDir().getAbsoluteFile().toString());
        return externalFilesDir.getFreeSpace();
    }

    private static class DownloadImg extends AsyncTask<Object, Integer, Boolean> {

        private OnDownload onDownload;
        /**
         * Starts as DOWNLOAD_ERROR, so a generic IOException, which does not change it, reports
         * that code.
         */
        private int downloadError = DOWNLOAD_ERROR;

        public void setOnDownloadListener(OnDownload listener) {
            onDownload = listener;
        }

        public DownloadImg() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressLint("WrongThread")
        @Override
        protected Boolean doInBackground(Object... params) {
            // A task cancelled before it starts returns true, so onPostExecute reports no error
            // for it.
            if (isCancelled()) {
                return true;
            }

            WISFile file = (WISFile) params[0];
            String urlToDownload = file.getUrl();
            String dirLocation = file.getDirLocation();
            int size = (int) params[1];
            long freeSpace = (long) params[2];

            try {
                URL url = new URL(urlToDownload);
                URLConnection connection = url.openConnection();
                // The connection is used only for the content length, which is -1 when the server
                // does not send it; the data is read through a second stream from url.openStream.
                connection.connect();
                int lenghtOfFile = connection.getContentLength();

                InputStream is = new BufferedInputStream(url.openStream());
                // The path is the folder text joined directly to the file name, so the storage
                // location needs its trailing separator.
                OutputStream os = new FileOutputStream(dirLocation + file.getName());

                //Check if there is enough free space on the device
                if (freeSpace < lenghtOfFile) {
                    downloadError = STORAGE_ERROR;
                    return false;
                }

                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = is.read(data)) != -1) {
                    // Per-chunk progress only for a single file of known length; with 512 of 2048
                    // bytes read it publishes 512 * 100 / 2048 = 25, and the long total keeps the
                    // multiplication from overflowing.
                    if (size == 1 && lenghtOfFile > 0) {
                        total += count;
                        publishProgress((int) (total * 100 / lenghtOfFile));
                    }
                    os.write(data, 0, count);
                }

                // With several files the task reports its position as a share of the count, so
                // file 2 of 4 publishes 2 * 100 / 4 = 50 and the last file publishes 100.
                if (size > 1) {
                    int progress = file.getPosition() * 100 / size;
                    publishProgress(progress);
                } else if (lenghtOfFile <= 0) {
                    publishProgress(100);
                }

                os.flush();
                os.close();
                is.close();

            } catch (MalformedURLException e) {
                downloadError = DOWNLOAD_ERROR;
                e.printStackTrace();
                return false;
            } catch (InterruptedIOException e) {
                downloadError = DOWNLOAD_ERROR;
                return false;
            } catch (FileNotFoundException e) {
                downloadError = FILE_NOT_FOUND_ERROR;
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;

            }
            return true;

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            if (onDownload != null) {
                onDownload.onProgressUpdate(progress[0]);
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Only failures are reported; a cancelled task gets onCancelled instead of
            // onPostExecute, so cancelling raises no error callback.
            if (!result && onDownload != null) {
                onDownload.onError(downloadError);
            }
        }

        public interface OnDownload {
            void onProgressUpdate(int progress);

            void onError(int error);
        }

    }

    /**
     * Callbacks for the caller of download: user pause, user cancel, a task error code, and
     * completion of all files.
     */
    public interface OnDownload {
        void onPause();

        void onCancel();

        void onError(int error);

        void onFinish();
    }

    private HashMap<Integer, WISFile> getFilesMap(ArrayList<WISDownloaderConf> configurations) {
        HashMap<Integer, WISFile> listOfFiles = new HashMap<>();
        // Positions start at 1 and grow only for accepted URLs, so kept files are numbered 1..n
        // with no gaps, which the progress formula relies on.
        int i = 1;

        for (WISDownloaderConf configuration : configurations) {
            // URLs rejected by URLUtil.isValidUrl are logged and skipped.
            if (!isValidUrl(configuration.getUrl()))
                continue;

            imgIds.add(i);
            WISFile image = new WISFile();
            image.setName(getFileNameUrl(configuration.getUrl()));
            image.setUrl(configuration.getUrl());
            image.setDirLocation(configuration.getStorageLocation());
            image.setPosition(i);
            listOfFiles.put(i, image);
            i++;
        }

        return listOfFiles;
    }


    private String getFileNameUrl(final String url) {
        String filename = url;
        if (url == null || url.length() == 0) {
            return "";
        }
        // Cuts the query at the last '?' (unless it is the first character), then keeps the text
        // after the last separator, so "path/to/b.pdf?v=2" becomes "b.pdf".
        int position = filename.lastIndexOf('?');
        if (position > 0) {
            filename = filename.substring(0, position);
        }
        position = filename.lastIndexOf(File.separatorChar);
        if (position >= 0) {
            filename = filename.substring(position + 1);
        }
        return filename;
    }

    /**
     * 100 is the dialog's maximum and the value a task publishes when the last file, or a single
     * file, completes.
     */
    private int getMaxForDialog() {
        return 100;
    }
}
