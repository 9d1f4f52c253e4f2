/*
 * Lists every action in ActionEnum so the user can bind actions to the gesture type given by the
 * "type" extra, and stores each binding through BindBeanSqlUtil. onResume builds the list and
 * adapter, and the search listener filters that same list, so typing relies on onResume having run
 * first. Actions that have a detail open the FloatActionEditSDK editor, and on success the result
 * is stored and the screen closes. Other actions toggle a stored row keyed by the enum constant's
 * name, and the tick on each row shows whether that row exists.
 */
package com.rensalia.sdgesture.Activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rensalia.sdgesture.AD.MyApp;
import com.rensalia.sdgesture.BallSDK.ActionEnum;
import com.rensalia.sdgesture.BallSDK.FloatActionEditSDK;
import com.rensalia.sdgesture.Bean.BindBean;
import com.rensalia.sdgesture.Bean.BindBeanSqlUtil;
import com.rensalia.sdgesture.Bean.DetailBean;
import com.rensalia.sdgesture.R;
import com.rensalia.sdgesture.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.View.MySearchView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddGesActivity extends BaseActivity {
    private TitleBarView mIdTitleBar;
    private MySearchView mIdMySearchView;
    private ListView mIdListview;
    private String mSearchName;
    private BindAdapter mBindAdapter;
    private ActionEnum mActionEnum;
    private List<ActionEnum> mActionEnumList;
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_ges);
        // Every BindBean this screen adds carries this type, whichever branch creates it.
        mType = getIntent().getStringExtra("type");
        // A missing or empty extra leaves mActionEnum null; a non-empty value must exactly match a
        // constant name, or valueOf throws IllegalArgumentException.
        String action = getIntent().getStringExtra("actionEnum");
        if (!TextUtils.isEmpty(action)) {
            mActionEnum = ActionEnum.valueOf(action);
        }
        initView();
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdMySearchView = findViewById(R.id.id_my_search_view);
        mIdListview = findViewById(R.id.id_listview);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                // The menu button closes the screen through finishMethod, just as a successful
                // detail binding does.
                finishMethod();
            }
        });
        setSearchView();
    }

    private void setSearchView() {
        mIdMySearchView.setOnTextChangeListener(new MySearchView.OnTextChangeListener() {
            @Override
            public void onclick(String text) {

            }

            @Override
            public void change(String text) {
                // The text is kept in a field so that getView can highlight it in each visible
                // row.
                mSearchName = text;
                if (TextUtils.isEmpty(mSearchName)) {
                    // Clearing the box restores the full list built in showListView.
                    mBindAdapter.setData(mActionEnumList);
                } else {
                    List<ActionEnum> list = new ArrayList<>();
                    for (ActionEnum action : mActionEnumList) {
                        String actionName = action.getActionName().toLowerCase();
                        String key = mSearchName.toLowerCase();
                        // Both sides are lowercased, so the key "ab" matches names such as "AB" or
                        // "xaBy".
                        if (actionName.equals(key) || actionName.contains(key)) {
                            list.add(action);
                        }
                    }
                    mBindAdapter.setData(list);
                }
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list and adapter are rebuilt on every resume, so the ticks, which getView reads from
        // the database, are current after returning from the editor.
        showListView();
    }

    private void showListView() {
        // Arrays.asList gives a fixed-size list in the enum's declaration order, which is the
        // order shown.
        mActionEnumList = Arrays.asList(ActionEnum.values());
        mBindAdapter = new BindAdapter(mActionEnumList);
        mIdListview.setAdapter(mBindAdapter);
    }

    private class BindAdapter extends BaseAdapter {
        private List<ActionEnum> mList;

        public BindAdapter(List<ActionEnum> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            // A null list is shown as zero rows rather than failing.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are read straight from mList in getView, so neither the item nor the id is used
            // by this adapter.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on each call and convertView is ignored, so the visibility
            // and listeners set below never carry over from another row.
            convertView = View.inflate(AddGesActivity.this, R.layout.iv_bind_chose, null);
            ImageView idImg = convertView.findViewById(R.id.id_img);
            ImageView idChecked = convertView.findViewById(R.id.id_checked);
            ImageView idUnchecked = convertView.findViewById(R.id.id_unchecked);
            ImageView idEnter = convertView.findViewById(R.id.id_enter);
            TextView idName = convertView.findViewById(R.id.id_name);
            final ActionEnum actionEnum = mList.get(position);
            // The image comes from the action itself and is loaded through Glide with the
            // application context.
            Glide.with(MyApp.getContext()).load(actionEnum.getActionImg()).into(idImg);
            String name = actionEnum.getActionName();
            if (TextUtils.isEmpty(mSearchName)) {
                idName.setText(name);
            } else {
                // Highlight the search text in red
                idName.setText(Html.fromHtml(name.replace(mSearchName,
                        "<font color='#FF0000'>" + mSearchName + "</font>")));
            }
            // A detail action shows only the enter arrow, because it is configured in the editor
            // rather than toggled here.
            if(actionEnum.isHasDetail()) {
                idEnter.setVisibility(View.VISIBLE);
                idChecked.setVisibility(View.GONE);
                idUnchecked.setVisibility(View.GONE);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null third argument is passed, and the callback below decides whether
                        // anything is stored.
                        FloatActionEditSDK.getInstance().bindAction(AddGesActivity.this, actionEnum, null, new FloatActionEditSDK.OnDetailBeanListener() {
                            @Override
                            public void result(boolean isSuccess, String jsonResult, DetailBean detailBean) {
                                if (isSuccess) {
                                    // A new id from TimeUtils.createID is used, so each successful
                                    // edit adds a separate row; the fifth argument is the count of
                                    // bindings stored before this add, so 3 stored rows give 3.
                                    BindBeanSqlUtil.getInstance().add(new BindBean(null, TimeUtils.createID(), mType, jsonResult, BindBeanSqlUtil.getInstance().searchAll().size(), TimeUtils.getCurrentTime(), actionEnum, detailBean));
                                    finishMethod();
                                }
                            }
                        });
                    }
                });
            } else {
                idEnter.setVisibility(View.GONE);
                // The tick shows whether the row is stored, which is what clicks toggle against.
                if (BindBeanSqlUtil.getInstance().searchByID(actionEnum.toString()) != null) {
                    idChecked.setVisibility(View.VISIBLE);
                    idUnchecked.setVisibility(View.GONE);
                } else {
                    idChecked.setVisibility(View.GONE);
                    idUnchecked.setVisibility(View.VISIBLE);
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The database is queried again on click, not the icon, so the toggle
                        // follows the stored state even if it changed after the row was drawn.
                        if (BindBeanSqlUtil.getInstance().searchByID(actionEnum.toString()) != null) {
                            BindBeanSqlUtil.getInstance().delByID(actionEnum.toString());
                            idChecked.setVisibility(View.GONE);
                            idUnchecked.setVisibility(View.VISIBLE);
                        } else {
                            // The id is the enum constant's name, the same key that searchByID and
                            // delByID use, so the next click on this row finds and removes it.
                            BindBeanSqlUtil.getInstance().add(new BindBean(null, actionEnum.toString(), mType, actionEnum.getActionName(), BindBeanSqlUtil.getInstance().searchAll().size(), TimeUtils.getCurrentTime(), actionEnum, null));
                            idChecked.setVisibility(View.VISIBLE);
                            idUnchecked.setVisibility(View.GONE);
                        }
                    }
                });
            }

            return convertView;
        }

        /**
         * Replaces the shown list without touching mActionEnumList, so an empty search can restore
         * the full list.
         */
        public void setData(List<ActionEnum> list) {
            mList = list;
            notifyDataSetChanged();
        }
    }

    private void finishMethod() {
        finish();
    }
}
