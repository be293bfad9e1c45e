/*
 * Lists the user's own comments in a swipe list, where each row can be swiped to reveal a delete
 * button. onCreate calls initView first, because it sets the URLs, the adapter, the token and the
 * cached user profile that loadData and deleteComment rely on. loadData fills the shared comments
 * list and switches between the list and the empty view. deleteComment posts one comment's id and,
 * on success, removes that entry from the same list. The adapter renders rows straight from that
 * list, and every row shows the signed-in user's nickname and avatar from the cached profile.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.ImageLoader.core.MainImageLoader;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.jalvino.thailandtong.model.bean.request.CommentListRequest;
import com.jalvino.thailandtong.model.bean.request.DeleteCommentRsquest;
import com.jalvino.thailandtong.model.bean.response.CommentListResponse;
import com.jalvino.thailandtong.model.bean.response.CommentsEntity;
import com.jalvino.thailandtong.view.widget.swipemenulistview.SwipeMenu;
import com.jalvino.thailandtong.view.widget.swipemenulistview.SwipeMenuCreator;
import com.jalvino.thailandtong.view.widget.swipemenulistview.SwipeMenuItem;
import com.jalvino.thailandtong.view.widget.swipemenulistview.SwipeMenuListView;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.content.JsonBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.umeng.BaseResponseBean;
import com.bratetra.basecomponet.user.model.AccountInfoBean;

import java.util.ArrayList;
import java.util.List;

public class MyCommentActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTitle;
    private ImageView mBackIv;
    private TextView mRightTv;
    private LinearLayout mNothingRl;

    /**
     * Both URLs are resolved once in initView and reused by every request.
     */
    private String mCommentListUrl;
    private String mDeleteUrl;
    private AppAdapter adapter;
    private List<CommentsEntity> comments;
    private MainImageLoader imageLoader;
    /**
     * 70 dp converted to pixels once in initView; the swipe menu's delete item is given this
     * width.
     */
    private int menuWidth;
    private SwipeMenuListView smListview;
    /**
     * Cached profile read once in initView. Every row's name and avatar come from it, and getView
     * writes the resolved avatar URL back into it.
     */
    private AccountInfoBean info;
    private String accessToken;
    /**
     * Kept so the anonymous creator, listener and adapter can use the activity as their Context.
     */
    private Activity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_my_comment);
        imageLoader = new MainImageLoader(this, getClass().getName());
        initView();
        loadData();
    }

    private void initView() {

        mCommentListUrl = APIURL.URL_MY_COMMENT();
        mDeleteUrl = APIURL.URL_DELETE_COMMENT();
        menuWidth = DisplayUtil.dip2px(activity, 70);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(this);
        mTitle.setText(R.string.my_comment);
        mRightTv = (TextView) findViewById(R.id.tv_right);
        comments = new ArrayList<>();
        adapter = new AppAdapter();
        smListview = (SwipeMenuListView) findViewById(R.id.sm_listview);
        mNothingRl = (LinearLayout) findViewById(R.id.rl_nothing);
        // Every row gets the same single delete item, so the click callback ignores the item index
        // and acts on the row position alone.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
                deleteItem.setBackground(R.color.delete_bg);
                deleteItem.setWidth(menuWidth);
                // The label is Chinese text meaning "Delete".
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        smListview.setMenuCreator(creator);
        smListview.setSwipeDirection(1);
        smListview.setAdapter(adapter);
        smListview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position is the row's index in comments, which deleteComment uses to find the
                // entity.
                deleteComment(position);
                return false;
            }
        });
        info = SharedPreference.getUserInfo();
        accessToken = EncryptionManager.getAccessToken();

    }


    private void deleteComment(final int position) {
        // The entity is captured by position now. The success callback later removes that same
        // entity, so earlier removals do not shift which row is deleted.
        final CommentsEntity entity = comments.get(position);
        // Built without a request bean; the POST method and JSON body are set below, before the
        // request is sent.
        JsonAbsRequest<BaseResponseBean> request = new JsonAbsRequest<BaseResponseBean>(mDeleteUrl) {
        };

        request.setMethod(HttpMethods.Post)
                .setHttpListener(new HttpListener<BaseResponseBean>() {
                    @Override
                    public void onSuccess(BaseResponseBean baseResponseBean, Response<BaseResponseBean> response) {
                        super.onSuccess(baseResponseBean, response);
                        XLog.i("删除评论", baseResponseBean.toString());
                        // Only error code "1" counts as success. Any other code shows the server's
                        // message and leaves the list unchanged.
                        if (baseResponseBean.getErrorCode().equals("1")) {
                            comments.remove(entity);
                            adapter.notifyDataSetChanged();
                            // Removing the last comment swaps the list for the empty view.
                            if (comments.size() == 0) {
                                mNothingRl.setVisibility(View.VISIBLE);
                                smListview.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtil.showLongToast(activity, baseResponseBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, Response<BaseResponseBean> response) {
                        super.onFailure(e, response);
                    }
                });

        // Concatenating with an empty string turns the entity id into the string the parameter
        // takes.
        DeleteCommentRsquest.Param param = new DeleteCommentRsquest.Param(entity.getId() + "");

        request.setHttpBody(new JsonBody(new DeleteCommentRsquest(accessToken, param)));

        // Sent only after method, listener and body are all set.
        LiteHttpUtils.getInstance().executeAsync(request);


    }

    private void loadData() {
        if (!NetUtils.isConnected()) {
            ToastUtil.showLongToast(activity, R.string.network_unusable);
            return;
        }
        LoadingDialog.DShow(activity);
        // Like loadData itself, this request is sent only when a connection is available; when
        // offline a toast appears and no dialog is shown.
        CommentListRequest bean = new CommentListRequest(accessToken, "0");
        JsonAbsRequest<CommentListResponse> request = new JsonAbsRequest<CommentListResponse>(mCommentListUrl, bean) {
        };

        request.setHttpListener(new HttpListener<CommentListResponse>() {

            @Override
            public void onSuccess(CommentListResponse commentListResponse, Response<CommentListResponse> response) {
                super.onSuccess(commentListResponse, response);
                // The loading dialog is dismissed on every reply and on transport failure. Any
                // error code other than "1" also shows a toast.
                if (commentListResponse.getErrorCode().equals("1")) {
                    LoadingDialog.DDismiss();
                    // A non-empty result replaces the contents in place with clear and addAll, so
                    // the adapter keeps reading the same list instance.
                    if (commentListResponse.getResult() != null && commentListResponse.getResult().getComments().size() > 0) {
                        mNothingRl.setVisibility(View.INVISIBLE);
                        smListview.setVisibility(View.VISIBLE);
                        comments.clear();
                        comments.addAll(commentListResponse.getResult().getComments());
                        adapter.notifyDataSetChanged();
                    } else {
                        // A null result or zero comments shows the empty view instead of the list.
                        mNothingRl.setVisibility(View.VISIBLE);
                        smListview.setVisibility(View.GONE);
                    }
                } else {
                    LoadingDialog.DDismiss();
                    ToastUtil.showLongToast(activity, commentListResponse.getErrorMsg());
                }
            }

            @Override
            public void onFailure(HttpException e, Response<CommentListResponse> response) {
                super.onFailure(e, response);
               LoadingDialog.DDismiss();
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the activity's comments list directly, so callers must call notifyDataSetChanged after
     * changing it.
     */
    class AppAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return comments == null ? 0 : comments.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position rather than the comment; row content comes from comments
            // inside getView.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            CommentsEntity entity = comments.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with a null parent, so the row's root layout parameters from the XML
                // are not applied.
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_my_comment, null);
                holder.headView = (ImageView) convertView.findViewById(R.id.iv_headview);
                holder.commentTv = (TextView) convertView.findViewById(R.id.tv_comment);
                holder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
                holder.timeTv = (TextView) convertView.findViewById(R.id.tv_time);
                holder.fromTv = (TextView) convertView.findViewById(R.id.tv_from);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The name shown is the signed-in user's nickname, not a field of the comment.
            holder.nameTv.setText(info.nickName);
            holder.timeTv.setText(entity.getCreate_time());
            holder.commentTv.setText(entity.getContent());

            // Type 5 is labelled "From: strategy" and every other type "From: scenic area", shown
            // in Chinese.
            if (entity.getType() == 5) {
                holder.fromTv.setText("来自：攻略");
            } else {
                holder.fromTv.setText("来自：景区");
            }

            // relative avatar paths are resolved against the image host
            info.thirdImg = info.thirdImg == null ? "" : info.thirdImg;
            // For example, "/avatar.png" becomes API_IMAGE_HOST + "/avatar.png", while any value
            // already containing "http" is left as is. The result is stored back into info, so
            // later rows start from the rewritten value.
            if (!info.thirdImg.contains("http")) {
                info.thirdImg = APIURL.API_IMAGE_HOST + info.thirdImg;
            }

            ImageLoader.getInstance().displayImage(info.thirdImg, holder.headView, DisplayImageOption.getCircleImageOptions());

            return convertView;
        }

    }

    /**
     * Holds the five row views found once at inflation and attached with setTag, so recycled rows
     * skip findViewById.
     */
    class ViewHolder {
        public ImageView headView;
        public TextView nameTv;
        public TextView fromTv;
        public TextView timeTv;
        public TextView commentTv;

    }
}
