package com.pelvavia.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.app.PelvaViaApplication;
import com.pelvavia.fragment.NotificationFragment;
import com.pelvavia.helper.NewMenuManager;
import com.pelvavia.sections.main.MainActivity;
import com.pelvavia.server.ReplacementServer;
import com.pelvavia.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/**
 * The notification list (menu id 5), opened by MainActivity. Pending: MainActivity routes no
 * screen for id 5 yet, and the side menu layout types rlSearchViewLayout as a LinearLayout where
 * MenuFragment casts it to RelativeLayout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelvaViaApplication.class)
public class OlderNotificationMenuTest {
    private static final ReplacementServer server = TestServer.start();

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationMenuListsServerMessagesAndSwipeDeletesOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("redirectToSelectedMenuOption", NewMenuManager.NOTIFICATION_ID);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        NotificationFragment fragment = (NotificationFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        waitFor(() -> fragment.getMNotificationRecyclerViewAdapter().getItemCount() == 3);
        assertEquals(3, fragment.getMNotificationRecyclerViewAdapter().getItemCount());

        RecyclerView list = fragment.getMRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        fragment.getSomSimpleCallback().onSwiped(list.findViewHolderForAdapterPosition(0), 0);
        waitFor(() -> fragment.getMNotificationRecyclerViewAdapter().getItemCount() == 2);
        assertEquals(2, fragment.getMNotificationRecyclerViewAdapter().getItemCount());
        assertTrue(server.store().part("older").getAsJsonArray("notifications").size() == 2);
    }

}
