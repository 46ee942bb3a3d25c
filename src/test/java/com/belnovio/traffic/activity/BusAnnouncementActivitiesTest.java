/*
 * Tests the announcement screens opened by main's second tab: the paged list, refresh, load more,
 * and the detail screen with its back button. `setUp` opens the list, whose first load runs under
 * a progress dialog. Every test waits for that load before acting. The list's count is always one
 * more than the announcements shown.
 */
package com.belnovio.traffic.activity;

import static com.belnovio.traffic.Apps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnovio.traffic.Apps;
import com.belnovio.traffic.R;
import com.belnovio.traffic.model.remote.BusAnnouncement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BusAnnouncementActivitiesTest {

	private MainActivity_ main;
	/**
	 * List screen opened in `setUp`; the back test checks that the very same instance comes back.
	 */
	private Activity list;
	private ListView rows;

	@Before
	public void setUp() throws Exception {
		Apps.reset();
		main = Apps.launchMain();
		list = Apps.show(main, () -> main.findViewById(R.id.menu2_button).performClick(), BusAnnouncementListActivity_.class);
		rows = (ListView) list.findViewById(R.id.listView);
	}

	private View row(int position) {
		// Builds a fresh row from the adapter, so texts can be read without laying out the list.
		return rows.getAdapter().getView(position, null, rows);
	}

	/** Waits for a page of rows, shown under a progress dialog that is gone once they are in. */
	private void waitForPage(int count) {
		// The latest dialog must be the load's progress dialog. Waiting until it hides means the
		// page is in, and the count is then checked as `count` rows plus one.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		Apps.waitFor(() -> !progress.isShowing());
		assertEquals(count + 1, rows.getCount());
	}

	private Activity open(int position) {
		return Apps.show(main, () -> rows.performItemClick(null, position, 0), BusAnnouncementActivity_.class);
	}

	@Test
	public void listShowsTheNewestPageAndRefreshLoadsItAgain() {
		waitForPage(10);
		assertEquals("线路调整", text(list, R.id.title));
		// The first row is the newest announcement, shown with its time and title.
		assertEquals("2014-05-18 09:30", text(row(0), R.id.time));
		assertEquals("关于12路、35路线路调整的通知", text(row(0), R.id.content));
		assertEquals("关于34路临时停运的通知", text(row(9), R.id.content));
		View refresh = list.findViewById(R.id.select);
		assertEquals(View.VISIBLE, refresh.getVisibility());
		// The refresh button is shown with the `shuaxin` drawable as its background.
		assertEquals(R.drawable.shuaxin, shadowOf(refresh.getBackground()).getCreatedFromResId());

		Object firstLoad = rows.getAdapter();
		// Clearing recorded dialogs makes `waitForPage` find the refresh's own progress dialog;
		// otherwise the old, already hidden dialog would let it pass at once.
		ShadowDialog.reset();
		refresh.performClick();
		waitForPage(10);
		// Refresh installs a new adapter rather than refilling the old one, and the newest
		// announcement is first again.
		assertNotSame(firstLoad, rows.getAdapter());
		assertEquals("关于12路、35路线路调整的通知", text(row(0), R.id.content));
	}

	@Test
	public void refreshWithNoAnnouncementsEmptiesTheList() throws Exception {
		waitForPage(10);
		// Points the server at an empty temp file. A refresh then leaves no announcements, so the
		// count drops to 1.
		Apps.withServer(Files.createTempFile("no-announcements", ".txt"), () -> {
			ShadowDialog.reset();
			list.findViewById(R.id.select).performClick();
			waitForPage(0);
		});
	}

	@Test
	public void loadMoreShowsTheNextPageAndOpensTheRowShown() {
		waitForPage(10);
		TextView more = (TextView) list.findViewById(R.id.loadMoreButton);
		more.performClick();
		// While page 2 loads, the button reads 正在加载中..., and it goes back to 查看更多... when the load
		// is done.
		assertEquals("正在加载中...", more.getText().toString());
		// Runs main-looper work queued for the next 200 ms, so the load's posted steps get to run
		// before the wait.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		// The first announcement stays on top of the two of page 2.
		Apps.waitFor(() -> rows.getCount() == 4);
		assertEquals("查看更多...", more.getText().toString());
		assertEquals("关于12路、35路线路调整的通知", text(row(0), R.id.content));
		assertEquals("关于28路、1路增加车辆的通知", text(row(1), R.id.content));
		assertEquals("关于35路春节运营安排的通知", text(row(2), R.id.content));

		// The second row's detail shows 28、1, taken from its title 关于28路、1路增加车辆的通知.
		assertEquals("28、1", text(open(1), R.id.line));
	}

	@Test
	public void loadMorePastTheLastPageKeepsTheFirstAnnouncement() {
		waitForPage(10);
		TextView more = (TextView) list.findViewById(R.id.loadMoreButton);
		// The first load more gives 4 (three rows plus one). The second goes past the last page
		// and gives 2, leaving only the first announcement.
		for (int count : new int[] { 4, 2 }) {
			more.performClick();
			ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
			Apps.waitFor(() -> rows.getCount() == count);
		}
		assertEquals("关于12路、35路线路调整的通知", text(row(0), R.id.content));
	}

	@Test
	public void detailShowsTheLinesReasonDateAndPlanAndBackReturnsToTheList() {
		waitForPage(10);
		// The detail screen's decor view is used to look up its views.
		View detail = open(0).getWindow().getDecorView();
		assertEquals("调整细节", text(detail, R.id.title));
		assertEquals("12、35", text(detail, R.id.line));
		// The reason runs from the start of the content to the comma after the date. The date is
		// picked out of it, and the plan runs from 具体调整方案如下 up to 特此通知.
		assertEquals("因地铁二号线东延线施工，自二〇一四年五月二十日起对12路、35路进行调整，", text(detail, R.id.reason));
		assertEquals("二〇一四年五月二十日", text(detail, R.id.date));
		assertEquals("具体调整方案如下：12路改经蜀都大道，35路起点站迁至火车北站。特此通知", text(detail, R.id.content));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.back).getVisibility());

		// Back must bring back the same list instance (`==`), not a new copy of it.
		assertTrue(list == Apps.show(main, () -> detail.findViewById(R.id.back).performClick(), BusAnnouncementListActivity_.class));
	}

	@Test
	public void detailOfAnUnmarkedAnnouncementShowsAllOfItAsTheReason() {
		// The announcement has no markers, and `backIntent` carries the list's intent for the back
		// button.
		BusAnnouncement plain = new BusAnnouncement();
		plain.setInfoTitle("关于线路调整的通知");
		plain.setInfoContent("28路于2014年5月20日调整。");
		Intent intent = new Intent(main, BusAnnouncementActivity_.class).putExtra("announcement", plain)
				.putExtra("backIntent", list.getIntent());
		View detail = Apps.show(main, () -> main.startActivityAsView(intent), BusAnnouncementActivity_.class)
				.getWindow().getDecorView();
		// With no markers the whole content becomes the reason, and line, date and plan stay
		// empty.
		assertEquals("", text(detail, R.id.line));
		assertEquals("28路于2014年5月20日调整。", text(detail, R.id.reason));
		assertEquals("", text(detail, R.id.date));
		assertEquals("", text(detail, R.id.content));
	}
}
