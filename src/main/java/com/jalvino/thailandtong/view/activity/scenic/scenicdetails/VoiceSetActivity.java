/*
 * Lists the voice labels passed in as audio_beans in a single-choice list, with the label saved
 * for this parentId preselected. Tapping a row saves that label under parentId and returns it as
 * the "label" extra with RESULT_OK, then closes the screen. The back button closes without setting
 * a result.
 */
package com.jalvino.thailandtong.view.activity.scenic.scenicdetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.AudioBean;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick the voice version of a scenic's explanations; the label is stored per
 * scenic, where AudioUtil reads it.
 */
public class VoiceSetActivity extends BaseActivity implements View.OnClickListener {

    private int parentId;
    private List<AudioBean> audioBeans;
    private ListView lv_voice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_set);
        parentId = getIntent().getIntExtra("parentId", 0);
        // Unchecked cast of the serialized list. A missing extra becomes an empty list, so the
        // loop and the adapter below still work.
        audioBeans = (List<AudioBean>) getIntent().getSerializableExtra("audio_beans");
        if (audioBeans == null) {
            audioBeans = new ArrayList<>();
        }
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.home_voice_set_title);
        findViewById(R.id.iv_exit).setOnClickListener(this);

        String current = SharedPreference.getUserPreferenceVoice(parentId);
        List<String> labels = new ArrayList<>();
        // Stays 0 when no label matches the saved one, so the first row is checked by default. If
        // several rows match, the last one wins. For example, labels [A, B] with "B" saved give
        // checked 1.
        int checked = 0;
        for (int i = 0; i < audioBeans.size(); i++) {
            labels.add(audioBeans.get(i).getLabel());
            if (current.equals(audioBeans.get(i).getLabel())) {
                checked = i;
            }
        }
        lv_voice = (ListView) findViewById(R.id.lv_voice);
        lv_voice.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_voice.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, labels));
        // With no labels there is no row to check, so the call is skipped.
        if (labels.size() > 0) {
            lv_voice.setItemChecked(checked, true);
        }
        lv_voice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position can index audioBeans directly because labels was built from it in the
                // same order.
                String label = audioBeans.get(position).getLabel();
                XLog.i("ycc", "voice set==" + parentId + "###" + label);
                SharedPreference.setUserPreferenceVoice(parentId, label);
                Intent data = new Intent();
                data.putExtra("label", label);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_exit) {
            finish();
        }
    }
}
