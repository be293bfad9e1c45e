/*
 * Handles push broadcasts whose action strings use the cn.jpush.android prefix. Registration,
 * rich-push and connection broadcasts are only logged. A received custom message or notification
 * has its EXTRA JSON turned into a MessageEvent posted on the default EventBus. An opened
 * notification has its url decoded and parsed into a Uri, and jumpSmy launches a screen chosen by
 * the Uri's host and path. onReceive stores the context in a field before jumpSmy runs, because
 * every launch uses it. Any exception inside onReceive is caught and printed, so one bad payload
 * abandons only that broadcast.
 */
package com.jalvino.thailandtong.component.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalvino.thailandtong.view.activity.base.WebActivity;
import com.jalvino.thailandtong.view.activity.course.TuanDetailActivity;
import com.jalvino.thailandtong.view.activity.scenic.CityListenActivity;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.ScenicDetailActivity;
import com.jalvino.thailandtong.view.activity.user.CommentActivity;
import com.jalvino.thailandtong.view.activity.user.DiggActivity;
import com.jalvino.thailandtong.view.activity.user.FeedbackReplyActivity;
import com.jalvino.thailandtong.view.activity.user.LoginActivity;
import com.jalvino.thailandtong.view.fragment.MineFragment;
import com.bratetra.basecomponet.common.eventbean.MessageEvent;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.user.presenter.SmuserManager;
import com.bratetra.fmmodule.view.activity.AlbumDetailActivity;
import com.bratetra.fmmodule.view.activity.AudioDetailActivity;

