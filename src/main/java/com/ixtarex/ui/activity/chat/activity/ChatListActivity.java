/*
 * Hosts the conversation history screen: on creation it inflates the chat layout and adds one
 * ChatAllHistoryFragment into func_container in a single committed transaction.
 */
package com.ixtarex.ui.activity.chat.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ixtarex.R;

public class ChatListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.mine_activity_chat);
		FragmentManager fragmentManager=getSupportFragmentManager();
		FragmentTransaction transaction=fragmentManager.beginTransaction();
		transaction.add(R.id.func_container, new ChatAllHistoryFragment());
		transaction.commit();
	}

}
