/*
 * Stand-in for the maker's view library: a row with a name (android:text), a detail text
 * (android:hint) and, where android:checkable is set, a switch.
 */
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

public class MyNameDetailView extends LinearLayout {
    private final TextView mDetail;
    private Switch mSwitch;
    private onItemClickListener mListener;
    private boolean mSetting;

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint, android.R.attr.checkable});
        TextView name = new TextView(context);
        name.setText(a.getString(0));
        name.setTextColor(Color.parseColor("#212121"));
        name.setTextSize(16);
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mDetail = new TextView(context);
        mDetail.setText(a.getString(1));
        addView(mDetail);
        if (a.getBoolean(2, false)) {
            mSwitch = new Switch(context);
            addView(mSwitch);
            mSwitch.setOnCheckedChangeListener((button, checked) -> {
                if (!mSetting && mListener != null) mListener.onChecked(checked);
            });
        }
        a.recycle();
    }

    public void setDetail(String detail) {
        mDetail.setText(detail);
    }

    /**
     * Sets the switch without calling the listener.
     */
    public void setChecked(boolean checked) {
        if (mSwitch != null) {
            mSetting = true;
            mSwitch.setChecked(checked);
            mSetting = false;
        }
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
        setOnClickListener(v -> listener.onItemClick(v));
    }

    public interface onItemClickListener {
        void onItemClick(android.view.View view);

        void onChecked(boolean checked);
    }
}
