package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Utility methods for common dialogs.
 */
public abstract class DialogHelper {
    /** Callback interface invoked upon confirmation choices. */
    public interface ConfirmListener { void onConfirmed(); }
    /** Callback interface for slider based dialogs. */
    public interface SeekListener {
        String formatValue(int value);
        void onValueSelected(int value);
    }

    /**
     * Displays a confirmation dialog with optional positive/negative buttons.
     * @param context the context used to create the dialog.
     * @param title the dialog title.
     * @param message the dialog message body.
     * @param positiveText the text for the positive button or {@code null}.
     * @param positiveListener listener invoked when positive button pressed.
     * @param negativeText the text for the negative button or {@code null}.
     * @param negativeListener listener invoked when negative button pressed.
     */
    public static void showConfirmDialog(Context context, String title, String message,
                                         String positiveText, ConfirmListener positiveListener,
                                         String negativeText, ConfirmListener negativeListener) {
        // A null context shows nothing and calls no listener.
        if (context == null) {
            return;
        }

        // The dialog holds listeners only weakly. The caller must keep a strong reference while
        // the dialog is open, otherwise a click just dismisses the dialog.
        WeakReference<ConfirmListener> positive = new WeakReference<>(positiveListener);
        WeakReference<ConfirmListener> negative = new WeakReference<>(negativeListener);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);

        // A null button text leaves that button out. If both are null, the dialog has no buttons.
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ConfirmListener l = positive.get();
                    if (l != null) { l.onConfirmed(); }

                    dialog.dismiss();
                }
            });
        }

        if (negativeText != null) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ConfirmListener l = negative.get();
                    if (l != null) { l.onConfirmed(); }

                    dialog.dismiss();
                }
            });
        }

        builder.create().show();
    }

    /**
     * Shows a dialog that presents a list of selectable text items.
     * @param context the context used to create the dialog.
     * @param title the dialog title text.
     * @param items the list of strings displayed in the dialog.
     * @param listener listener invoked when an item is selected.
     */
    public static void showListDialog(Context context, String title,
                                      final List items, DialogInterface.OnClickListener listener) {
        if (context == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);

        // Every entry must be a String, otherwise toArray throws ArrayStoreException. The array is
        // sized exactly, so toArray fills this array rather than allocating a new one.
        String[] array = new String[items.size()];
        // A no-op listener is still passed, because AlertDialog dismisses on an item tap only when
        // an item listener is set.
        if (listener == null) {
            builder.setItems((CharSequence[]) items.toArray(array),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {}
                    });
        } else {
            builder.setItems((CharSequence[]) items.toArray(array), listener);
        }

        builder.create().show();
    }

    /**
     * Presents a slider dialog allowing the user to choose a value.
     * @param context the context used to create the dialog.
     * @param title the dialog title text.
     * @param value the initial slider value.
     * @param maxValue the maximum slider value.
     * @param buttonLabel the label for the positive button.
     * @param listener listener notified of value changes.
     */
    public static void showSeekDialog(Context context, String title, int value, int maxValue,
                                      String buttonLabel, SeekListener listener) {
        if (context == null) {
            return;
        }

        WeakReference<SeekListener> l = new WeakReference<>(listener);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding is in pixels, not dp.
        layout.setPadding(6, 6, 6, 6);

        final TextView valueView = new TextView(context);
        valueView.setGravity(Gravity.CENTER_HORIZONTAL);
        // The text size is in sp.
        valueView.setTextSize(32);
        layout.addView(valueView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        );

        final SeekBar bar = new SeekBar(context);
        // The listener is attached before setMax and setProgress so those calls already refresh
        // the label.
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SeekListener sl = l.get();
                if (sl == null) {
                    // Once the listener has been collected, the raw progress number is shown.
                    valueView.setText(String.valueOf(progress));
                } else {
                    valueView.setText(sl.formatValue(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // The max must be set before the progress, because progress is clamped to the current max.
        // For example, value 150 with max 200 would become 100 under the default max.
        bar.setMax(maxValue);
        bar.setProgress(value);
        layout.addView(bar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        );

        // setProgress fires no callback when the progress does not change (value 0 on a fresh
        // bar), so the initial label is set here.
        if (listener == null) {
            valueView.setText(String.valueOf(value));
        } else {
            valueView.setText(listener.formatValue(value));
        }

        builder.setView(layout);
        builder.setPositiveButton(buttonLabel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SeekListener sl = l.get();
                if (sl != null) {
                    // This reports the bar's progress at click time, already clamped to
                    // 0..maxValue, not the initial value.
                    sl.onValueSelected(bar.getProgress());
                }

                dialog.dismiss();
            }
        });

        builder.create().show();
    }
 }
