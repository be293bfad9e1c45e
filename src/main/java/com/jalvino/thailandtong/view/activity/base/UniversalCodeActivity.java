/*
 * Lets the user choose a place on which to redeem an activation code passed in through open(). A
 * trimmed keyword is searched, and the response fills two lists, scenic spots and museums, each
 * first cut to max_show_result_item rows with an expand button. Tapping a row opens a confirm
 * dialog. Confirming sends the code, the row's id and the device IMEI to ActivateManager. On
 * success the dialog closes, a UniversalCodeActivatedEvent is posted on the default EventBus and
 * the screen finishes.
 */
package com.jalvino.thailandtong.view.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.utils.KeyBoardUtil;
import com.jalvino.thailandtong.config.event.UniversalCodeDialogDismissEvent;
import com.jalvino.thailandtong.model.bean.response.SearchResultResponse;
import com.jalvino.thailandtong.model.bean.response.TagBean;
import com.jalvino.thailandtong.presenter.scenic.SearchManager;
import com.jalvino.thailandtong.presenter.user.order.ActivateManager;
import com.jalvino.thailandtong.view.adapter.SearchResultAdapter;
import com.bratetra.basecomponet.common.eventbean.UniversalCodeActivatedEvent;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.dialog.BaseTipDialog;
import com.bratetra.basecomponet.common.view.dialog.SimpleDialog;
import com.bratetra.basecomponet.common.view.widget.NoScrollListview;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UniversalCodeActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_scenic;
    /**
     * Read from the "activateCode" extra in onCreate; when it is null, activate() sends no
     * request.
     */
    String activateCode;
    SearchManager searchManager;
    private TextView tv_search;
    private ActivateManager activateManager;
    private Activity activity;
    LinearLayout layout_scenic;
    LinearLayout layout_museum;
    TextView tv_unfold_scenic;
    TextView tv_unfold_museum;
    NoScrollListview lv_scenic;
    NoScrollListview lv_museum;
    SearchResultAdapter adapter_scenic;
    SearchResultAdapter adapter_museum;
    /**
     * Hold every item of the latest search, while the adapters may show only a copied prefix of
     * them until the expand button is tapped.
     */
    List<TagBean> beans_scenic = new ArrayList<>();
    List<TagBean> beans_museum = new ArrayList<>();
    private ImageView mBackIv;
    private TextView mTitle;
    private TextView tv_desc;
    /**
     * The confirm dialog most recently shown; each row tap replaces it, and activation success
     * acts only while it is non-null.
     */
    public SimpleDialog dialog;
    //每种类型最多数目
    int max_show_result_item = 3;  //超过三个展示“展开”按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_universal_code);
        activateCode = getIntent().getStringExtra("activateCode");
        activity = this;
        // The managers created in initListener must exist before the first search or activation.
        // The adapters that its callbacks use are built in initAdapter, before any search result
        // can arrive.
        initView();
        initListener();
        initAdapter();
    }

    private void initView() {
        et_scenic = (EditText) findViewById(R.id.et_scenic);
        // Focusing the field and opening the keyboard lets the user type at once.
        et_scenic.requestFocus();
        KeyBoardUtil.openKeybord(et_scenic, activity);
        et_scenic.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled;
                // The Enter key or the search action is consumed only when a key event comes with
                // it, and the search runs only on key-up. A down and up pair therefore searches
                // once, not twice.
                if ((actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) && event != null) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        onSearchClick();
                    }
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            }
        });
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        mBackIv = ((ImageView) findViewById(R.id.iv_exit));
        mTitle = ((TextView) findViewById(R.id.tv_title));
        tv_desc = (TextView) findViewById(R.id.tv_desc);

        layout_scenic = (LinearLayout) findViewById(R.id.layout_scenic);
        tv_unfold_scenic = (TextView) findViewById(R.id.tv_unfold_scenic);
        tv_unfold_scenic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding hands the adapter the full list and hides the button, so the list
                // cannot be expanded twice.
                if (beans_scenic != null) {
                    adapter_scenic.setBeans(beans_scenic);
                    tv_unfold_scenic.setVisibility(View.GONE);
                    adapter_scenic.notifyDataSetChanged();
                }
            }
        });
        layout_museum = (LinearLayout) findViewById(R.id.layout_museum);
        tv_unfold_museum = (TextView) findViewById(R.id.tv_unfold_museum);
        tv_unfold_museum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beans_museum != null) {
                    adapter_museum.setBeans(beans_museum);
                    tv_unfold_museum.setVisibility(View.GONE);
                    adapter_museum.notifyDataSetChanged();
                }
            }
        });

        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle.setText("激活景区");
        String before_text = "此激活码为";
        String after_text = "激活码，可激活任一景区，请搜索您需要激活的景区";
        String color_text = "通用";
        // The text is before_text + color_text + after_text. The colored span therefore runs from
        // 5 to 7, which covers exactly the two characters of color_text.
        String final_content = before_text + color_text + after_text;
        SpannableStringBuilder style = new SpannableStringBuilder(final_content);
        //设置字体前景色
        style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorPrimary)), before_text.length(), before_text.length() + color_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_desc.setText(style);
    }

    private void initListener() {
        searchManager = new SearchManager(this);
        searchManager.setListener(new SearchManager.Listener() {
            @Override
            public void onSuccess(SearchResultResponse recognizeResponse) {
                // Closes the loading dialog that searchKeyword opened.
                LoadingDialog.DDismiss();
                // Clearing first keeps old results from mixing with the new ones. If getResult()
                // is null, the method returns here, skipping both the no-result toast and the
                // keyboard hiding.
                beans_scenic.clear();
                beans_museum.clear();
                if (recognizeResponse != null) {
                    if (recognizeResponse.getResult() == null) {
                        return;
                    }

                    SearchResultResponse.ItemResult resultScenic = recognizeResponse.getResult().getScenic();
                    // A category with a null or empty item list has its whole section hidden.
                    if (resultScenic != null && resultScenic.getItems() != null && resultScenic.getItems().size() > 0) {
                        layout_scenic.setVisibility(View.VISIBLE);
                        beans_scenic.addAll(resultScenic.getItems());
                        // At most max_show_result_item rows are shown at first. For example, with
                        // 5 items the first 3 are shown and the expand button appears; with 3
                        // items all are shown and the button is hidden.
                        if (resultScenic.getItems().size() > max_show_result_item) {
                            // The shown rows are a copy of the first items of beans_scenic, so
                            // beans_scenic may be cleared while they are shown.
                            adapter_scenic.setBeans(new ArrayList<>(beans_scenic.subList(0, max_show_result_item)));
                            tv_unfold_scenic.setVisibility(View.VISIBLE);
                        } else {
                            adapter_scenic.setBeans(beans_scenic);
                            tv_unfold_scenic.setVisibility(View.GONE);
                        }
                        adapter_scenic.notifyDataSetChanged();
                    } else {
                        layout_scenic.setVisibility(View.GONE);
                    }

                    SearchResultResponse.ItemResult resultMusuem = recognizeResponse.getResult().getMuseum();
                    if (resultMusuem != null && resultMusuem.getItems() != null && resultMusuem.getItems().size() > 0) {
                        layout_museum.setVisibility(View.VISIBLE);
                        beans_museum.addAll(resultMusuem.getItems());
                        if (resultMusuem.getItems().size() > max_show_result_item) {
                            adapter_museum.setBeans(new ArrayList<>(beans_museum.subList(0, max_show_result_item)));
                            tv_unfold_museum.setVisibility(View.VISIBLE);
                        } else {
                            adapter_museum.setBeans(beans_museum);
                            tv_unfold_museum.setVisibility(View.GONE);
                        }
                        adapter_museum.notifyDataSetChanged();
                    } else {
                        layout_museum.setVisibility(View.GONE);
                    }
                }

                // The toast appears only when both categories came back empty, which includes a
                // null response.
                if (beans_scenic.size() + beans_museum.size() == 0) {
                    Toast.makeText(activity, "搜索没有结果", Toast.LENGTH_SHORT).show();
                }

                //隐藏键盘
                final View view = activity.getCurrentFocus();
                // Hides the soft keyboard 50 ms later, using the window token of the view that had
                // focus when the results arrived.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }, 50);
            }
        });

        activateManager = new ActivateManager(activity);
        activateManager.setiActivate(new ActivateManager.IActivate() {
            @Override
            public void onSuccess() {
                // Acts only if a confirm dialog was created, that is, only after the user
                // confirmed a row. It then closes the dialog, notifies subscribers and leaves the
                // screen.
                if (dialog != null) {
                    dialog.dismiss();
                    UniversalCodeActivatedEvent event = new UniversalCodeActivatedEvent();
                    EventBus.getDefault().post(event);
                    finish();
                }

            }
        });
    }

    private void initAdapter() {
        lv_scenic = (NoScrollListview) findViewById(R.id.lv_scenic);
        // Both adapters send a tapped row to initHintDialog, so scenic and museum rows follow the
        // same confirm flow.
        adapter_scenic = new SearchResultAdapter(activity, 2);
        adapter_scenic.setListener(new SearchResultAdapter.OnUserOperateListener() {
            @Override
            public void onCustomClick(TagBean bean) {
                initHintDialog(bean);
            }
        });
        lv_scenic.setAdapter(adapter_scenic);


        lv_museum = (NoScrollListview) findViewById(R.id.lv_museum);
        adapter_museum = new SearchResultAdapter(activity, 5);
        adapter_museum.setListener(new SearchResultAdapter.OnUserOperateListener() {
            @Override
            public void onCustomClick(TagBean bean) {
                initHintDialog(bean);
            }
        });
        lv_museum.setAdapter(adapter_museum);
    }

    private void initHintDialog(final TagBean bean) {

        // A null bean shows no dialog.
        if (bean != null) {
            String content = "确定激活" + bean.getName() + "吗?";
            // The confirm text embeds the item name. Cancelling does nothing and leaves the dialog
            // field set.
            dialog = new SimpleDialog(activity, null, content, "确定", "取消");
            dialog.setDialogInterface(new BaseTipDialog.DialogInterface() {
                @Override
                public void cancel() {
                }

                @Override
                public void confirm() {

                    if (bean != null) {
                        activate(bean.getId());
                    }

                }
            });
            dialog.show();
        }
    }

    private void activate(String id) {
        // The IMEI serves as the device token. When it is empty or null, a toast asks for the
        // permission and no request is sent.
        String device_token = EncryptionManager.getIMEI();

        if (TextUtils.isEmpty(device_token)) {
            ToastUtil.showLongToast(activity, "无法获取手机识别码，请在权限管理中允许获取手机识别码");
        } else {
            // A missing code or id ends the flow silently, with no request and no message.
            if (activateCode != null && id != null) {
                activateManager.activateRequest(activateCode, id, device_token);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                onSearchClick();
                break;
        }
    }

    private void onSearchClick() {
        String keyword = et_scenic.getText().toString().trim();
        // The text is trimmed first, so input of only whitespace also shows the empty_input toast.
        if (keyword.equals("")) {
            ToastUtil.showLongToast(activity, R.string.empty_input);
            return;
        }

        searchKeyword(keyword);
    }

    private void searchKeyword(String keyword) {
        // The loading dialog stays up until the search listener's onSuccess dismisses it.
        LoadingDialog.DShow(activity);
        searchManager.search(keyword, null);
    }


    /**
     * Entry point for other screens. The code travels as the "activateCode" extra, which onCreate
     * reads back.
     */
    public static void open(Activity activity, String activateCode) {
        Intent intent = new Intent(activity, UniversalCodeActivity.class);
        intent.putExtra("activateCode", activateCode);
        activity.startActivity(intent);
    }
    /**
     * Closes the current confirm dialog when a UniversalCodeDialogDismissEvent is delivered, and
     * does nothing if no dialog was ever shown.
     */
    public void onEventMainThread(UniversalCodeDialogDismissEvent event) {

        if (dialog != null) {
            dialog.dismiss();

        }
    }
}
