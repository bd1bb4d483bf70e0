/*
 * Lets the user pick a city from a list read out of a SQLite table, then broadcasts the choice and
 * closes. A header row shows the currently cached city, and the cities are loaded in NameSort
 * order. The first list index of each distinct NameSort is recorded so the side letter bar can
 * jump straight to that group. The database is read once in initData and closed before any user
 * interaction, so later clicks work only from the in-memory list.
 */
package com.ixtarex.ui.activity.main;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.framework.base.BaseFragmentActivity;
import com.framework.util.StringUtil;
import com.ixtarex.R;
import com.ixtarex.broadcast.BroadcastAction;
import com.ixtarex.data.cache.AppDataCache;
import com.ixtarex.data.enitity.CityEnitity;
import com.ixtarex.logic.DBManager;
import com.ixtarex.ui.adapter.SelectCityAdapter;
import com.ixtarex.widget.custom.MyLetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 位置选择的Activity
 */
public class SelectCityActivity extends BaseFragmentActivity implements
		AdapterView.OnItemClickListener,
		MyLetterListView.OnTouchingLetterChangedListener {

	/** 返回 **/
	private ImageView iv_back;
	/** 标题 **/
	private TextView tv_title;
	/** 城市列表 **/
	private ListView lv_city;
	/** 位置 **/
	private TextView tv_position;
	/** 触摸的字母区域 **/
	private MyLetterListView lv_letter;
	/** 城市数据集合 **/
	private ArrayList<CityEnitity> mCityNameList;
	/** 字母对应的列表位置 **/
	private HashMap<String, Integer> mAlphaIndexer;
	/** lv_city的适配器 **/
	private SelectCityAdapter mAdapter;
	/** 定位城市数据库 **/
	private SQLiteDatabase mSQLiteDatabase;
	/**
	 * Sized to the whole list but filled only at the first index of each NameSort group; the other
	 * slots stay null.
	 */
	private String[] mSections;
	/** 头部 **/
	private View mHeadView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);
		initView();
		initData();
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_back.setOnClickListener(this);
		// 加载顶部定位布局
		mHeadView = LayoutInflater.from(this).inflate(
				R.layout.layout_location_head, null);
		// 拿到组件
		tv_position = (TextView) mHeadView.findViewById(R.id.tv_position);

		// 城市列表
		lv_city = (ListView) findViewById(R.id.lv_city);
		// The header is added here, before the adapter is set in initData, an order ListView
		// required on older platform versions.
		lv_city.addHeaderView(mHeadView);
		// 触摸的字母区域
		lv_letter = (MyLetterListView) findViewById(R.id.lv_letter);
		lv_city.setOnItemClickListener(this);
		lv_letter.setOnTouchingLetterChangedListener(this);
	}

	private void initData() {
		// 位置城市
		String city = AppDataCache.getInstance().getCity();
		tv_title.setText("定位");
		tv_position.setText(city);
		DBManager dbManager = new DBManager(this);
		// DBManager's open and close run first; the file at DB_PATH/DB_NAME is then opened
		// directly for the query.
		dbManager.openDateBase();
		dbManager.closeDatabase();
		mSQLiteDatabase = SQLiteDatabase.openOrCreateDatabase(DBManager.DB_PATH
				+ "/" + DBManager.DB_NAME, null);
		// 获取城市数据List集合
		mCityNameList = getCityNames();
		// Closed right after loading because every row is now held in mCityNameList.
		mSQLiteDatabase.close();
		// 从集合中取出每条记录的NameSort字段并保存到一个String数组中。
		mSections = new String[mCityNameList.size()];
		mAlphaIndexer = new HashMap<String, Integer>();
		for (int i = 0; i < mCityNameList.size(); i++) {
			// 取出NameSort字段
			String currentStr = mCityNameList.get(i).getNameSort();
			// 取出它前一条记录的NameSort字段
			String previewStr = (i - 1) >= 0 ? mCityNameList.get(i - 1)
					.getNameSort() : " ";
			// A new group starts whenever NameSort changes, e.g. NameSort values A, A, B give the
			// indexer {A: 0, B: 2} and sections [A, null, B].
			if (!previewStr.equals(currentStr)) {
				String name = mCityNameList.get(i).getNameSort();
				mAlphaIndexer.put(name, i);
				mSections[i] = name;
			}
		}
		setAdapter(mCityNameList);
	}

	/**
	 * 获取数据库中的城市数据
	 * 
	 * @return 获取数据库中的城市数据
	 * 
	 */
	private ArrayList<CityEnitity> getCityNames() {
		ArrayList<CityEnitity> names = new ArrayList<CityEnitity>();
		// 执行查询
		Cursor cursor = mSQLiteDatabase.rawQuery(
				"SELECT * FROM T_City ORDER BY NameSort", null);
		// Walks rows by position and reads columns by name, so the column order of T_City does not
		// matter.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			// 按列名取值，而不是按列序号取值
			CityEnitity cityModel = new CityEnitity();
			cityModel.setCityName(cursor.getString(cursor
					.getColumnIndex("CityName")));
			cityModel
					.setNameSort(cursor.getString(cursor.getColumnIndex("NameSort")));
			names.add(cityModel);
		}
		cursor.close();
		return names;
	}

	/**
	 * 监听
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			super.finishAnimationActivity();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a fresh adapter over the list and then refreshes it; the click and letter handlers
	 * read items through mAdapter.
	 */
	private void setAdapter(List<CityEnitity> list) {
		if (list != null) {
			mAdapter = new SelectCityAdapter(SelectCityActivity.this, list);
			lv_city.setAdapter(mAdapter);
		}
		// 刷新界面
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the location header; subtracting the header count maps list rows to list
		// items, e.g. row 3 becomes item 2.
		if (position != 0) {
			CityEnitity cityModel = (CityEnitity) mAdapter.getItem(position
					- lv_city.getHeaderViewsCount());
			if (cityModel != null)
				if (!StringUtil.isEmpty(cityModel.getCityName())) {
					Intent it = new Intent(
							BroadcastAction.ACTION_UPDATE_CITY_SUCCESS);
					it.putExtra("city", cityModel.getCityName());
					sendBroadcast(it);
					finishAnimationActivity();
				}
		}
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// Letters with no city group are ignored; otherwise the group's index is shifted past the
		// header, e.g. B at index 2 selects list row 3.
		if (mAlphaIndexer.get(s) != null) {
			int position = mAlphaIndexer.get(s);
			lv_city.setSelection(position + lv_city.getHeaderViewsCount());
		}
	}
}
