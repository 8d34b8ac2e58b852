package com.telvavex.mkyd.ui.circle;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static com.telvavex.mkyd.testing.AppTestRule.withText;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** What the club job tests share: a club's home with its plug row. */
public final class ClubScreens {
    private ClubScreens() {
    }

    /** Opens a club's home as the desk and search do, and waits for its plug row. */
    public static CircleDetailActivity openClub(String clubId) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class).putExtra("clubId", clubId);
        CircleDetailActivity club = Robolectric.buildActivity(CircleDetailActivity.class, open).setup().get();
        // The plug row belongs to the IM SDK's layout, hence that library's R id.
        RecyclerView plugs = club.findViewById(com.dravitro.imsdk.R.id.rvInputAbove);
        // An empty adapter would leave tapPlug nothing to find, so the wait is for at least one
        // plug.
        waitFor(() -> plugs.getAdapter() != null && plugs.getAdapter().getItemCount() > 0);
        return club;
    }

    /** Taps the plug of that name in the club's plug row. */
    public static void tapPlug(CircleDetailActivity club, String name) {
        RecyclerView plugs = club.findViewById(com.dravitro.imsdk.R.id.rvInputAbove);
        // A folded row shows four plugs and 展开 (unfold); the others are behind it.
        if (withText(plugs, name) == null && withText(plugs, "展开") != null) {
            click(plugs.findContainingItemView(withText(plugs, "展开")));
            // 100 ms lets the unfolded row lay out before the plug is searched again.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        click(plugs.findContainingItemView(withText(plugs, name)));
    }
}
