/*
 * Opens the mail app with a fixed recipient, a fixed subject and an empty body for a feature
 * request.
 */
package feedback;

import android.app.Activity;

import intents.IntentUtils;

/**
 * Starts the feature-request feedback, an e-mail to the team.
 */
public abstract class FeedbackLauncher {

    public static void launch(Activity activity) {
        IntentUtils.sendEmail(activity, "team@app.example", "[Pong Fader] Feature request", "");
    }
}
