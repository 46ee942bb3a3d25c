/*
 * Lists bus route adjustment announcements from BusService ten per page, with a footer button that
 * loads the next page and a refresh button that reloads page one. loadData replaces the list and
 * adapter with page pageSeq, while loadMoreData raises pageSeq and rebuilds the shown list as the
 * first announcement of the last full load followed by the new page. announcementsList is the same
 * object the adapter shows, so a tapped position opens that announcement in
 * BusAnnouncementActivity_, with this screen's intent passed as the way back.
 */
package com.belnovio.traffic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnovio.traffic.R;
import com.belnovio.traffic.model.remote.BusAnnouncement;
import com.belnovio.traffic.service.AsyncCallback;
import com.belnovio.traffic.service.BusService;
import com.belnovio.traffic.view.AlwaysMarqueeTextView;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ItemClick;
import com.googlecode.androidannotations.annotations.NoTitle;
import com.googlecode.androidannotations.annotations.ViewById;

import java.util.List;

@EActivity(R.layout.announcement_list)
@NoTitle
public class BusAnnouncementListActivity extends BaseActivity implements
		AbsListView.OnScrollListener {
	private static final String TAG = BusAnnouncementListActivity.class
			.getSimpleName();

	@ViewById
	TextView title;
	@ViewById
	Button select;
	@ViewById
	ListView listView;

	private View loadMoreView;
	private TextView loadMoreButton;
	@Bean
	BusService busService;
	/**
	 * Shared with the adapter after each load, so clearing or refilling it here changes what the
	 * list shows.
	 */
	private List<BusAnnouncement> announcementsList;
	/**
	 * One-based page number sent to the service; select resets it to 1 and loadMoreData raises it
	 * before each request.
	 */
	private int pageSeq = 1;
	/**
	 * First item of the latest non-empty loadData page, kept at the top of the list after each
	 * load-more.
	 */
	private BusAnnouncement firstAnnouncement;
	private Handler handler = new Handler();
	private BusAdapter adapter;

	@AfterViews
	void afterView() {
		title.setText("线路调整");
		select.setBackgroundResource(R.drawable.shuaxin);
		select.setVisibility(View.VISIBLE);

		// The footer is added before any adapter is set, so getAdapter returns a
		// HeaderViewListAdapter wrapper, which clearList casts to.
		loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreButton = (TextView) loadMoreView
				.findViewById(R.id.loadMoreButton);
		loadMoreButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadMoreButton.setText("正在加载中...");
				// The 200 ms delay leaves the loading text visible first; loadMoreData only starts
				// the request, so this notify runs before the new page arrives and the success
				// callback notifies again.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						loadMoreData();
						adapter.notifyDataSetChanged();
						loadMoreButton.setText("查看更多...");
					}
				}, 200);
			}
		});

		listView.addFooterView(loadMoreView);

		loadData();
	}

	@Click
	void select() {
		// Refreshing returns to page 1 and replaces the whole list.
		pageSeq = 1;
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	void loadData() {
		busService.getBusAnnouncement(String.valueOf(pageSeq),
				"10",
				new AsyncCallback<List<BusAnnouncement>>() {
					@Override
					protected void start() {
						super.start();
						showProgressDialog();
					}

					@Override
					protected void success(List<BusAnnouncement> data) {
						hideProgressDialog();
						// The returned list object itself becomes the shared state that
						// initListAdapter hands to a new BusAdapter.
						announcementsList = data;
						// An empty page keeps the earlier first announcement; initListAdapter then
						// only clears the list.
						if (!data.isEmpty()) {
							firstAnnouncement = data.get(0);
						}
						Log.d(TAG, "#########: " + data.toString());
						initListAdapter(data);
					}

					@Override
					protected void failure(Throwable caught) {
						super.failure(caught);
						Log.d(TAG, "#########: failure");
						hideProgressDialog();
					}

				});

	}

	@ItemClick
	void listViewItemClicked(int position) {
		// The position is looked up in announcementsList, the list the adapter shows.
		BusAnnouncement announcement = announcementsList.get(position);
		Intent intent = new Intent(this, BusAnnouncementActivity_.class);
		intent.putExtra("announcement", announcement);
		intent.putExtra("backIntent", getIntent());
		startActivityAsView(intent);
	}

	void loadMoreData() {
		pageSeq = pageSeq + 1;
		busService.getBusAnnouncement(String.valueOf(pageSeq),
				"10",
				new AsyncCallback<List<BusAnnouncement>>() {
					@Override
					protected void start() {
						super.start();
					}

					@Override
					protected void success(List<BusAnnouncement> data) {
						// Clearing empties the adapter's list too, as it is the same object.
						// Example: page 1 gives A to J, so firstAnnouncement is A; page 2 with K
						// to T makes the list A, K to T (11 items), and page 3 then replaces K to
						// T with its own items.
						announcementsList.clear();
						announcementsList.add(firstAnnouncement);
						announcementsList.addAll(data);
						Log.d(TAG, "##############:data: " + data.size());
						// The adapter shows the list that item clicks read: firstAnnouncement
						// followed by the new page.
						adapter.changeData(announcementsList);
						adapter.notifyDataSetChanged();

						loadMoreButton.setText("查看更多...");
					}

					@Override
					protected void failure(Throwable caught) {
						super.failure(caught);
					}

				});
	}

	void initListAdapter(List<BusAnnouncement> announcementsList) {
		clearList();
		// A null or empty page sets no new adapter, leaving only the list emptied by clearList.
		if (announcementsList != null && !announcementsList.isEmpty()) {
			adapter = new BusAdapter(this, announcementsList);
			listView.setAdapter(adapter);
		}
	}

	void clearList() {
		// getAdapter returns null before the first setAdapter, so nothing is cleared on the first
		// load.
		HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) listView
				.getAdapter();
		if (listAdapter != null) {
			// The wrapped adapter is stored back into the field, so later loadMoreData calls use
			// it.
			adapter = (BusAdapter) listAdapter.getWrappedAdapter();
			if (adapter != null) {
				adapter.clear();
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	class BusAdapter extends BaseAdapter {
		private Context context;
		private List<BusAnnouncement> list;

		public BusAdapter(Context context, List<BusAnnouncement> list) {
			super();
			this.context = context;
			this.list = list;
		}

		public void clear() {
			// Empties the list object passed in, not a copy, so whoever else holds that list sees
			// it empty.
			list.clear();
		}

		public void changeData(List<BusAnnouncement> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are just positions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BusAnnouncement busAnnouncement = list.get(position);
			ViewHolder holder;
			// A row view is inflated only when no recycled one is given; the ViewHolder in its tag
			// caches the child lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.announcement_item, null);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.content = (AlwaysMarqueeTextView) convertView
						.findViewById(R.id.content);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.time.setText(busAnnouncement.getInfoTime());
			holder.content.setText(busAnnouncement.getInfoTitle());

			return convertView;
		}
	}

	class ViewHolder {
		TextView time;
		AlwaysMarqueeTextView content;
	}

	@Override
	public void onBackPressed() {
		// The back key opens BusStationActivity_ instead of closing this screen.
		Intent intent = new Intent(this, BusStationActivity_.class);
		startActivityAsView(intent);
	}
}
