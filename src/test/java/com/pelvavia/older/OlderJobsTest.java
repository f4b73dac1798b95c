/*
 * Robolectric tests that drive older screens end to end against a local ReplacementServer. Each
 * test builds a service, activity or fragment, acts on it as a user would, and checks the visible
 * views or the Intent it starts. Tests that need server data poll with waitFor, which pumps the
 * paused main looper until a view condition holds. The find helper reaches widgets inside the
 * custom search view by their type.
 */
package com.pelvavia.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.pelvavia.R;
import com.pelvavia.activity.AddWatchListActivity;
import com.pelvavia.activity.AnnouncementDetailActivity;
import com.pelvavia.activity.SearchActivity;
import com.pelvavia.activity.SubscriptionActivity;
import com.pelvavia.app.PelvaViaApplication;
import com.pelvavia.data.remote.models.Company;
import com.pelvavia.database.DatabaseManager;
import com.pelvavia.fragment.UserInfoFragment;
import com.pelvavia.model.Client;
import com.pelvavia.sections.company_detail.CompanyDetailActivity;
import com.pelvavia.sections.notification.fcm.NotificationService;
import com.pelvavia.server.ReplacementServer;
import com.pelvavia.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * One test a job for the older screens the program reaches, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelvaViaApplication.class)
public class OlderJobsTest {
    /**
     * Static, so the server starts once when the class loads and every test shares it; nothing
     * here resets its data between tests, and the asserted titles and errors come from what it
     * holds.
     */
    private static final ReplacementServer server = TestServer.start();

    /** Runs the main looper until the condition holds (network replies arrive on OkHttp's threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of idling and a 20 ms sleep, about four seconds, ending early once
        // the condition is true; it never fails on its own, so a timeout shows up in the caller's
        // next assertion.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs whatever the reply that met the condition posted, or drains the looper
        // once more when the wait ran out.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void announcementPushOpensItsDetailFetchedFromTheServer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // setupService creates the service and runs onCreate, so onMessageReceived can be called
        // directly with a data-only message.
        NotificationService service = Robolectric.setupService(NotificationService.class);
        // The payload asks for an announcement with id 501; the test expects the service to post
        // the notification under that same id and to point it at AnnouncementDetailActivity.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm")
                .addData("title", "Book closure")
                .addData("body", "AGM notice")
                .addData("type", "announcement")
                .addData("id", "501")
                .addData("companyCode", "ALPB")
                .build());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(nm).getNotification(501);
        assertNotNull(posted);
        // getSavedIntent reads back the Intent wrapped in the PendingIntent, which is what tapping
        // the notification would launch.
        Intent opened = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(AnnouncementDetailActivity.class.getName(), opened.getComponent().getClassName());

        // Starting the screen with the notification's own Intent proves its extras are enough to
        // fetch the announcement; the long title asserted below comes from the server, not from
        // the push's short title.
        AnnouncementDetailActivity detail = Robolectric.buildActivity(AnnouncementDetailActivity.class, opened).setup().get();
        TextView title = detail.findViewById(R.id.txtAnnouncementTitle);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("Book closure for the 66th annual general meeting", title.getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnShowPdf).getVisibility());
    }

    @Test
    public void announcementUnknownToTheServerShowsTheError() throws Exception {
        // Id 999 is expected to be unknown to the server, so the fetch fails.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnnouncementDetailActivity.class)
                .putExtra("id", 999).putExtra("companyCode", "ALPB");
        AnnouncementDetailActivity detail = Robolectric.buildActivity(AnnouncementDetailActivity.class, intent).setup().get();
        View error = detail.findViewById(R.id.layoutErrorLoading);
        // The wait is on the error layout rather than the title, and the text shown must be the
        // generic internal-error string.
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(detail.getString(R.string.text_internal_error),
                ((TextView) detail.findViewById(R.id.txtErrorLoading)).getText().toString());
    }

    @Test
    public void companySearchOpensTheChosenCompany() {
        Context app = RuntimeEnvironment.getApplication();
        // Stores two companies in the local table, so the typed query can narrow the list to one
        // match.
        DatabaseManager.getInstance(app).storeAllCompanies(Arrays.asList(
                new Company(101, "Alpine Bank Limited", 1, "ALPB"),
                new Company(102, "Bhairav Bank Limited", 1, "BRVB")));
        Intent intent = new Intent(app, SearchActivity.class).putExtra(SearchActivity.SEARCH_TYPE, SearchActivity.SEARCH_COMPANY);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        View searchView = search.findViewById(R.id.customSearchView);
        // The search view's children are found by type; no wait follows the text change, so the
        // filtered adapter must already hold the match at position 0.
        find(searchView, android.widget.EditText.class).setText("bhairav");
        RecyclerView list = find(searchView, RecyclerView.class);
        // The list is not laid out on its own in this test, so measuring and laying it out at a
        // fixed size creates the view holders; without it findViewHolderForAdapterPosition(0)
        // returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The shadow records the started Intent instead of launching it; the extra code must carry
        // the chosen company's symbol.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(CompanyDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("BRVB", next.getStringExtra("code"));
    }

    @Test
    public void subscriptionPageShowsItsTitle() {
        SubscriptionActivity page = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        assertEquals(page.getString(R.string.text_subscription), page.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void profileEditIconOpensTheEditDialogForThatField() {
        // UserInfoFragment is a Hilt fragment, so any Hilt activity can host it.
        ActivityController<AddWatchListActivity> controller = Robolectric.buildActivity(AddWatchListActivity.class).setup();
        AddWatchListActivity host = controller.get();
        // The user type is the localized institutional label, which the dialog is expected to map
        // to rb_institutional.
        Client client = new Client("7", "Ram Sharma", "ram@example.com", "9800000000");
        client.setUserType(host.getString(R.string.text_institutional));
        UserInfoFragment info = UserInfoFragment.getInstance(client);
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, info).commitNow();

        info.getView().findViewById(R.id.fiEditInvestorType).performClick();
        // Idling runs the posted dialog show, after which the dialog is found by the tag
        // edit_dialog in the fragment's child manager.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment dialog = info.getChildFragmentManager().findFragmentByTag("edit_dialog");
        assertNotNull("no edit dialog shown", dialog);
        assertEquals(host.getString(R.string.text_change_investor_type),
                ((TextView) dialog.getView().findViewById(R.id.txt_eud_header)).getText().toString());
        assertTrue(((RadioButton) dialog.getView().findViewById(R.id.rb_institutional)).isChecked());

        // Rotated, the dialog comes back with its type and user.
        controller.recreate();
        // Recreation replaces the host, so the fragment and its dialog are looked up again from
        // the new activity; the radio state must come back from saved state.
        dialog = controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content).getChildFragmentManager().findFragmentByTag("edit_dialog");
        assertTrue(((RadioButton) dialog.getView().findViewById(R.id.rb_institutional)).isChecked());
    }

    /**
     * Depth-first search in child order that returns the first view of the given type, v itself
     * included, or null when the tree has none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T r = find(g.getChildAt(i), type);
                if (r != null) return r;
            }
        }
        return null;
    }
}
