/*
 * Hosts MessageListFragment directly in the content view, without a layout of its own.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.os.Bundle;

import com.jalvino.thailandtong.view.fragment.MessageListFragment;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;

/**
 * Shows the system messages (MessageListFragment).
 */
public class MessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added only on first creation. After recreation the fragment manager restores the
        // existing fragment, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MessageListFragment()).commit();
        }
    }
}