import de.greenrobot.event.EventBus;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JIGUANG-Example";
	/**
	 * Overwritten on every broadcast and read only by jumpSmy, so it always refers to the context
	 * of the broadcast being handled.
	 */
	Context context;
	@Override
	public void onReceive(Context context, Intent intent) {
		// This must happen before any branch calls jumpSmy, which starts activities through this
		// field.
		this.context=context;
		try {
			Bundle bundle = intent.getExtras();
			// printBundle walks every extra, so the log shows the full payload whatever the action
			// turns out to be.
			XLog.e(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
				XLog.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);

			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				XLog.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
				processCustomMessage(context, bundle);

				//发送给EventBus 更新角标信息
				String str = bundle.getString("cn.jpush.android.EXTRA");
				// A missing or empty EXTRA posts no event, even though the custom message was
				// logged above.
				if (str != null && !str.equals("")){
					JSONObject jObject = new JSONObject(str);
					// -1 marks "no badge position": getInt throws when badge_loc is absent or not
					// numeric, and the empty catch keeps that default.
					int badge_loc = -1;
					try {
						badge_loc = jObject.getInt("badge_loc");
					}catch (Exception e){
					}
					// Unlike badge_loc, a missing title or url makes getString throw. Control
					// jumps to the outer catch and no event is posted.
					String title = jObject.getString("title");
					String url = jObject.getString("url");
					// A custom message carries its text under MESSAGE. A null is replaced by an
					// empty string so subscribers always get non-null content.
					String message=bundle.getString("cn.jpush.android.MESSAGE");
					if (message==null){
						message="";
					}
					MessageEvent messageEvent = new MessageEvent();
					messageEvent.setBadge_loc(badge_loc);
					messageEvent.setTitle(title);
					messageEvent.setUrl(url);
					messageEvent.setContent(message);
					EventBus.getDefault().post(messageEvent);
				}
			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				XLog.e(TAG, "[MyReceiver] 接收到推送下来的通知");
				// Bundle.getInt returns 0 when the key is absent, so a notification without an ID
				// logs 0.
				int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
				XLog.e(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
				//{"badge_loc":1,"url":"scenic/map?id=37","title":"地图模块"}
				String str = bundle.getString("cn.jpush.android.EXTRA");
				if (str != null && !str.equals("")){
					JSONObject jObject = new JSONObject(str);
					String title = jObject.getString("title");
					String url = jObject.getString("url");
					int badge_loc = -1;
					try {
						badge_loc = jObject.getInt("badge_loc");
					}catch (Exception e){
					}
					// Notification text is read from ALERT rather than MESSAGE, which the
					// custom-message branch uses.
					String message=bundle.getString("cn.jpush.android.ALERT");
					if (message==null){
						message="";
					}
					MessageEvent messageEvent = new MessageEvent();
					messageEvent.setBadge_loc(badge_loc);
					messageEvent.setTitle(title);
					messageEvent.setUrl(url);
					messageEvent.setContent(message);
					// Only notifications request the red dot. Custom-message events keep
					// MessageEvent's default for this flag.
					messageEvent.setShow_red_dot(true);
					EventBus.getDefault().post(messageEvent);
				}


			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				XLog.e(TAG, "[MyReceiver] 用户点击打开了通知");
				String str = bundle.getString("cn.jpush.android.EXTRA");
				if (str != null && !str.equals("")){
					JSONObject jObject = new JSONObject(str);
					String title = jObject.getString("title");
					String url = jObject.getString("url");
					try {
						jObject.getInt("badge_loc");
					}catch (Exception e){
					}
					// Both title and url must be non-empty before a screen is launched. Otherwise
					// opening the notification does nothing beyond logging.
					if (title!=null && url!=null && !title.equals("") && !url.equals("")){
						//打开自定义的Activity
						jumpSmy(title,Uri.parse(Uri.decode(url)));
					}


				}

			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				XLog.e(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

			} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				XLog.e(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
			} else {
				// Any action not matched above is only logged.
				XLog.e(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		} catch (Exception e){
			e.printStackTrace();
		}

	}

	private  void  jumpSmy(String title,Uri uri){

		// smy://fm/album?id=1

		if (uri != null) {
			XLog.i("aoglddkdk==", "ah9999kdk==111");
			if (uri.getQueryParameter("id") != null && uri.getHost().equals("fm") && uri.getPathSegments().get(0).equals("album")) {//专辑
				String id = uri.getQueryParameter("id");
				Intent intent = new Intent(context, AlbumDetailActivity.class);
				intent.putExtra("id", Integer.parseInt(id));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);

			} else if (uri.getQueryParameter("id") != null && uri.getHost().equals("fm") && uri.getPathSegments().get(0).equals("audio")) {//音频
				String id = uri.getQueryParameter("id");
				String album_id = uri.getQueryParameter("album_id");
				if (album_id == null)
					album_id = "0";

				Intent intent = new Intent(context, AudioDetailActivity.class);
				intent.putExtra("id", Integer.parseInt(id));
				intent.putExtra("album_id", Integer.parseInt(album_id));
				intent.putExtra("action", AudioDetailActivity.ACTION_START);
				intent.putExtra("playListType", AudioDetailActivity.PLAY_LIST_ONLINE);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);

			} else if (uri.getQueryParameter("id") != null && uri.getHost().equals("scenic") && uri.getPathSegments().get(0).equals("map")) {//景区地图
				String id = uri.getQueryParameter("id");

				Intent intent = new Intent(context, ScenicDetailActivity.class);
				// For the scenic map the link's id is passed as parentId, with scenicId fixed at 0
				// and the pay dialog off.
				intent.putExtra("parentId", Integer.parseInt(id));
				intent.putExtra("scenicId", 0);
				intent.putExtra("show_pay_dialog", false);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);

			} else if (uri.getQueryParameter("url") != null && uri.getHost().equals("h5") && uri.getPathSegments().get(0).equals("go")) {//h5
				String url = uri.getQueryParameter("url");

				Intent intent = new Intent(context, WebActivity.class);
				// Concatenating with "" turns the parameter into a String extra. OPENTYPE 0 is the
				// same value the plain web-address branch uses.
				intent.putExtra("url", "" + url);
				intent.putExtra("title", "");
				intent.putExtra("OPENTYPE", 0);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);

			} else if (uri.getHost().equals("vote")) {//点赞通知
				// Vote and comment links require a logged-in user. Otherwise the user is sent to
				// LoginActivity and the matching MineFragment flag stays set.
				boolean isLogin = SmuserManager.isLogin();
				if (!isLogin) {
					Intent intent = new Intent(context, LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} else {
					MineFragment.isNewZan = false;
					Intent intent = new Intent(context, DiggActivity.class);
					// fromPush is the string "1", not a boolean, so the target screen knows it was
					// opened from a notification.
					intent.putExtra("fromPush", "1");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			} else if (uri.getHost().equals("comment")) {//评论通知
				boolean isLogin = SmuserManager.isLogin();
				if (!isLogin) {
					Intent intent = new Intent(context, LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} else {
					MineFragment.isNewComment = false;
					Intent intent = new Intent(context, CommentActivity.class);
					intent.putExtra("fromPush", "1");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			} else if (uri.getHost().equals("article") && uri.getPathSegments().get(0).equals("index") && uri.getQueryParameter("url") != null) {//攻略
				String url = uri.getQueryParameter("url");
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("url", "" + url);
				intent.putExtra("title", "");
				// Article links differ from the h5 branch only in passing OPENTYPE_STRATEGY
				// instead of 0.
				intent.putExtra("OPENTYPE", WebActivity.OPENTYPE_STRATEGY);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if (uri.getHost().equals("fm") && uri.getPathSegments().get(0).equals("story")) {//城市故事
				String city_id = uri.getQueryParameter("city_id");
				String country_id = uri.getQueryParameter("country_id");
				Intent intent = new Intent(context, CityListenActivity.class);
				intent.putExtra("city_id", "" + city_id);
				intent.putExtra("country_id", "" + country_id);
				intent.putExtra("title", "");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if (uri.getHost().equals("course") && uri.getPathSegments().get(0).equals("groupon")) {//课程拼团
				String id = uri.getQueryParameter("id");
				String batch_no = uri.getQueryParameter("batch_no");
				Intent intent = new Intent(context, TuanDetailActivity.class);
				// Same rule as the story branch: a missing id or batch_no reaches
				// TuanDetailActivity as the text "null".
				intent.putExtra("id",  ""+id);
				intent.putExtra("batch_no", "" + batch_no);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if (uri.getScheme().equals("https") || uri.getScheme().equals("http")) {//如果是http 且不是以上链接则为网址
				Intent intent = new Intent(context, WebActivity.class);
				// The whole Uri is passed as the address. This is the only branch that forwards
				// the push title.
				intent.putExtra("url", "" + uri.toString());
				intent.putExtra("title", title);
				intent.putExtra("OPENTYPE", 0);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if (uri.getHost().equals("survey")) {//调查问卷
				// No login check is made here. The feedback flag is cleared before
				// FeedbackReplyActivity opens.
				MineFragment.isNewFeedback = false;
				Intent intent = new Intent(context, FeedbackReplyActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Produces one "\nkey:..., value:..." line per extra, used only for logging.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// NOTIFICATION_ID holds an int and CONNECTION_CHANGE a boolean, so each is read with
			// its typed getter rather than getString.
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// An empty EXTRA is logged and left out of the returned text.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					XLog.e(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();

					while (it.hasNext()) {
						String myKey = it.next();
						// Each JSON field gets its own line under the EXTRA key. For
						// {"title":"a","url":"b"} that gives two lines, "[title - a]" and "[url -
						// b]".
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// Invalid JSON is only logged. Whatever the loop had already appended stays in
					// the result.
					XLog.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	// 自定义消息暂不做额外处理
	private void processCustomMessage(Context context, Bundle bundle) {
	}
}
