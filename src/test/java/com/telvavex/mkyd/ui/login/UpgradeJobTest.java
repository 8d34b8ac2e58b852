/*
 * Checks the upgrade prompt by faking the installed version in AppConstants.VersionName before the
 * main screen starts, so the main screen's version check compares that value with the versions the
 * server offers. Each test logs in as the seed user, moves on to the main screen, and gets the
 * prompt through upgradeDialog. Version 1.9.0 is expected to fall below the minimum, and 2.3.0 to
 * fall between the minimum and the notify version.
 */
package com.telvavex.mkyd.ui.login;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.next;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.view.View;

import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.login.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * Version upgrade: on the main screen the app asks the server for the versions on offer.
 * Below the minimum version the update is forced (no way to cancel; "update" downloads the new
 * package); between the minimum and the notify version it may be put off.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeJobTest {
    @Rule
    public final AppTestRule app = new AppTestRule();

    /**
     * The prompt appears only after the server answers, so this polls until the newest dialog is a
     * PromptCenterDialog; any other dialog shown first keeps the wait going.
     */
    private static PromptCenterDialog upgradeDialog() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromptCenterDialog);
        return (PromptCenterDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void belowMinimumVersionTheUpdateIsForced() throws Exception {
        // Set before next(...), so the main screen sees this version when it runs its check.
        AppConstants.VersionName = "1.9.0";
        MainActivity main = next(app.logIn(AppTestRule.PHONE));
        Dialog dialog = upgradeDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // A forced update hides cancel, and because the dialog is not cancelable, back-press
        // cannot dismiss it either.
        assertEquals(View.GONE, dialog.findViewById(R.id.t_cancel).getVisibility());

        click(dialog.findViewById(R.id.t_ok));
        ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one download request is made, and it points at the package under the server's
        // base URL.
        assertEquals(1, downloads.getRequestCount());
        assertEquals(app.server.baseUrl() + "files/app-release.apk",
                shadowOf(downloads.getRequest(0)).getUri().toString());
        // The dialog stays up after the update is started, so a forced update cannot be left.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void belowNotifyVersionTheUpdateMayBePutOff() throws Exception {
        AppConstants.VersionName = "2.3.0";
        MainActivity main = next(app.logIn(AppTestRule.PHONE));
        Dialog dialog = upgradeDialog();
        click(dialog.findViewById(R.id.t_cancel));
        // Cancel dismisses the prompt, and the main screen stays open.
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }
}
