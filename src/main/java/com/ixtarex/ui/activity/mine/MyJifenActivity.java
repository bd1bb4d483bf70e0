package com.ixtarex.ui.activity.mine;

import android.widget.BaseAdapter;

import com.ixtarex.app.Config;
import com.ixtarex.logic.HttpParseHelper;
import com.ixtarex.ui.adapter.MyJifenAdapter;

import java.util.List;

/**
 * 我的积分
 */
public class MyJifenActivity extends RecordListActivity {

	@Override
	protected String getListTitle() {
		return "我的积分";
	}

	@Override
	protected String getEmptyTips() {
		return "暂无积分记录";
	}

	@Override
	protected String getRequestUrl() {
		return Config.GET_JIFEN;
	}

	@Override
	protected List parseList(String result) {
		return HttpParseHelper.getInstance().parseJifenList(result);
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new MyJifenAdapter(this, mDataList);
	}
}
