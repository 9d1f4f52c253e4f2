/*
 * Stand-in for the maker's view library: a title bar with back, title and menu. The title is the
 * layout's android:text, the menu's word its android:hint (no hint, no menu).
 */
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarView extends LinearLayout {
    private final TextView mBack, mTitle, mMenu;
    private onItemClickListener mListener;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#1E88E5"));
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        mBack = addText("〈", 0);
        mTitle = addText(a.getString(0), 1);
        mMenu = addText(a.getString(1), 0);
        a.recycle();
        mBack.setOnClickListener(v -> {
            if (mListener != null) mListener.onBackClick(v);
        });
        mTitle.setOnClickListener(v -> {
            if (mListener != null) mListener.onTitleClick(v);
        });
        mMenu.setOnClickListener(v -> {
            if (mListener != null) mListener.onMenuClick(v);
        });
    }

    private TextView addText(CharSequence text, float weight) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public interface onItemClickListener {
        void onBackClick(android.view.View view);

        void onTitleClick(android.view.View view);

        void onMenuClick(android.view.View view);
    }
}
