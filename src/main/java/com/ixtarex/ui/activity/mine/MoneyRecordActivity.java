package com.ixtarex.ui.activity.mine;

import android.widget.BaseAdapter;

import com.ixtarex.app.Config;
import com.ixtarex.data.cache.AppDataCache;
import com.ixtarex.logic.HttpParamHelper;
import com.ixtarex.logic.HttpParseHelper;
import com.ixtarex.ui.adapter.MoneyRecordAdapter;

import java.util.Hashtable;
import java.util.List;

/**
 * 资金记录
 */
public class MoneyRecordActivity extends RecordListActivity {

	@Override
	protected String getListTitle() {
		return "资金记录";
	}

	@Override
	protected String getEmptyTips() {
		return "暂无记录";
	}

	@Override
	protected String getRequestUrl() {
		return Config.GET_MONEY_RECORD;
	}

	@Override
	protected Hashtable getRequestParam() {
		return HttpParamHelper.getInstance().getUserIdRequestParm(AppDataCache.getInstance().getUserId());
	}

	@Override
	protected List parseList(String result) {
		return HttpParseHelper.getInstance().parseMoneyList(result);
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new MoneyRecordAdapter(this, mDataList);
	}
}
