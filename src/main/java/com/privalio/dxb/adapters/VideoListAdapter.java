/*
 * Feeds an expandable list of video groups to the grouped adapter base. Each group shows a header
 * with expand and collapse buttons, followed by its video rows only while it is expanded, and no
 * group has a footer. Expansion state lives on each ExpandableFatherVideoBean, so getChildrenCount
 * reports zero for a collapsed group. The header buttons call expandGroup or collapseGroup, which
 * flip that flag and then either refresh the whole list or, when animate is true, notify child
 * inserts or removals.
 */
package com.privalio.dxb.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.privalio.dxb.R;
import com.privalio.dxb.beans.parameters.ExpandableFatherVideoBean;
import com.privalio.dxb.beans.parameters.SonVideoBean;
import com.privalio.dxb.holders.BaseViewHolder;
import com.privalio.dxb.utils.LogUtils;
import com.privalio.dxb.utils.StrUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class VideoListAdapter extends BaseVideoAdapter {
    // 记录父视图所有的数据
    private ArrayList<ExpandableFatherVideoBean> mGroups;

    public VideoListAdapter(Context context, ArrayList<ExpandableFatherVideoBean> groups){
        super(context);

        this.mGroups = groups;
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        /*注意这里获取子视图数量，是判断当前视图是否展开，
        如果展开则返回 真实的子视图数量，
        如果不展开则返回 0*/
        boolean expand = isExpand(groupPosition);
        if (!expand) {
            return 0;
        } else {
            return mGroups.get(groupPosition).getChildren() == null ? 0 : mGroups.get(groupPosition).getChildren().size();
        }
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int groupPosition) {
        return R.layout.adapter_expandable_header;
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        return 0;
    }

    @Override
    public int getChildLayout(int groupPosition) {
        return R.layout.adapter_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
        holder.setText(R.id.tv_expandable_header, mGroups.get(groupPosition).getHeader());

        final ImageButton ib_header_down = holder.itemView.findViewById(R.id.ib_header_down);
        final ImageButton ib_header_up = holder.itemView.findViewById(R.id.ib_header_up);
        // 复用的头部还留着上一组的按钮，按本组是否展开重新显示
        ib_header_down.setVisibility(isExpand(groupPosition) ? View.GONE : View.VISIBLE);
        ib_header_up.setVisibility(isExpand(groupPosition) ? View.VISIBLE : View.GONE);

        // The listeners capture this binding's groupPosition, and each bind replaces them, so a
        // recycled header always acts on the group it was last bound to.
        ib_header_down.setOnClickListener(new View.OnClickListener() {//如果收起着，就展开父视图
            @Override
            public void onClick(View v) {
                boolean expand = isExpand(groupPosition);
                // Checking the flag again means a repeated tap changes nothing; the buttons swap
                // only when the state actually changes.
                if (!expand) {
                    expandGroup(groupPosition);
                    ib_header_down.setVisibility(View.GONE);
                    ib_header_up.setVisibility(View.VISIBLE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ib_header_up.setOnClickListener(new View.OnClickListener() {//如果展开着，就收起父视图
            @Override
            public void onClick(View v) {

                LogUtils.d("setOnClickListener", "点击了");
                boolean expand = isExpand(groupPosition);
                if (expand) {
                    collapseGroup(groupPosition);
                    ib_header_down.setVisibility(View.VISIBLE);
                    ib_header_up.setVisibility(View.GONE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        SonVideoBean videoBean = mGroups.get(groupPosition).getChildren().get(childPosition);
        String child = videoBean.getChild();
        if (!TextUtils.isEmpty(child)) {
            // Titles of 17 or more characters show their first 17 characters plus "...", e.g. a
            // 20-character title shows 17 characters and the ellipsis; an empty title leaves the
            // view's previous text untouched.
            if(child.length() >= 17){
                holder.setText(R.id.tv_child, child.substring(0, 17) + "...");
            }else{
                holder.setText(R.id.tv_child, child);
            }
        }

        //先接口
        String childContentTime = videoBean.getChildContentTime();
        // childContentTime wins when it is non-empty, and videoLength is used only otherwise; when
        // both are empty, the view keeps whatever it showed before.
        if(!StrUtils.isEmpty(childContentTime)){
            holder.setText(R.id.tv_video_time_length, childContentTime);
        }else{
            //再自己传
            String videoLength = videoBean.getVideoLength();
            if(!StrUtils.isEmpty(videoLength)){
                holder.setText(R.id.tv_video_time_length, videoLength);
            }
        }

        videoBean.getTextColor();
        //颜色根据情况而定——是否是当前节课

        if(videoBean.isCurrentCourse()){
            // The current lesson's title gets the highlight colour, and every other title is set
            // back to opaque white, so a recycled row does not keep an earlier highlight.
            holder.setTextColor(R.id.tv_child, Color.parseColor("#ffff5458"));
        }else{
            holder.setTextColor(R.id.tv_child, Color.parseColor("#ffffffff"));
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    /**
     * Reads the flag from the group bean, so the state survives rebinding; groupPosition must be a
     * valid index into mGroups.
     */
    public boolean isExpand(int groupPosition) {
        return mGroups.get(groupPosition).isExpand();
    }

    public void expandGroup(int groupPosition) {
        // 默认不做增、删除操作，直接更新整体
        expandGroup(groupPosition, false);
    }

    /**
     * With animate true, only a children-inserted notification for this group is sent; otherwise
     * the whole list is refreshed. The flag is set before notifying, so getChildrenCount already
     * reports the group's real child count.
     */
    public void expandGroup(int groupPosition, boolean animate) {
        // 数据改变
        mGroups.get(groupPosition).setExpand(true);

        // 是 增、删除 或者 更新 操作
        if (animate) {
            notifyChildrenInserted(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    public void collapseGroup(int groupPosition) {
        // 默认不做增、删除操作，直接更新整体
        collapseGroup(groupPosition, false);
    }

    /**
     * Mirror of expandGroup: it clears the flag first, so getChildrenCount returns 0 for this
     * group, and then notifies a removal or refreshes the whole list.
     */
    public void collapseGroup(int groupPosition, boolean animate) {
        // 数据改变
        mGroups.get(groupPosition).setExpand(false);

        // 是 增、删除 或者 更新 操作
        if (animate) {
            notifyChildrenRemoved(groupPosition);
        } else {
            notifyDataChanged();
        }
    }
}
