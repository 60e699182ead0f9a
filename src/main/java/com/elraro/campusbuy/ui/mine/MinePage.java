/*
 * LinearLayout with a toolbar that, once its XML children are inflated, sets the toolbar title and
 * hides the back icon.
 */
package com.elraro.campusbuy.ui.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elraro.campusbuy.R;

public class MinePage extends LinearLayout {
    private ImageView ivBack;
    private TextView tbTitle;

    public MinePage(Context context) {
        this(context, null);
    }

    public MinePage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MinePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //必须在此方法加载内部布局
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // findViewById only finds children after inflation has finished, which is why the lookup
        // happens here and not in a constructor. Both ids must be present in the inflated layout,
        // or the calls below throw on null.
        ivBack = (ImageView)findViewById(R.id.iv_toolbar_common_back);
        tbTitle = (TextView)findViewById(R.id.tv_toolBar_common_title);
        tbTitle.setText("个人中心");
        ivBack.setVisibility(GONE);
    }
}
