/*
 * Shows the options of one survey question as radio buttons or checkboxes and records picks in the
 * static questions list, which every instance shares. Answers from all questions therefore build
 * up in one store. Each button takes its checked state from that store through isChosen. A tap
 * writes back through setQuestion, then redraws and calls Ichange. Nothing in this class empties
 * the store, so answers outlive any one adapter.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.jalvino.thailandtong.model.bean.request.SurveySetRequest;
import com.jalvino.thailandtong.model.bean.response.SurveyResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Choices of one radio or checkbox survey question. The answers of the whole survey are kept in
 * the static questions list, which the survey request sends with the static basis id.
 */
public class QuestionItemAdapter extends BaseAdapter {
    /**
     * Any selectType other than SELETETYPE_RADIO gives checkboxes.
     */
    public static final int SELETETYPE_RADIO = 0;
    public static final int SELETETYPE_CHECKBOX = 1;
    /**
     * Value written for a picked option. isChosen looks only at whether the option has an entry,
     * not at this value.
     */
    private static final String CHOSEN = "1";

    public static int basis;
    /**
     * One entry per question id, each holding only the options currently picked; static, so shared
     * by all adapters.
     */
    public static List<SurveySetRequest.SurveySetValueRequest.Question> questions = new ArrayList<>();

    /**
     * Called after every tap, once the store is updated and a redraw has been asked for.
     */
    public interface Ichange {
        void onChange();
    }

    private Activity activity;
    private int selectType;
    private SurveyResponse.ResultQuestion question;
    private Ichange ichange;

    public QuestionItemAdapter(Activity activity, int selectType) {
        this.activity = activity;
        this.selectType = selectType;
    }

    public void setIchange(Ichange ichange) {
        this.ichange = ichange;
    }

    public void setQuestion(SurveyResponse.ResultQuestion question) {
        this.question = question;
    }

    /**
     * Stores the answer value of one option; an empty value removes that option's answer.
     */
    public static void setQuestion(int questionId, int optionId, String value) {
        // The question entry is made on first write even when the value is empty. An empty value
        // for an unknown question therefore leaves an entry with no options.
        SurveySetRequest.SurveySetValueRequest.Question q = findQuestion(questionId);
        if (q == null) {
            q = new SurveySetRequest.SurveySetValueRequest.Question(questionId);
            questions.add(q);
        }
        SurveySetRequest.SurveySetValueRequest.QuestionOption option = null;
        // The loop does not stop at the first match, so the last option with that id is used.
        // setQuestion itself adds an option only when none matches, so it never makes duplicates.
        for (SurveySetRequest.SurveySetValueRequest.QuestionOption o : q.getOptions()) {
            if (o.getId() == optionId) {
                option = o;
            }
        }
        // Null is handled like empty: the option is removed if present, and nothing is added.
        if (value == null || value.equals("")) {
            if (option != null) {
                q.getOptions().remove(option);
            }
            return;
        }
        if (option == null) {
            option = new SurveySetRequest.SurveySetValueRequest.QuestionOption();
            option.setId(optionId);
            q.addOption(option);
        }
        // Also overwrites the value of an option that was already stored.
        option.setValue(value);
    }

    /**
     * Linear search by id; returns null when the question has never been written.
     */
    private static SurveySetRequest.SurveySetValueRequest.Question findQuestion(int questionId) {
        for (SurveySetRequest.SurveySetValueRequest.Question q : questions) {
            if (q.getId() == questionId) {
                return q;
            }
        }
        return null;
    }

    /**
     * An option counts as chosen whenever it has an entry, whatever its value.
     */
    private static boolean isChosen(int questionId, int optionId) {
        SurveySetRequest.SurveySetValueRequest.Question q = findQuestion(questionId);
        if (q != null) {
            for (SurveySetRequest.SurveySetValueRequest.QuestionOption o : q.getOptions()) {
                if (o.getId() == optionId) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        // No question or no options gives zero rows.
        return question == null || question.getOption() == null ? 0 : question.getOption().size();
    }

    @Override
    public Object getItem(int position) {
        return question.getOption().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompoundButton button;
        // Checks the type rather than just null, so only a button can be reused. Within one
        // adapter selectType never changes, so a reused button is always the right kind.
        if (convertView instanceof CompoundButton) {
            button = (CompoundButton) convertView;
        } else {
            button = selectType == SELETETYPE_RADIO ? new RadioButton(activity) : new CheckBox(activity);
        }
        final SurveyResponse.ResultOption option = question.getOption().get(position);
        button.setText(option.getTitle());
        // The checked state comes from the store, not from the recycled button, so reuse cannot
        // carry over another option's state.
        button.setChecked(isChosen(question.getId(), option.getId()));
        // A fresh listener is set on each bind, so a reused button always acts for the option now
        // at its position.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A CompoundButton toggles itself before its click listener runs, so this is the
                // state after the tap.
                boolean checked = ((CompoundButton) view).isChecked();
                // For radio, clearing the question's options before writing makes the pick
                // exclusive. For example, with options 3 and 5, picking 3 stores {3}, then picking
                // 5 clears and stores {5}. Tapping a picked radio keeps it picked, since CHOSEN is
                // always written.
                if (selectType == SELETETYPE_RADIO) {
                    SurveySetRequest.SurveySetValueRequest.Question q = findQuestion(question.getId());
                    if (q != null) {
                        q.getOptions().clear();
                    }
                    setQuestion(question.getId(), option.getId(), CHOSEN);
                } else {
                    // For checkboxes, unticking passes an empty value, which removes the option.
                    // For example, {3, 5} with 5 unticked becomes {3}.
                    setQuestion(question.getId(), option.getId(), checked ? CHOSEN : "");
                }
                // Redraws every button from the store, so a radio that was just displaced shows as
                // unchecked.
                notifyDataSetChanged();
                if (ichange != null) {
                    ichange.onChange();
                }
            }
        });
        return button;
    }
}
