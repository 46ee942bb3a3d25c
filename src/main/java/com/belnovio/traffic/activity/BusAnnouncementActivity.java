/*
 * Shows one bus announcement passed in as an extra by splitting its content text with regular
 * expressions into a reason, a date and a plan section, and its title into a line list. The fields
 * are filled in onResume from the announcement's title and content, and both the back button and
 * the system back key start the intent passed in as backIntent.
 */
package com.belnovio.traffic.activity;

import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnovio.traffic.R;
import com.belnovio.traffic.model.remote.BusAnnouncement;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.NoTitle;
import com.googlecode.androidannotations.annotations.ViewById;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@EActivity(R.layout.announcement_content)
@NoTitle
public class BusAnnouncementActivity extends BaseActivity {

	@Extra
	BusAnnouncement announcement;
	/**
	 * The intent to return to; the list screen passes its own starting intent here.
	 */
	@Extra
	Intent backIntent;

	@ViewById
	TextView title;
	@ViewById
	TextView line;
	@ViewById
	TextView reason;
	@ViewById
	TextView date;
	@ViewById
	TextView content;
	@ViewById
	Button back;

	@AfterViews
	void afterView() {
		title.setText("调整细节");
		back.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();

		Log.d(TAG, "InfoPrev: " + announcement.getInfoPrev());
		Log.d(TAG, "InfoTitle: " + announcement.getInfoTitle());
		Log.d(TAG, "InfoContent: " + announcement.getInfoContent());

		// Filling the views in onResume refreshes them each time the screen comes back, and
		// announcement must already be set because every convert call reads it directly.
		reason.setText(convertReason(announcement.getInfoContent()));
		date.setText(convertDate(announcement.getInfoContent()));
		line.setText(convertLine(announcement.getInfoTitle()));
		content.setText(Html.fromHtml(convertContent(announcement
				.getInfoContent())));
	}

	@Click
	void back() {
		startActivityAsView(backIntent);
	}

	// 提取调整原因
	String convertReason(String content) {
		// The greedy match runs from the first "具体" to the last "方案如下", so only the text before
		// that block is kept; with no marker, split returns the whole content.
		return content.split("具体[\\s\\S]*方案如下")[0];
	}

	// 提取线路号，以“、”分隔
	String convertLine(String title) {
		// Each run of characters other than digits or '+' becomes one space. Every space left after
		// trim becomes "、", so "12路、35路" gives "12、35".
		String regEx = "[^\\d+]+";
		Pattern p = Pattern.compile(regEx);
		return p.matcher(title).replaceAll(" ").trim().replace(" ", "、");
	}

	// 从内容提取日期
	String convertDate(String content) {

		// Only Chinese numeral characters are accepted: four for the year, one or two for the
		// month and one to three for the day, and only the first match is returned.
		String regEx = "[〇一二三四五六七八九十]{4}年[〇一二三四五六七八九十]{1,2}月[〇一二三四五六七八九十]{1,3}日";

		Pattern p = Pattern.compile(regEx);

		Matcher m = p.matcher(content);

		// Without a date the result is empty.
		return m.find() ? m.group() : "";
	}

	// 提取调整方案内容
	String convertContent(String content) {
		// 提取关键字“方案如下”到“特此通”
		String regEx = "具体[\\s\\S]*方案如下[\\s\\S]*特此通[知|告]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(content);
		// As in convertDate, the result is empty when nothing matches.
		return m.find() ? m.group() : "";
	}

	@Override
	public void onBackPressed() {
		// The back key does the same as the back button: it starts backIntent rather than only
		// closing this screen.
		back();
	}

}
