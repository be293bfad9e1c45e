/*
 * Translates the typed text into a chosen target language and keeps a history of translations in a
 * local database. onCreate builds one clickable label per language, selects the first, and loads
 * the stored history. A successful translation request shows the result, inserts it through a
 * lazily created DAO and reloads the history. Each reload queries all rows again into the history
 * list.
 */
package com.jalvino.thailandtong.view.activity.discover;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.DialogUtil;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.download.DataBaseHelper;
import com.bratetra.basecomponet.download.bean.TransClassEntity;
import com.bratetra.basecomponet.download.bean.TranslateEntity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.TranslateResponse;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 翻译：把输入的文字译成所选语言，译文存入 translate_db 并列在下面
 */
public class TranslateActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "TranslateActivity";

    private Activity activity;
    private EditText et_input_text;
    private TextView tv_trans_result;
    private LinearLayout ll_langs;
    private ArrayAdapter<String> historyAdapter;
    private DialogUtil dialogUtil;
    /**
     * Created on first use by getTranslateDao and cached for the life of the activity.
     */
    private Dao<TranslateEntity, Integer> translateDao;

    /**
     * Kept in the same order as the label views in `ll_langs`, because addLang appends to both.
     */
    private List<TransClassEntity> langs = new ArrayList<>();
    /**
     * The target language; onCreate sets it before any translation, so translate can read its
     * code.
     */
    private TransClassEntity curLang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_translate);
        findViewById(R.id.iv_exit).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.scr_translate);
        et_input_text = (EditText) findViewById(R.id.et_input_text);
        tv_trans_result = (TextView) findViewById(R.id.tv_trans_result);
        findViewById(R.id.tv_translate).setOnClickListener(this);
        ll_langs = (LinearLayout) findViewById(R.id.ll_langs);
        historyAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_history)).setAdapter(historyAdapter);
        dialogUtil = new DialogUtil(activity);

        addLang(getString(R.string.tools_lang_th), "th");
        addLang(getString(R.string.tools_lang_en), "en");
        addLang(getString(R.string.tools_lang_zh), "zh");
        addLang(getString(R.string.tools_lang_jp), "jp");
        addLang(getString(R.string.tools_lang_kor), "kor");
        // Selection must follow every addLang call so all labels get coloured. The "th" entry
        // added first becomes the default target.
        selectLang(langs.get(0));
        loadHistory();
    }

    private void addLang(String name, String code) {
        final TransClassEntity lang = new TransClassEntity();
        // Calls the method named TransClassEntity on the new object with 0, the display name and
        // the code.
        lang.TransClassEntity(0, name, code);
        langs.add(lang);
        TextView tv = new TextView(activity);
        tv.setText(name);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(24, 16, 24, 16);
        // The tag holds the code so selectLang can find this label by comparing tags with
        // `langCode`.
        tv.setTag(code);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLang(lang);
            }
        });
        ll_langs.addView(tv);
    }

    private void selectLang(TransClassEntity lang) {
        curLang = lang;
        for (int i = 0; i < ll_langs.getChildCount(); i++) {
            TextView tv = (TextView) ll_langs.getChildAt(i);
            // The label whose tag equals the selected code gets the highlight colour and all
            // others the plain one; with distinct codes, only one label is highlighted.
            tv.setTextColor(lang.langCode.equals(tv.getTag()) ? 0xFF33BB77 : 0xFF666666);
        }
    }

    private void translate() {
        final String text = et_input_text.getText().toString().trim();
        if (text.equals("")) {
            ToastUtil.showLongToast(activity, R.string.tools_translate_empty);
            return;
        }
        dialogUtil.show();
        // The old output is cleared before sending, so a failed request leaves no earlier
        // translation on screen.
        tv_trans_result.setText("");
        // The source language is always "auto" and only the target varies; for example "hello"
        // into Thai sends ?q=hello&from=auto&to=th.
        String url = APIURL.URL_TRANSLATE() + "?q=" + Uri.encode(text) + "&from=auto&to=" + curLang.langCode;
        JsonAbsRequest<TranslateResponse> request = new JsonAbsRequest<TranslateResponse>(url) {
        };
        request.setHttpListener(new HttpListener<TranslateResponse>() {
            @Override
            public void onSuccess(TranslateResponse translateResponse, Response<TranslateResponse> response) {
                super.onSuccess(translateResponse, response);
                // Only a successful reply is displayed and stored; errors leave the history
                // untouched.
                if ("1".equals(translateResponse.getErrorCode()) && translateResponse.getResult() != null) {
                    TranslateEntity entity = translateResponse.getResult();
                    tv_trans_result.setText(entity.transText);
                    saveHistory(entity);
                } else {
                    ToastUtil.showLongToast(activity, translateResponse.getErrorMsg());
                }
            }

            @Override
            public void onFailure(HttpException e, Response<TranslateResponse> response) {
                super.onFailure(e, response);
                ToastUtil.showLongToast(activity, R.string.network_unusable);
            }

            @Override
            public void onEnd(Response<TranslateResponse> response) {
                super.onEnd(response);
                dialogUtil.dismiss();
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    /**
     * The first call creates the table if needed and caches the DAO; later calls return the cached
     * one. Any failure throws SQLException.
     */
    private Dao<TranslateEntity, Integer> getTranslateDao() throws SQLException {
        if (translateDao == null) {
            DataBaseHelper helper = DataBaseHelper.getInstance(activity);
            TableUtils.createTableIfNotExists(helper.getConnectionSource(), TranslateEntity.class);
            translateDao = helper.getDao(TranslateEntity.class);
        }
        return translateDao;
    }

    private void saveHistory(TranslateEntity entity) {
        try {
            // A failed insert is only logged, and the history is reloaded anyway.
            getTranslateDao().create(entity);
        } catch (SQLException e) {
            XLog.e(TAG, "save: " + e.getMessage());
        }
        loadHistory();
    }

    private void loadHistory() {
        // The list is cleared before querying, so a reload replaces the rows rather than
        // appending; if the query fails, the list stays empty.
        historyAdapter.clear();
        try {
            // Rows are ordered by the id column in descending order, and each entry shows the
            // original and the translation on two lines.
            for (TranslateEntity entity : getTranslateDao().queryBuilder().orderBy("id", false).query()) {
                historyAdapter.add(entity.originText + "\n" + entity.transText);
            }
        } catch (SQLException e) {
            XLog.e(TAG, "history: " + e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.tv_translate:
                translate();
                break;
        }
    }
}
