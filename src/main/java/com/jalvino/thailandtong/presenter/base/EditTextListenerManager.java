/*
 * Each instance is fixed to one question and option pair at construction and holds at most one
 * ChangeListener, which setChangeListener replaces.
 */
package com.jalvino.thailandtong.presenter.base;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher for one answer field of a questionnaire: every change is reported with the
 * question and option ids the field belongs to.
 */
public class EditTextListenerManager implements TextWatcher {
    private final int questionId;
    private final int optionId;
    private ChangeListener changeListener;

    public EditTextListenerManager(int questionId, int optionId) {
        this.questionId = questionId;
        this.optionId = optionId;
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Only afterTextChanged reports; this callback and onTextChanged do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Edits made before setChangeListener is called, or after it is given null, are dropped
        // without notice.
        if (changeListener != null) {
            changeListener.onChange(s, questionId, optionId);
        }
    }

    /**
     * Receives the Editable itself, not a copy, so its contents can change after the call returns.
     */
    public interface ChangeListener {
        void onChange(Editable editable, int questionId, int optionId);
    }
}
