/*
 * Shows a short toast with the text of the given string resource id.
 */
package com.bratetra.aimodule.util;

import android.content.Context;
import android.widget.Toast;

public class Utils {

	/**
	 * @param context
	 * @param id
	 *            字符串id
	 */
	public static void displayToastCenter(Context context, int id) {
		Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
	}
}
