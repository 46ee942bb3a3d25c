/*
 * Hosts child activities as embedded views inside one ViewFlipper and keeps its own stack of what
 * was opened, following the standard launch flags. Requests enter through startActivityAsView and
 * wait in a bounded intent queue. A background thread hands each request to the UI thread, where
 * the LocalActivityManager starts the child and its view is swapped in. The stack is then adjusted
 * for CLEAR_TOP, SINGLE_TOP and REORDER_TO_FRONT before the new task is pushed. Finishing a child
 * pops the stack, skips no-history entries and redisplays the entry below, or finishes the group
 * when nothing is left.
 */
package com.belnovio.traffic.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ViewFlipper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 二层Activity；页面仅显示一个Activity；注意：大多数的触发事件都是在二层Activity，但事件由顶层Activity处理
 * 由Android自带的Activity堆栈管理器管理
 *
 */
public abstract class PlaceHolderActivity extends ActivityGroup {

	private static final String TAG = PlaceHolderActivity.class.getSimpleName();

	/**
	 * Shared between the dispatch path, which pushes, trims and reorders it, and finishFromChild,
	 * which pops it.
	 */
	protected TaskStack taskStack = new TaskStack();
	// 阻塞队列，防止多线程的时候出现task stack会有问题
	private ArrayBlockingQueue<Intent> intentBlockingQueue = new ArrayBlockingQueue<Intent>(
			5);

	/**
	 * Created once on the first replaceView call. It loops until onDestroy interrupts it, taking
	 * queued intents one at a time, so view switches happen in arrival order.
	 */
	private Thread dispatchThread;

	/**
	 * 以View的方式启动新打开的Activity
	 * 
	 * @param intent
	 */
	void startActivityAsView(Intent intent) {
		// A child that is already shown handles the request itself; only when no child is shown
		// does the group queue the intent directly.
		IBaseActivity activity = (IBaseActivity) getCurrentActivity();
		if (activity == null) {
			replaceView(intent);
		} else {
			activity.startActivityAsView(intent);
		}
	}

	/**
	 * 以View的方式启动新打开的Activity
	 * 
	 * @param clazz
	 */
	void startActivityAsView(Class<?> clazz) {
		Intent intent = new Intent(this, clazz);
		startActivityAsView(intent);
	}

