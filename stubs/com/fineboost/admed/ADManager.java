// Stand-in for the fineboost ad SDK's ADManager: the exit prompt (an AlertDialog: Yes -> onExit,
// No or back -> onNo) and exit, which finishes the activity.
package com.fineboost.admed;

import android.app.Activity;
import android.app.AlertDialog;

import com.fineboost.admed.exit.ExitListener;

public final class ADManager {
    private ADManager() {}

    public static void showExit(Activity activity, ExitListener listener) {
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Yes", (dialog, which) -> listener.onExit())
                .setNegativeButton("No", (dialog, which) -> listener.onNo())
                .setOnCancelListener(dialog -> listener.onNo())
                .show());
    }

    public static void exit(Activity activity) {
        activity.finish();
    }
}
