/*
 * Drives the notice list screen under Robolectric against the local backend replacement. It checks
 * that the list shows ten notices first, fetches further pages as it is scrolled to its end, and
 * opens the detail screen for a tapped row. The Screens rule opens each activity, and
 * SignedInServer starts the server and stores a signed-in session before each test. The second
 * test stops the server and restarts it on the same port, so that one page request fails and is
 * then retried from the list's footer.
 */
package com.prividor.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prividor.common.notice.CrmNotice;
import com.prividor.common.notice.CrmNoticeDetailActivity;
import com.prividor.common.notice.NoticeListActivity;
import com.prividor.schoolrunning.R;

import backend.BackendServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notice list pages through the server's notices and a tap opens the detail. */
@RunWith(RobolectricTestRunner.class)
public class NoticeListActivityTest {
    @Rule
    public final Screens screens = new Screens();
    @Rule
    public final SignedInServer backend = new SignedInServer();

    @Test
    public void pagesThroughTheNoticesAndOpensOne() {
        NoticeListActivity list = screens.open(NoticeListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        assertEquals(10, adapter.getData().size());

        // scrolling to the end asks for the next page until the server's total (25) is loaded
        for (int i = 0; i < 4; i++) {
            // Each pass scrolls the last row into view to reach the load-more footer, and idling
            // the main looper lets the request and its result run before the next pass. With ten
            // per page, 25 takes two more loads (10, 20, 25), and any pass after that must add
            // nothing.
            rv.scrollToPosition(adapter.getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(25, adapter.getData().size());
        // Index 0 holds issue 25, so the list is ordered newest first.
        CrmNotice newest = (CrmNotice) adapter.getData().get(0);
        assertEquals("体测安排（第25期）", newest.getTitle());

        // Row 0 must be laid out again before findViewHolderForAdapterPosition can return a holder
        // for it.
        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        // The detail screen is opened with the exact Intent the tap started, so it gets whatever
        // extras the list put in it.
        CrmNoticeDetailActivity detail = screens.open(CrmNoticeDetailActivity.class, open);
        assertEquals(newest.getTitle(), ((TextView) detail.findViewById(R.id.tv_notice_title)).getText().toString());
        assertEquals(newest.getContent(), ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgainFromTheFooter() throws Exception {
        NoticeListActivity list = screens.open(NoticeListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // The port is kept so that the restarted server answers at the URL SignedInServer already
        // stored.
        int port = backend.server.port();
        backend.server.stop();
        rv.scrollToPosition(adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // With the server stopped, the next-page request fails and the data stays at ten.
        assertEquals(10, adapter.getData().size());

        // The new server reuses the old one's state, so the notices and the signed-in session are
        // unchanged.
        backend.server = new BackendServer(backend.server.state()).start(port);
        // After the failure the last adapter position is the footer, and tapping it retries the
        // page. The retry adds items 11 to 20, and the first of them is issue 15 (25, counted down
        // by ten).
        rv.findViewHolderForAdapterPosition(adapter.getItemCount() - 1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, adapter.getData().size());
        assertEquals("补测通知（第15期）", ((CrmNotice) adapter.getData().get(10)).getTitle());
    }
}
