/*
 * Shows a long toast with the download error message when the observed error is non-null and the
 * coloring fragment's errorShown flag is false.
 */
package app.coloring.ui;

import androidx.lifecycle.Observer;

import android.widget.Toast;

import com.renlenex.coloring.R;
import com.renlenex.coloring.fragment.ColoringFragment;

public final class DownloadErrorObserver<T> implements Observer<T> {
    public final ColoringFragment fragment;

    public DownloadErrorObserver(ColoringFragment coloringFragment) {
        this.fragment = coloringFragment;
    }

    @Override
    public void onChanged(Object obj) {
        Throwable it = (Throwable) obj;
        // A null value shows nothing, and so does any error that arrives while errorShown is true.
        if ((it != null) && !this.fragment.errorShown) {
            Toast.makeText(this.fragment.getContext(), R.string.download_error_message, Toast.LENGTH_LONG).show();
        }
    }
}
