/*
 * Tests `PlaceHolderActivity.TaskStack` directly, through tasks built from activity classes. The
 * activities are constructed only for their classes and are never started. `push` records each
 * task, and `popAll` drains the stack into a list ordered from bottom to top.
 */
package com.belnovio.traffic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;

import com.belnovio.traffic.activity.PlaceHolderActivity.Task;
import com.belnovio.traffic.activity.PlaceHolderActivity.TaskStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskStackTest {

	private final TaskStack stack = new TaskStack();
	private final Activity station = new BusStationActivity_();
	private final Activity alarms = new AlarmListActivity_();
	private final Activity info = new AlarmInfoActivity_();

	private Task push(Activity activity, boolean noHistory) {
		Task task = new Task(activity.getClass(), new Intent(), noHistory);
		stack.push(task);
		return task;
	}

	private List<Task> popAll() {
		List<Task> tasks = new ArrayList<Task>();
		while (!stack.empty()) {
			// Inserting at 0 turns the pop order around, so index 0 is the bottom entry.
			tasks.add(0, stack.pop());
		}
		return tasks;
	}

	@Test
	public void pushKeepsTheBottomAndDropsTheOldestAboveItPastElevenEntries() {
		Activity[] rotation = { station, alarms, info };
		List<Task> pushed = new ArrayList<Task>();
		// 12 pushes keep 11 entries. The bottom (pushed 0) stays and the oldest above it (pushed
		// 1) is dropped, so pushed 2 is second and pushed 11 is on top.
		for (int i = 0; i < 12; i++) {
			pushed.add(push(rotation[i % 3], false));
		}
		List<Task> left = popAll();
		assertEquals(11, left.size());
		assertSame(pushed.get(0), left.get(0));
		assertSame(pushed.get(2), left.get(1));
		assertSame(pushed.get(11), left.get(10));

		// When trimming leaves the bottom's class twice at the bottom, the upper one goes too.
		for (int i = 0; i < 12; i++) {
			pushed.set(i, push(i % 2 == 0 ? station : alarms, false));
		}
		left = popAll();
		assertEquals(10, left.size());
		assertSame(pushed.get(3), left.get(1));

		// A no-history entry makes room for itself, and gives it back when it leaves.
		push(station, false);
		push(alarms, true);
		for (int i = 0; i < 10; i++) {
			push(info, false);
		}
		// With the no-history alarms entry inside, 12 entries are kept.
		assertEquals(12, stack.size());
		// `reorderToFront` takes the alarms entry out, leaving 11. The next push makes 12, one
		// over the limit, so one entry is trimmed back to 11.
		stack.reorderToFront(alarms);
		push(info, false);
		assertEquals(11, stack.size());
	}

	@Test
	public void launchRulesRemoveTheEntriesTheyName() {
		push(station, false);
		push(alarms, false);
		push(info, false);
		push(alarms, false);
		push(info, false);

		// `singleTop` does nothing when the class is not on top; with info on top, it removes that
		// top entry.
		stack.singleTop(alarms);
		assertEquals(5, stack.size());
		stack.singleTop(info);
		assertEquals("AlarmListActivity_", stack.peek().getActivityClass().getSimpleName());

		// `lastRemove` takes out the topmost entry of that class name, here index 2, and returns
		// null once none is left. This leaves station, alarms, alarms.
		Task last = stack.lastRemove("AlarmInfoActivity_");
		assertEquals("AlarmInfoActivity_", last.getActivityClass().getSimpleName());
		assertNull(stack.lastRemove("AlarmInfoActivity_"));
		assertEquals(2, stack.lastIndexOf("AlarmListActivity_"));

		push(info, false);
		// After the push the stack is station, alarms, alarms, info. `reorderToFront` takes out
		// every alarms entry, leaving station and info.
		stack.reorderToFront(alarms);
		assertEquals(-1, stack.indexOf("AlarmListActivity_"));
		assertEquals(2, stack.size());

		push(alarms, false);
		push(info, false);
		// The stack is station, info, alarms, info. `clearTop` removes from the lowest info
		// upward, leaving only station.
		stack.clearTop(info);
		assertEquals(1, stack.size());
		assertEquals("BusStationActivity_", stack.peek().getActivityClass().getSimpleName());
	}
}
