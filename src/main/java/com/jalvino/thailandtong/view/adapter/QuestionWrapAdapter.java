/*
 * Builds one list row per question on a single page of a survey. Each row shows a text field, a
 * multi-line field, a slider or a grid of choices, chosen by the field type of the question's
 * first option. Answers go through the static QuestionItemAdapter.setQuestion. After each change
 * the host's setNextButton is called, so the activity must be a FeedbackActivity. Typed text and
 * slider values are also kept per question id in this adapter, so a recycled row shows the answer
 * of the question it now displays. setSurveyResponse must run before the list asks for its count
 * or views.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.jalvino.thailandtong.model.bean.response.SurveyResponse;
import com.jalvino.thailandtong.presenter.base.EditTextListenerManager;
import com.jalvino.thailandtong.view.activity.user.FeedbackActivity;
import com.jalvino.thailandtong.view.widget.slidebar.DensityUtil;
import com.bratetra.basecomponet.common.view.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionWrapAdapter extends BaseAdapter {
    private SurveyResponse surveyResponse;
    private Activity activity;
    /**
     * Index into the response's outer question list; only that inner list is shown.
     */
    private int page = 0;
    /**
     * Last text per question id, shared by input and textarea rows and read back when a row is
     * bound again.
     */
    private final Map<Integer, String> editTexts = new HashMap<>();
    /**
     * Last progress per question id; a missing entry means the slider has not been bound yet and
     * gets the default of 80.
     */
    private final Map<Integer, Integer> sliderValues = new HashMap<>();
    /**
     * Static, so every instance shares it; setSurveyResponse appends one false per question of its
     * page.
     */
    public static List<Boolean> questionIsSet = new ArrayList<>();

    public QuestionWrapAdapter(Activity activity, int page) {
        this.activity = activity;
        this.page = page;

        // Only the first page's adapter replaces the static QuestionItemAdapter.questions list;
        // adapters for later pages leave it as it is.
        if (this.page == 0) {
            QuestionItemAdapter.questions = new ArrayList<>();

        }
    }

    public void setSurveyResponse(SurveyResponse surveyResponse) {
        this.surveyResponse = surveyResponse;
        // With a null page list nothing is appended; a page of 3 questions appends 3 false flags.
        if (surveyResponse.getResult().getQuestions().get(page) != null) {
            int temp = surveyResponse.getResult().getQuestions().get(page).size();
            for (int i = 0; i < temp; i++) {
                questionIsSet.add(false);
            }

        }
    }

    @Override
    public int getCount() {
        // The count is the size of this page's question list, read again on every call.
        return surveyResponse.getResult().getQuestions().get(page).size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the question object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_question_wrap, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Every optional part is hidden first, so a recycled row keeps nothing from its previous
        // question; each branch below shows only its own widget.
        holder.ll_slider.setVisibility(View.GONE);
        holder.ll_question_wrap.setVisibility(View.VISIBLE);
        holder.et_input.setVisibility(View.GONE);
        holder.et_textarea.setVisibility(View.GONE);
        holder.gv_list.setVisibility(View.GONE);
        holder.tv_tips.setVisibility(View.GONE);

        // A null question yields a hidden, empty row view.
        if (surveyResponse.getResult().getQuestions().get(page).get(position) == null) {
            holder.ll_question_wrap.setVisibility(View.GONE);
            return convertView;
        }
        SurveyResponse.ResultQuestion resultQuestion = surveyResponse.getResult().getQuestions().get(page).get(position);
        holder.tv_name.setText(resultQuestion.getTitle());
        // The type comes from the first option only, so each branch expects a non-empty option
        // list; a type matching none of the five leaves only the title visible.
        if (resultQuestion != null && resultQuestion.getOption() != null && resultQuestion.getOption().get(0).getField_type().equals("input")) {
            holder.et_input.setVisibility(View.VISIBLE);
            int questionId = resultQuestion.getId();
            int optionId = resultQuestion.getOption().get(0).getId();
            // The previous watcher is removed and the question's own text restored before a new
            // watcher is added, so a recycled EditText reports into one question only.
            holder.et_input.removeTextChangedListener(holder.inputWatcher);
            holder.et_input.setText(editTexts.get(questionId));
            // The watcher carries the question and option ids, so its callback can report which
            // answer changed.
            EditTextListenerManager watcher_in = new EditTextListenerManager(questionId,optionId);
            watcher_in.setChangeListener(new EditTextListenerManager.ChangeListener() {
                @Override
                public void onChange(Editable editable, int question_id, int optin_id) {
                    // Non-empty text is passed on as typed and an empty field as an empty string;
                    // both paths then refresh the next button.
                    editTexts.put(question_id, editable.toString());
                    if (editable.toString()!=null&&editable.toString().length()>=1){
                        QuestionItemAdapter.setQuestion(question_id,optin_id,editable.toString());
                        ((FeedbackActivity)activity).setNextButton();
                    }else{
                        QuestionItemAdapter.setQuestion(question_id,optin_id,"");
                        ((FeedbackActivity)activity).setNextButton();
                    }
                }
            });
            holder.et_input.addTextChangedListener(watcher_in);
            holder.inputWatcher = watcher_in;
            // Single-line plain text with a search action key on the keyboard.
            holder.et_input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            holder.et_input.setInputType(InputType.TYPE_CLASS_TEXT);
            holder.et_input.setSingleLine(true);
        }else
        if (resultQuestion != null && resultQuestion.getOption() != null && resultQuestion.getOption().get(0).getField_type().equals("textarea")) {
            holder.et_textarea.setVisibility(View.VISIBLE);
            int questionId = resultQuestion.getId();
            int optionId = resultQuestion.getOption().get(0).getId();
            // Same remove, restore, add order as the input branch, using the separate
            // textareaWatcher slot.
            holder.et_textarea.removeTextChangedListener(holder.textareaWatcher);
            holder.et_textarea.setText(editTexts.get(questionId));
            EditTextListenerManager watcher_text = new EditTextListenerManager(questionId,optionId);
            watcher_text.setChangeListener(new EditTextListenerManager.ChangeListener() {
                @Override
                public void onChange(Editable editable, int question_id, int option_id) {
                    editTexts.put(question_id, editable.toString());
                    if (editable.toString()!=null&&editable.toString().length()>=1){
                        QuestionItemAdapter.setQuestion(question_id,option_id,editable.toString());
                        ((FeedbackActivity)activity).setNextButton();
                    }else{
                        QuestionItemAdapter.setQuestion(question_id,option_id,"");
                        ((FeedbackActivity)activity).setNextButton();
                    }
                }
            });
            holder.et_textarea.addTextChangedListener(watcher_text);
            holder.textareaWatcher = watcher_text;

        }else
        if (resultQuestion != null && resultQuestion.getOption() != null && resultQuestion.getOption().get(0).getField_type().equals("slider")) {
            holder.ll_slider.setVisibility(View.VISIBLE);
            // The listener reads the question and its option from these two tags, so binding the
            // row to another question only needs the tags replaced.
            holder.sb_seekbar.setTag(resultQuestion);
            holder.sb_seekbar.setTag(R.id.ITEM_TAG_OBJECT,resultQuestion.getOption().get(0));
            // The listener is attached before setProgress, so a progress that differs from the
            // current one runs onProgressChanged and positions the image and label.
            seekbarListener(holder);

            // The slider answer is preset to "80" only on the first bind; the seekbar is moved to
            // the question's stored value so a recycled row shows it.
            Integer savedProgress = sliderValues.get(resultQuestion.getId());
            if (savedProgress == null) {
                QuestionItemAdapter.setQuestion(resultQuestion.getId(),resultQuestion.getOption().get(0).getId(),"80");
                savedProgress = 80;
            }
            holder.sb_seekbar.setProgress(savedProgress);

            ((FeedbackActivity)activity).setNextButton();

        }else
        if (resultQuestion != null && resultQuestion.getOption() != null && resultQuestion.getOption().get(0).getField_type().equals("radio")) {
            holder.gv_list.setVisibility(View.VISIBLE);
            // A new item adapter is created on every bind. It receives the whole question and
            // reports selection changes through Ichange.
            QuestionItemAdapter questionItemAdapter = new QuestionItemAdapter(activity, QuestionItemAdapter.SELETETYPE_RADIO);
            questionItemAdapter.setIchange(new QuestionItemAdapter.Ichange() {
                @Override
                public void onChange() {
                    ((FeedbackActivity)activity).setNextButton();
                }
            });
            questionItemAdapter.setQuestion(resultQuestion);
            holder.gv_list.setAdapter(questionItemAdapter);
        }else
        if (resultQuestion != null && resultQuestion.getOption() != null && resultQuestion.getOption().get(0).getField_type().equals("checkbox")) {
            holder.gv_list.setVisibility(View.VISIBLE);
            QuestionItemAdapter questionItemAdapter = new QuestionItemAdapter(activity, QuestionItemAdapter.SELETETYPE_CHECKBOX);
            questionItemAdapter.setIchange(new QuestionItemAdapter.Ichange() {
                @Override
                public void onChange() {
                    ((FeedbackActivity)activity).setNextButton();
                }
            });
            questionItemAdapter.setQuestion(resultQuestion);
            holder.gv_list.setAdapter(questionItemAdapter);
        }


        return convertView;
    }

    /**
     * Moves the slider's image and label to follow the progress, then records the value as the
     * answer and in sliderValues.
     */
    private void seekbarListener(final Holder holder){
        holder.sb_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int ivw = holder.iv_slider.getWidth();
                int tvw = holder.tv_slider.getWidth();
                // The window width minus dip2px(96) is scaled by progress out of 100, then shifted
                // by dip2px(15) and back by half the image width. With 792 after the subtraction,
                // progress 80, dip2px(15) = 45 and an image 60 wide: 792*80/100 = 633, +45 = 678,
                // -30 = 648.
                int ww = (int) (DensityUtil.getInstance(activity).getWindowWidth() - DisplayUtil.dip2px(activity, 96)) * progress / (100)+DisplayUtil.dip2px(activity, 15)-(ivw/2);
                // The image and label keep their measured size; before the first layout getWidth
                // and getHeight return 0.
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(holder.iv_slider.getWidth(), holder.iv_slider.getHeight());
                llp.setMargins(ww, 0, 0, 0);
                holder.iv_slider.setLayoutParams(llp);
                // The label is the progress followed by 分, e.g. 80 gives 80分.
                holder.tv_slider.setText(progress+"分");
                LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(holder.tv_slider.getWidth(), holder.tv_slider.getHeight());
                // Centres the label on the image: with ww 648, image 60 and label 90 wide the
                // margin is 648 + 30 - 45 = 633.
                llp2.setMargins(ww+(ivw/2)-(tvw/2), 0, 0, 0);
                holder.tv_slider.setLayoutParams(llp2);

                SurveyResponse.ResultQuestion resultQuestion = ((SurveyResponse.ResultQuestion)holder.sb_seekbar.getTag());
                SurveyResponse.ResultOption resultOption = (SurveyResponse.ResultOption)holder.sb_seekbar.getTag(R.id.ITEM_TAG_OBJECT);
                // Progress is stored as a decimal string answer, so 80 becomes "80".
                QuestionItemAdapter.setQuestion(resultQuestion.getId(),resultOption.getId(),""+progress);
                sliderValues.put(resultQuestion.getId(), progress);
                ((FeedbackActivity)activity).setNextButton();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Holds a row's views, filled by ButterKnife.bind through the generated binding class. It also
     * keeps the watchers last attached to the two EditTexts so the next bind can remove them.
     */
    class Holder {
        @BindView(R.id.iv_slider)
        ImageView iv_slider;
        @BindView(R.id.sb_seekbar)
        SeekBar sb_seekbar;
        @BindView(R.id.ll_slider)
        LinearLayout ll_slider;
        @BindView(R.id.et_textarea)
        EditText et_textarea;
        @BindView(R.id.et_input)
        EditText et_input;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_tips)
        TextView tv_tips;
        @BindView(R.id.tv_slider)
        TextView tv_slider;
        @BindView(R.id.gv_list)
        NoScrollGridView gv_list;
        @BindView(R.id.ll_question_wrap)
        LinearLayout ll_question_wrap;
        EditTextListenerManager inputWatcher;
        EditTextListenerManager textareaWatcher;
        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
