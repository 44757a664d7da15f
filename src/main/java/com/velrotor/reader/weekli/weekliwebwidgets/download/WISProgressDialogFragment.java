/*
 * Modal dialog fragment that shows a progress bar, a percentage text and a cancel button for a
 * download. It passes its own onStart and onPause, and taps on the cancel text, to one registered
 * OnProgressDialogListeners. The progress setters do nothing until onCreateView has found the
 * views.
 */
package com.velrotor.reader.weekli.weekliwebwidgets.download;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.velrotor.reader.weekli.R;

public class WISProgressDialogFragment extends DialogFragment {

    /**
     * Tag used when the fragment is shown through the FragmentManager.
     */
    public final String PB_DIALOG_TAG = "pbDialog";
    private TextView tvProgress;
    private ProgressBar pbImgDownload;
    private OnProgressDialogListeners onFragmentListeners;

    public WISProgressDialogFragment() {
    }

    public static WISProgressDialogFragment newInstance() {
        return new WISProgressDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_progress_dialog, container, false);

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Touches outside the dialog do not close it; cancel goes through the cancel text.
            dialog.setCanceledOnTouchOutside(false);
            //Remove title bar
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        pbImgDownload = view.findViewById(R.id.pbImgDownload);
        tvProgress = view.findViewById(R.id.tvDownloadProgress);

        TextView tvDownloadCancel = view.findViewById(R.id.tvDownloadCancel);
        tvDownloadCancel.setOnClickListener(view1 -> {
            if (onFragmentListeners != null) {
                onFragmentListeners.onCancel();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // tvProgress is set only in onCreateView, so the listener's onStart runs only once the
        // views exist.
        if (tvProgress != null) {
            if (onFragmentListeners != null) {
                onFragmentListeners.onStart();
            }
        }
    }

    @Override
    public void onPause() {
        // The listener is told before the fragment finishes pausing, both when the dialog is
        // dismissed and when the screen goes to the background.
        if (onFragmentListeners != null) {
            onFragmentListeners.onPause();
        }
        super.onPause();
    }

    public interface OnProgressDialogListeners {
        void onStart();

        void onPause();

        void onCancel();
    }

    public void setOnFragmentListeners(OnProgressDialogListeners listeners) {
        onFragmentListeners = listeners;
    }

    public void setMax(int max) {
        if (pbImgDownload == null)
            return;
        pbImgDownload.setMax(max);
    }

    public void setProgress(int progress) {
        if (pbImgDownload == null)
            return;
        pbImgDownload.setProgress(progress);
    }

    public void setProgressText(int progress) {
        if (tvProgress != null) {
            // The percentage is formatted into the download_percentage string resource.
            tvProgress.setText(getString(R.string.download_percentage, progress));
        }
    }

    public ProgressBar getProgressBar() {
        return pbImgDownload;
    }
}
