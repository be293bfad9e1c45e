/*
 * Wraps a ProgressDialog that cannot be closed by touching outside it and shows a default loading
 * message unless another is passed.
 */
package com.jalvino.thailandtong.component.utils.view;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtil {

	private ProgressDialog mDialog;
	private static final String sDefaultMessage = "正在加载...";

	public DialogUtil(Context paramContext) {
		this(paramContext, sDefaultMessage);
	}

	public DialogUtil(Context paramContext, String paramString) {
		this.mDialog = new ProgressDialog(paramContext);
		mDialog.setCanceledOnTouchOutside(false);
		this.mDialog.setMessage(paramString);
	}

	public void show() {
		try {
			// Exceptions from showing are printed and swallowed; dismiss has no such guard.
			this.mDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dismiss() {
		this.mDialog.dismiss();
	}
}
