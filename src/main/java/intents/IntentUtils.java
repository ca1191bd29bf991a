/*
 * Wraps the two intents that leave the app. Both start from the given activity and throw
 * ActivityNotFoundException when no app on the device handles them.
 */
package intents;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the intents that leave the app: a web page or an e-mail.
 */
public abstract class IntentUtils {

    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void sendEmail(Activity activity, String to, String subject, String text) {
        // SENDTO with a bare mailto: limits the choice to mail apps. The recipient goes in
        // EXTRA_EMAIL, which takes an array.
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(intent);
    }
}
