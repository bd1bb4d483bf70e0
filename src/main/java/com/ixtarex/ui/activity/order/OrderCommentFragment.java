/*
 * Lists orders that await a review by reusing the finished-orders screen and changing only the
 * status sent with each page request.
 */
package com.ixtarex.ui.activity.order;

import com.ixtarex.logic.HttpParamHelper;

import java.util.Hashtable;

/**
 * 待评价：状态"2"（已确认）的订单，列表和行内按钮与已完成相同
 */
public class OrderCommentFragment extends OrderFinishFragment {

    @Override
    protected Hashtable getRequestParam() {
        return HttpParamHelper.getInstance().getOrderListDate(mCurPageIndex, "2");
    }

    @Override
    protected Hashtable getRefreshRequestParam() {
        // A refresh always asks for page 0, whatever page was loaded last.
        return HttpParamHelper.getInstance().getOrderListDate(0, "2");
    }
}
