/*
 * Converts an amount typed by the user between two currencies picked from spinners, using a rate
 * fetched from the server. Both spinners share one adapter of currency names. The selected
 * position indexes `codes` to get the currency codes sent in the query. A swap button exchanges
 * the two selections. On a successful reply, the matching rate entry fills the result, rate and
 * update-time views.
 */
package com.jalvino.thailandtong.view.activity.discover;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.DialogUtil;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.MoneyResponse;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;

import java.util.Locale;

/**
 * 汇率：按当前汇率把金额从一种货币换算成另一种
 */
public class MoneyActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MoneyActivity";

    private Activity activity;
    private Spinner sp_from;
    private Spinner sp_to;
    private EditText et_money;
    private TextView tv_money_result;
    private TextView tv_rate;
    private TextView tv_time;
    /**
     * Holds currency codes in the same order as the tools_currency_names array shown in the
     * spinners; both arrays must stay the same length and order, or a position picks the wrong
     * code or goes out of range.
     */
    private String[] codes;
    private DialogUtil dialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_money);
        findViewById(R.id.iv_exit).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.scr_exchange_rate);
        codes = getResources().getStringArray(R.array.tools_currency_codes);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.tools_currency_names));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_from = (Spinner) findViewById(R.id.sp_from);
        sp_to = (Spinner) findViewById(R.id.sp_to);
        sp_from.setAdapter(adapter);
        sp_to.setAdapter(adapter);
        // By default the first listed currency converts into the second.
        sp_from.setSelection(0);
        sp_to.setSelection(1);
        et_money = (EditText) findViewById(R.id.et_money);
        tv_money_result = (TextView) findViewById(R.id.tv_money_result);
        tv_rate = (TextView) findViewById(R.id.tv_rate);
        tv_time = (TextView) findViewById(R.id.tv_time);
        findViewById(R.id.tv_exchange).setOnClickListener(this);
        findViewById(R.id.iv_exchange_location).setOnClickListener(this);
        dialogUtil = new DialogUtil(activity);
    }

    private void exchange() {
        String input = et_money.getText().toString().trim();
        final double money;
        try {
            // Text that is not a number, including empty text, shows a toast and stops before any
            // request is made.
            money = Double.parseDouble(input);
        } catch (NumberFormatException e) {
            ToastUtil.showLongToast(activity, R.string.tools_money_empty);
            return;
        }
        final String from = codes[sp_from.getSelectedItemPosition()];
        final String to = codes[sp_to.getSelectedItemPosition()];
        dialogUtil.show();
        JsonAbsRequest<MoneyResponse> request = new JsonAbsRequest<MoneyResponse>(
                APIURL.URL_EXCHANGE_RATE() + "?from=" + from + "&to=" + to) {
        };
        request.setHttpListener(new HttpListener<MoneyResponse>() {
            @Override
            public void onSuccess(MoneyResponse moneyResponse, Response<MoneyResponse> response) {
                super.onSuccess(moneyResponse, response);
                XLog.i(TAG, "exchange " + moneyResponse);
                if (!"1".equals(moneyResponse.getErrorCode()) || moneyResponse.getResult() == null) {
                    ToastUtil.showLongToast(activity, moneyResponse.getErrorMsg());
                    return;
                }
                // Only an entry whose from/to codes match the selection is shown. If several
                // match, the last one wins. If none match, the views keep their earlier text.
                for (MoneyResponse.Result result : moneyResponse.getResult()) {
                    if (from.equals(result.getCurrencyF()) && to.equals(result.getCurrencyT())) {
                        double rate = Double.parseDouble(result.getExchange());
                        // The amount is money × rate, rounded to two decimals. Locale.US keeps '.'
                        // as the decimal mark; for example 100 at rate 4.65 shows "465.00"
                        // followed by the target currency name.
                        tv_money_result.setText(String.format(Locale.US, "%.2f %s", money * rate, result.getCurrencyT_Name()));
                        tv_rate.setText(result.getCurrencyFD() + " " + result.getCurrencyF_Name() + " = "
                                + result.getExchange() + " " + result.getCurrencyT_Name());
                        tv_time.setText(result.getUpdateTime());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, Response<MoneyResponse> response) {
                super.onFailure(e, response);
                ToastUtil.showLongToast(activity, R.string.network_unusable);
            }

            @Override
            public void onEnd(Response<MoneyResponse> response) {
                super.onEnd(response);
                dialogUtil.dismiss();
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.iv_exchange_location:
                // The first position is saved before it is overwritten. Swapping does not
                // recompute the result; the user must tap exchange again.
                int from = sp_from.getSelectedItemPosition();
                sp_from.setSelection(sp_to.getSelectedItemPosition());
                sp_to.setSelection(from);
                break;
            case R.id.tv_exchange:
                exchange();
                break;
        }
    }
}
