package com.ixtarex.ui.activity.mine;

import android.widget.BaseAdapter;

import com.ixtarex.app.Config;
import com.ixtarex.logic.HttpParseHelper;
import com.ixtarex.ui.adapter.MyMessageAdapter;

import java.util.List;

/**
 * 我的消息
 */
public class MyMessageActivity extends RecordListActivity {

	@Override
	protected String getListTitle() {
		return "我的消息";
	}

	@Override
	protected String getEmptyTips() {
		return "暂无消息";
	}

	@Override
	protected String getRequestUrl() {
		return Config.GET_MESSAGE;
	}

	@Override
	protected List parseList(String result) {
		return HttpParseHelper.getInstance().parseMessageList(result);
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new MyMessageAdapter(this, mDataList);
	}
}
