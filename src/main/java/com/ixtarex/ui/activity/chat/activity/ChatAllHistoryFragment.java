package com.ixtarex.ui.activity.chat.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.ixtarex.R;
import com.ixtarex.ui.activity.chat.Constant;
import com.ixtarex.ui.activity.chat.DemoHXSDKHelper;
import com.ixtarex.ui.activity.chat.domain.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 会话列表：当前登录用户的所有会话，最新的在前
 */
public class ChatAllHistoryFragment extends Fragment {

	private ListView mListView;
	private List<EMConversation> mConversations = new ArrayList<EMConversation>();
	private ConversationAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_chat_history, container, false);
		view.findViewById(R.id.iv_back).setVisibility(View.GONE);
		((TextView) view.findViewById(R.id.tv_title)).setText(R.string.tab_chat);
		mListView = (ListView) view.findViewById(R.id.lv_chat_history);
		mListView.setEmptyView(view.findViewById(R.id.tv_empty));
		mAdapter = new ConversationAdapter();
		mListView.setAdapter(mAdapter);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	/** 作为主界面ViewPager的一页，翻到这一页时重新读取会话 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && mAdapter != null) {
			refresh();
		}
	}

	/**
	 * 重新读取会话，去掉申请与通知、群聊、机器人、聊天室这些特殊项
	 */
	private void refresh() {
		mConversations.clear();
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			String name = conversation.getUserName();
			if (!name.equals(Constant.NEW_FRIENDS_USERNAME) && !name.equals(Constant.GROUP_USERNAME)
					&& !name.equals(Constant.CHAT_ROBOT) && !name.equals(Constant.CHAT_ROOM)) {
				mConversations.add(conversation);
			}
		}
		// 按最后一条消息的时间排序，最新的在前
		Collections.sort(mConversations, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation lhs, EMConversation rhs) {
				return Long.compare(rhs.getLastMessage().getMsgTime(), lhs.getLastMessage().getMsgTime());
			}
		});
		mAdapter.notifyDataSetChanged();
	}

	private class ConversationAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mConversations.size();
		}

		@Override
		public Object getItem(int position) {
			return mConversations.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_chat_history, parent, false);
			}
			EMConversation conversation = mConversations.get(position);
			// 好友里有昵称就显示昵称
			User user = DemoHXSDKHelper.getInstance().getContactList().get(conversation.getUserName());
			((TextView) convertView.findViewById(R.id.tv_name)).setText(user != null ? user.getNick() : conversation.getUserName());
			((TextView) convertView.findViewById(R.id.tv_message)).setText(conversation.getLastMessage().getBody());
			TextView tvUnread = (TextView) convertView.findViewById(R.id.tv_unread);
			tvUnread.setText(String.valueOf(conversation.getUnreadMsgCount()));
			tvUnread.setVisibility(conversation.getUnreadMsgCount() > 0 ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