	/**
	 * 替换当前显示的Activity的布局（使用ActivityGroup的方式进行管理）
	 * 
	 * @param intent
	 *            要打开的Activity的Intent
	 */
	void replaceView(final Intent intent) {

		try {
			// put blocks the caller while five intents are waiting; if the wait is interrupted,
			// the intent is dropped and only a stack trace is printed.
			intentBlockingQueue.put(intent);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// 处理转发线程
		if (this.dispatchThread == null) {
			this.dispatchThread = new Thread(new Runnable() {
				@Override
				public void run() {
					while (true) {
						try {
							// take() blocks this background thread, and each intent is then posted
							// to the UI thread, so view and stack changes from dispatch run there
							// one after another.
							final Intent intent = intentBlockingQueue.take();
							replaceViewDirectly(intent);
						} catch (InterruptedException e) {
							e.printStackTrace();
							// An interrupt, as sent from onDestroy, ends the loop and the thread.
							return;
						}
					}
				}

				/**
				 * 直接打开要切换的Acitvity
				 */
				private void replaceViewDirectly(final Intent intent) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Every incoming intent gets SINGLE_TOP here, so a request for the
							// activity already on top replaces its stack entry instead of adding a
							// duplicate.
							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							Intent targetIntent = intent;
							LocalActivityManager lam = getLocalActivityManager();
							int flags = targetIntent.getFlags();
							// Reopens the saved intent of the latest entry with this id, or this
							// intent when none is stacked, and that intent's flags decide the steps
							// below.
							if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) > 0) {
								// 改为打开栈中最后一个同名Activity的Intent
								final Task lastTask = taskStack.lastRemove(getId(intent));
								targetIntent = lastTask == null ? intent : lastTask.getIntent();
								flags = targetIntent.getFlags();
							}
							// The child must be started before the stack is adjusted, because the
							// following steps key on the running activity's class name.
							setPlaceHolderView(targetIntent);
							Activity newActivity = lam.getCurrentActivity();

							if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) > 0) {
								// Example: the stack is [A,B,C] and the new activity is B;
								// clearTop pops C and B, leaving [A] before B is pushed again.
								taskStack.clearTop(newActivity);
							}
							if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) > 0) {
								taskStack.singleTop(newActivity);
							}
							if ((flags & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) > 0) {
								taskStack.reorderToFront(newActivity);
							}

							// The pushed task keeps the activity's own intent, which
							// finishFromChild later reopens and lastRemove can hand back.
							Intent newIntent = newActivity.getIntent();
							boolean noHistory = hasNoHistoryFlag(newIntent);
							taskStack.push(new Task(newActivity.getClass(),
									newIntent, noHistory));
							Log.d(TAG,
									"Task Stack: "
											+ taskStack.idStack.toString());
						}
					});
				}

			});
			this.dispatchThread.start();
		}

	}

	/**
	 * Walks down the stack by dropping the top entry; while the newly exposed task is no-history,
	 * it destroys that child and drops it too. pop throws EmptyStackException on an empty stack,
	 * and that ends the whole group. Example: for [A, B(no history), C] with C finishing, C is
	 * popped, B is destroyed and popped, and A is shown.
	 */
	@Override
	public void finishFromChild(Activity child) {
		Task task = null;
		try {
			do {
				if (task != null) {
					// 将该Activity进行销毁
					destroy(getId(task.getIntent()));
				}
				taskStack.pop();
				task = taskStack.peek();
			} while (hasNoHistoryFlag(task.getIntent()));
		} catch (EmptyStackException ex) {
			// 栈已空，结束自身
			super.finish();
			return;
		}
		Log.d(TAG, "Task Stack: " + taskStack.idStack.toString());
		// The surviving task is redisplayed with backPressed true before the finished child is
		// destroyed under its class name.
		setPlaceHolderView(task.getIntent(), true);
		destroy(TaskStack.getId(child));
	}

	@Override
	protected void onDestroy() {
		if (dispatchThread != null) {
			dispatchThread.interrupt();
		}
		super.onDestroy();
	}

	/**
	 * Back goes to the displayed child when there is one, so the child decides whether to finish.
	 */
	@Override
	public void onBackPressed() {
		LocalActivityManager lam = getLocalActivityManager();
		Activity current = lam.getCurrentActivity();
		if (current == null) {
			super.onBackPressed();
		} else {
			current.onBackPressed();
		}
	}

	/**
	 * Back is consumed on key-down so that only onKeyUp acts on it, once per press.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			result = true;
		} else {
			result = super.onKeyUp(keyCode, event);
		}

		return result;
	}

	private Activity setPlaceHolderView(Intent intent) {
		return setPlaceHolderView(intent, false);
	}

	/**
	 * Starts or resumes the child under its id and makes its decor view the flipper's only child.
	 * It returns the activity that was shown before the switch, not the new one.
	 */
	private Activity setPlaceHolderView(Intent intent, boolean backPressed) {
		LocalActivityManager lam = getLocalActivityManager();
		Activity curActivity = lam.getCurrentActivity();

		final String id = getId(intent);
		View view = null;
		try {
			Log.d(TAG, "LAM.startActivity: " + "extras=" + intent.getExtras());
			Window w = lam.startActivity(id, intent);
			view = w.getDecorView();
		} catch (RuntimeException e) {
			Log.e(TAG, "error: " + e.getMessage());
			throw e;
		}

		ViewFlipper flipper = (ViewFlipper) getPlaceHolder();
		// A view already in the flipper is left in place; otherwise it is added and shown, and the
		// older child at index 0 is removed.
		if (flipper.indexOfChild(view) < 0) {
			flipper.addView(view);
			flipper.showNext();
			if (flipper.getChildCount() > 1) {
				flipper.removeViewAt(0);
			}
		}
		Activity newCurActivity = lam.getCurrentActivity();
		onChangeView(newCurActivity, curActivity, backPressed);

		return curActivity;
	}

	/**
	 * Keeps only the text after the last dot of the component's short class name, e.g.
	 * ".detail.ListActivity" gives "ListActivity", the same key TaskStack.getId produces from the
	 * class.
	 */
	private String getId(Intent intent) {
		String id = intent.getComponent().getShortClassName();
		id = id.substring(id.lastIndexOf('.') + 1);

		return id;
	}

	/**
	 * True when the intent carries FLAG_ACTIVITY_NO_HISTORY or the manifest entry for its
	 * component declares no history; an unknown component counts as false.
	 */
	private boolean hasNoHistoryFlag(Intent intent) {
		// 先从intent中判断是否有no history的标志
		boolean hasFlag = (intent.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) > 0;
		// 再从清单中该Activity的配置判断
		if (!hasFlag) {
			try {
				ActivityInfo info = getPackageManager().getActivityInfo(
						intent.getComponent(), PackageManager.GET_META_DATA);

				hasFlag = (info.flags & ActivityInfo.FLAG_NO_HISTORY) > 0;
			} catch (PackageManager.NameNotFoundException ex) {
				// pass
			}
		}

		return hasFlag;
	}

	/**
	 * Hook called after each view switch with the new child, the previously shown one, and whether
	 * the switch came from finishing a child; the base version does nothing.
	 */
	public void onChangeView(Activity newActivity, Activity curActivity,
			boolean backPressed) {
		// do nothing now here
	}

	/**
	 * 销毁一个Activity
	 * 
	 * @param id
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public boolean destroy(String id) {
		// Returns false only when there is no LocalActivityManager; any reflection failure is
		// caught and printed, and true is still returned.
		boolean result = true;
		LocalActivityManager activityManager = getLocalActivityManager();
		if (activityManager != null) {
			activityManager.destroyActivity(id, false);
			// Hack activityManager:
			// remove LocalActivityManager.mActivities object from the
			// mActivities map
			// remove the record with this id from the
			// LocalActivityManager.mActivityArray list.
			try {
				Field mActivitiesField = LocalActivityManager.class
						.getDeclaredField("mActivities");
				if (mActivitiesField != null) {
					mActivitiesField.setAccessible(true);
					Map<String, Object> origActivities = (Map<String, Object>) mActivitiesField
							.get(activityManager);
					if (origActivities != null) {
						origActivities.remove(id);
					}
					Field mActivityArrayField = LocalActivityManager.class
							.getDeclaredField("mActivityArray");
					if (mActivityArrayField != null) {
						mActivityArrayField.setAccessible(true);
						ArrayList<Object> origActivityArray = (ArrayList<Object>) mActivityArrayField
								.get(activityManager);
						if (origActivityArray != null) {
							Iterator<Object> iter = origActivityArray
									.iterator();
							// Only the first record with a matching id is removed, and the loop
							// breaks at once so the iterator is not advanced after the list has
							// changed.
							while (iter.hasNext()) {
								Object activityRecord = iter.next();
								Field idField = activityRecord
										.getClass().getDeclaredField("id");
								if (idField != null) {
									idField.setAccessible(true);
									String recordId = (String) idField
											.get(activityRecord);
									if (id.equals(recordId)) {
										origActivityArray.remove(activityRecord);
										break;
									}
								}
							}
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * Must return the ViewFlipper that holds the child views, since setPlaceHolderView casts it.
	 */
	protected abstract ViewGroup getPlaceHolder();

	/**
	 * Keeps two parallel stacks, ids and tasks, and every change touches both, so the same index
	 * refers to the same entry in each.
	 */
	static class TaskStack {

		private Stack<String> idStack = new Stack<String>();
		private Stack<Task> taskStack = new Stack<Task>();
		/**
		 * This is the limit before trimming starts. It rises by one for each stacked no-history
		 * task and falls when such a task leaves, so only history tasks count toward it.
		 */
		private int maxLength = 10;

		void push(Task task) {
			if (task.isNoHistory()) {
				maxLength += 1;
			}
			// Trimming removes index 1 and keeps the bottom entry. Example with no no-history
			// tasks: at 11 entries, 11 > 10 removes one and the push brings the count back to 11.
			// Because the size exceeds a maxLength above 1, at least two entries remain after the
			// first removal, so get(1) is in range.
			if (maxLength > 1 && taskStack.size() > maxLength) {
				idStack.remove(1);
				if (taskStack.remove(1).isNoHistory()) {
					maxLength -= 1;
				}

				if (idStack.get(0).equals(idStack.get(1))) {
					// 如果第一个和第二个id相同，由于第一个默认不是no history
					// 所以可以将第二个remove
					idStack.remove(1);
					if (taskStack.remove(1).isNoHistory()) {
						maxLength -= 1;
					}
				}
			}
			idStack.push(task.getActivityClass().getSimpleName());
			taskStack.push(task);
		}

		/**
		 * On an empty stack, idStack.pop throws EmptyStackException before either stack changes;
		 * finishFromChild relies on this.
		 */
		synchronized Task pop() {
			idStack.pop();
			final Task task = taskStack.pop();

			if (task.isNoHistory()) {
				maxLength -= 1;
			}

			return task;
		}

		boolean empty() {
			return taskStack.empty();
		}

		synchronized Task peek() {
			return taskStack.peek();
		}

		/**
		 * 将该Activity第一次出现的位置及其上面的Task全部出栈
		 * 
		 * @param activity
		 *            要置顶的Activity
		 */
		synchronized void clearTop(Activity activity) {
			String id = getId(activity);
			int idx = idStack.indexOf(id);
			if (idx >= 0) {
				int size = idStack.size();
				// Pops size - idx entries. Example: for [A,B,C,B] and B, idx is 1 and three pops
				// leave [A].
				for (int i = size - 1; i >= idx; i--) {
					pop();
				}
			}
		}

		/**
		 * Runs just before the new task is pushed, so a matching top entry is replaced rather than
		 * duplicated; an empty stack is left alone.
		 */
		synchronized void singleTop(Activity activity) {
			if (!idStack.empty()) {
				String id = getId(activity);
				String topId = idStack.peek();
				if (id.equals(topId)) {
					// 相同的时候清掉一个
					pop();
				}
			}
		}

		/**
		 * 从栈中移除所有同名的Activity
		 * 
		 * @param activity
		 *            要置顶的Activity
		 */
		synchronized void reorderToFront(Activity activity) {
			String id = getId(activity);
			int idx = 0;
			// indexOf is evaluated again after each removal, so every entry with the id goes, not
			// only the first.
			while ((idx = idStack.indexOf(id)) >= 0) {
				// 目前方案是将所有同类的Activity都清掉
				idStack.remove(idx);
				Task task = taskStack.remove(idx);
				if (task.isNoHistory()) {
					maxLength -= 1;
				}
			}
		}

		/**
		 * 将最后的一个Task去除掉
		 * 
		 * @param id
		 * @return
		 */
		synchronized Task lastRemove(String id) {
			// Picks the newest entry with the id; returns null and changes nothing when there is
			// none.
			int idx = idStack.lastIndexOf(id);
			Task task = null;
			if (idx < 0) {
				// 不处理，任由其发展
			} else {
				idStack.remove(idx);
				task = taskStack.remove(idx);
				if (task.isNoHistory()) {
					maxLength -= 1;
				}
			}
			return task;
		}

		int indexOf(String id) {
			return idStack.indexOf(id);
		}

		/**
		 * 获得该id最后一次出现的位置
		 * 
		 * @param id
		 * @return
		 */
		synchronized int lastIndexOf(String id) {
			return idStack.lastIndexOf(id);
		}

		/**
		 * 获得堆栈的大小
		 * 
		 * @return
		 */
		synchronized int size() {
			return idStack.size();
		}

		static String getId(Activity activity) {
			return activity.getClass().getSimpleName();
		}

	}

	/**
	 * Immutable record of one opened child: its class, the intent it was started with, and its
	 * no-history status fixed at push time.
	 */
	static class Task {

		private Class<? extends Activity> clazz;
		private Intent intent;
		private boolean noHistory = false;

		public Task(Class<? extends Activity> activity, Intent intent,
				boolean noHistory) {
			this.clazz = activity;
			this.intent = intent;
			this.noHistory = noHistory;
		}

		public Intent getIntent() {
			return intent;
		}

		public Class<? extends Activity> getActivityClass() {
			return clazz;
		}

		public boolean isNoHistory() {
			return this.noHistory;
		}
	}
}
