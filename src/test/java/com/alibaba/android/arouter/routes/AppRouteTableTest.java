package com.alibaba.android.arouter.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.circle.ClubVoteCreateActivity;
import com.telvavex.mkyd.ui.circle.fragment.ClubVoteCreateFragment;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Creating a single-choice vote: the club's vote fragment routes "/app/activity/ClubVoteCreate"
 * through the app's route table, which must start the vote-creation screen with the club id and
 * the vote kind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppRouteTableTest {

    /** An app screen to hold the fragment, as the club detail screen does. */
    public static class Host extends RxAppCompatActivity {
    }

    @Test
    public void singleVoteButtonStartsVoteCreationWithTheClubAndKind() {
        Application app = RuntimeEnvironment.getApplication();
        // The router has to be initialised before the click, because the fragment's button
        // navigates through ARouter and not through the host.
        ARouter.init(app);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ClubVoteCreateFragment.newInstance("42"))
                .commitNow();

        // The start is read from the application's shadow, not the host's, because the router
        // starts the screen and the host does not.
        host.findViewById(R.id.t_single_create).performClick();

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ClubVoteCreateActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("42", started.getStringExtra("clubId"));
        assertTrue(started.getBooleanExtra("isSingle", false));
        // Only the single-choice button is clicked here, so isSingle must be true and the title
        // must be the single-vote one.
        assertEquals("新建单选投票", started.getStringExtra("titleName"));
    }
}
