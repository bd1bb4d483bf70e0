package com.ixtarex.ui.activity.mine;

import android.widget.BaseAdapter;

import com.ixtarex.app.Config;
import com.ixtarex.logic.HttpParseHelper;
import com.ixtarex.ui.adapter.MypingjiaAdapter;

import java.util.List;

/**
 * 我的评价
 */
public class MypingjiaActivity extends RecordListActivity {

	@Override
	protected String getListTitle() {
		return "我的评价";
	}

	@Override
	protected String getEmptyTips() {
		return "暂无评价";
	}

	@Override
	protected String getRequestUrl() {
		return Config.GET_MY_COMMENT;
	}

	@Override
	protected List parseList(String result) {
		return HttpParseHelper.getInstance().parseMyCommentList(result);
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new MypingjiaAdapter(this, mDataList);
	}
}
