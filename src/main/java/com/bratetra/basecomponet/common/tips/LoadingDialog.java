/*
 * Keeps one shared loading dialog, bound to the activity that last showed it, with a looping image
 * animation and a text label. The label text is static: setContentText may change it before DShow,
 * and DDismiss hides the dialog, forgets it and restores the default loading string.
 */
package com.bratetra.basecomponet.common.tips;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetra.basecomponet.BaseComponetContext;
import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;

public class LoadingDialog extends Dialog {
	
	public static LoadingDialog pd;

	
	private static String contentText= BaseComponetContext.getApplication().getResources().getString(R.string.loading);
	
	public static void DShow(Activity context)
	{
	
		// A different activity gets a new dialog, since a dialog is built on the context passed to
		// its constructor.
		if (pd == null || pd.getOwnerActivity() != context)
		{
			  pd = new LoadingDialog(context);
			  pd.setOwnerActivity(context);
		}
	  
		// tvContent exists only after onCreate has run on a first show. This reapplies custom
		// text, widened to 180 dp, when a dialog that was already shown is reused.
		if(pd.tvContent!=null&&!contentText.equals(BaseComponetContext.getApplication().getResources().getString(R.string.loading))){
			pd.tvContent.setWidth(DisplayUtil.dip2px(context, 180));
			pd.tvContent.setText(contentText);
		}
		pd.show();
	}
	
	public static void DDismiss()
	{
		if (pd != null)
		{
			Activity owner = pd.getOwnerActivity();
			// Skips dismiss when the owner activity is gone or destroyed.
			if (pd.isShowing() && owner != null && !owner.isDestroyed()) {
				pd.dismiss();
			}
			// Cleared even when dismiss was skipped, so the next DShow always builds a fresh
			// dialog.
			pd=null;
			contentText= BaseComponetContext.getApplication().getResources().getString(R.string.loading);
		}
	}

	/**
	 * 加载进度条
	 * @param context
	 */
	public LoadingDialog(Activity context) {
		super(context, R.style.MyDialogStyle );
	}
	private AnimationDrawable animation;
	
	private TextView tvContent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loading);
		
		ImageView img = (ImageView) findViewById(R.id.iv_anima);
		tvContent=(TextView) findViewById(R.id.tv_content);
		// The layout's image background must be an AnimationDrawable, or this cast throws.
		animation = (AnimationDrawable) img.getBackground();
		animation.start();
		if (!TextUtils.isEmpty(contentText)) {
			tvContent.setText(contentText);
		}
		
	}

	public static void setContentText(String text) {
		contentText = text;
	}


}
