/*
 * Shows a progress bar, a percentage, a size and a speed, using views from
 * platform_dialog_updating that update refreshes from byte counts. The constructor calls
 * update(-1, 0, 0) so the texts are filled before any data arrives.
 */
package com.sdk.platform.model.ui;

import android.app.Activity;
import android.text.format.Formatter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sdk.platform.R;

/**
 * Download progress of an update. Back does not close it; it closes itself once the download is
 * complete.
 */
public class UpdatingDialog extends BaseDialog {

    private final ProgressBar progressBar;
    private final TextView progressText;
    private final TextView sizeText;
    private final TextView speedText;

    public UpdatingDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        setContentView(R.layout.platform_dialog_updating);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressText = (TextView) findViewById(R.id.text_progress);
        sizeText = (TextView) findViewById(R.id.text_size);
        speedText = (TextView) findViewById(R.id.text_speed);
        // Progress is kept as a whole percentage from 0 to 100.
        progressBar.setMax(100);
        update(-1, 0, 0);
    }

    /**
     * @param total    bytes in all, -1 when unknown
     * @param complete bytes downloaded
     * @param speed    bytes per second
     */
    public void update(long total, long complete, long speed) {
        // With the total unknown or zero the bar stays at 0; otherwise, for example, complete
        // 2,500,000 of total 10,000,000 gives 2,500,000 × 100 / 10,000,000 = 25.
        final int progress = total > 0 ? (int) (complete * 100 / total) : 0;
        progressBar.setProgress(progress);
        progressText.setText(getContext().getString(R.string.platform_update_downloading) + " " + progress + "%");
        String size = Formatter.formatFileSize(getContext(), complete);
        // The total is appended only when known, giving "downloaded/total"; otherwise only the
        // downloaded size is shown.
        if (total > 0) {
            size += "/" + Formatter.formatFileSize(getContext(), total);
        }
        sizeText.setText(getContext().getString(R.string.platform_update_current_size, size));
        speedText.setText(getContext().getString(R.string.platform_update_current_speed, Formatter.formatFileSize(getContext(), speed)));
        // Closes only when the total is known and reached, and only while showing, so calling
        // update on a hidden dialog does nothing more.
        if (total > 0 && complete >= total && isShowing()) {
            dismiss();
        }
    }
}
