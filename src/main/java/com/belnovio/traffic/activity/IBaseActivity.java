/*
 * Lets a screen be shown by class or by intent through startActivityAsView.
 */
package com.belnovio.traffic.activity;

import android.content.Intent;

public interface IBaseActivity {

	void startActivityAsView(Class<?> clazz);

	void startActivityAsView(Intent intent);

}
