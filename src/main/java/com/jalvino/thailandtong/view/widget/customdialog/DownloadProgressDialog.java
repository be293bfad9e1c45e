/*
 * Shows a centred dialog that reports a download's progress. A looping GIF plays while
 * downloading, setProgress drives a FlikerProgressBar, and downloadComplete swaps the GIF for a
 * finished image. Tapping the status area flips the bar between paused and running and tells the
 * owner through DownloadInterface, which must be set before the user can tap it. The close area
 * only dismisses the dialog and does not call DownloadInterface.
 */
package com.jalvino.thailandtong.view.widget.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.WeixinPayDataManager;
import com.jalvino.thailandtong.view.widget.progressbar.FlikerProgressBar;
import com.bratetra.basecomponet.audioPlayer.GifView;
import com.bratetra.basecomponet.common.utils.data.XLog;

/**
 * 下载进度窗口
 */
public class DownloadProgressDialog extends Dialog implements View.OnClickListener {
	public interface  OnEnterPayListener{
		public void onEnterPay();
	}
	private Context mContext;

	private WeixinPayDataManager WPDataManager;
	private String price;
	private TextView payTv;
	private TextView cancelTv;
	private TextView contentTv;


	private ImageView weixinPayIv;

	//进度条
	private FlikerProgressBar roundProgressbar;
	private LinearLayout dl_changestatus;
	private GifView mGifView;
	//下载完成提示
	private ImageView mIvDlOk, mIvClose;
	private RelativeLayout mRlClose;
	private DownloadInterface downloadInterface;
	/**
	 * This field is static, so every instance shares one value. getStatus reads it rather than the
	 * progress bar.
	 */
	public static int dl_status;

	public int getStatus() {
		return dl_status;
	}

	public DownloadProgressDialog(Context context) {
		super(context, R.style.weixinPayDialog);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_downloadprogress);


		mGifView = (GifView) findViewById(R.id.gif_dling);
		mGifView.setMovieResource(R.mipmap.downloadprogress_ing);
		mIvClose = (ImageView) findViewById(R.id.iv_close);
		mIvDlOk = (ImageView) findViewById(R.id.iv_dlok);
		mRlClose = (RelativeLayout) findViewById(R.id.rl_close);
		mRlClose.setOnClickListener(this);
		dl_changestatus = (LinearLayout) findViewById(R.id.dl_changestatus);
		dl_changestatus.setOnClickListener(this);
		roundProgressbar = (FlikerProgressBar) findViewById(R.id.round_flikerbar);
	}

	/**
	 * Values are compared exactly, and two of them are special. 101 puts the bar into the paused
	 * state without changing its progress. 100 sets the progress and then calls finishLoad. For
	 * example, 42.5 only sets the progress and leaves the bar running.
	 */
	public void setProgress(float progress) {
		if (progress == 101) {
			roundProgressbar.setStatus(FlikerProgressBar.STATUS_PAUSED, false);

		} else {
			roundProgressbar.setStatus(FlikerProgressBar.STATUS_PROGRESS, false);
			roundProgressbar.setProgress(progress);
			if (progress == 100) {
				roundProgressbar.finishLoad();
			}
		}

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.rl_close:
				XLog.i("ycc", "ccclllss--" + "111");
				dismiss();
				break;
			case R.id.dl_changestatus:
				XLog.i("roundProgressbar.getStatus()", "==" + roundProgressbar.getStatus());
				// A bar status of 2 is switched to STATUS_PAUSEING; any other status is switched
				// to STATUS_PROGRESS. The bar changes before the owner is told.
				if (roundProgressbar.getStatus() == 2) {
					roundProgressbar.setStatus(FlikerProgressBar.STATUS_PAUSEING, true);
				} else {
					roundProgressbar.setStatus(FlikerProgressBar.STATUS_PROGRESS, true);
				}
				// Throws if setDownloadInterface was never called.
				downloadInterface.toggleDownload();
				break;
		}
	}

	public void setDownloadInterface(DownloadInterface downloadInterface) {
		this.downloadInterface = downloadInterface;
	}

	public interface DownloadInterface {
		void toggleDownload();
	}

	public void downloadComplete() {
		// Hides the GIF so the finished image shows in its place; the progress bar is left as it
		// is.
		mIvDlOk.setVisibility(View.VISIBLE);
		mGifView.setVisibility(View.GONE);
	}


	// 设置窗口宽度和位置
	private void init(DisplayMetrics metrics) {
		Window dialogWindow = this.getWindow(); // 得到对话框窗口
		dialogWindow.setGravity(Gravity.CENTER); // 设置显示位置
		WindowManager.LayoutParams wl = dialogWindow.getAttributes();
		// The width is set to the full screen width, while the gravity keeps the window centred.
		wl.width = metrics.widthPixels; // 设置宽度
		XLog.i("henry", "屏幕宽度：" + String.valueOf(metrics.widthPixels));
		dialogWindow.setAttributes(wl); // 设置生效
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
	}


}
