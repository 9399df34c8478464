/*
 * Flattens a list of groups into one RecyclerView sequence, where each group adds an optional
 * header row, its child rows, then an optional footer row. Child counts per group are read into a
 * cached array. Item count, view type, binding and click routing all walk that array group by
 * group, so each lookup costs time linear in the number of groups. Subclasses supply the data and
 * the layouts. After changing the data they must call one of the notify methods so the cache and
 * the RecyclerView stay in step.
 */
package com.privalio.dxb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privalio.dxb.holders.BaseViewHolder;

/**
 * 分组列表适配器：每组依次为头部（可选）、子项、尾部（可选），布局由子类按组给出。
 * 各组子项数量在 notify* 时读取并缓存，子类改动数据后须调用相应的 notify* 方法。
 */
public abstract class BaseVideoAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * These tags only classify rows inside locate; the view type handed to RecyclerView is a
     * layout resource id instead.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CHILD = 1;
    private static final int TYPE_FOOTER = 2;

    protected Context mContext;
    private OnChildClickListener mOnChildClickListener;
    /** 缓存的各组子项数量 */
    private int[] mChildCounts;

    public BaseVideoAdapter(Context context) {
        this.mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int groupPosition);

    public abstract int getFooterLayout(int groupPosition);

    public abstract int getChildLayout(int groupPosition);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.mOnChildClickListener = listener;
    }

    /*************************** 位置换算 ***************************/

    private int[] childCounts() {
        // The first call builds the cache lazily, and later calls reuse it until a notify method
        // rebuilds it.
        if (mChildCounts == null) {
            refreshCounts();
        }
        return mChildCounts;
    }

    /**
     * Asks the subclass again for every group, and the array length follows getGroupCount, so
     * indexing a group beyond it throws.
     */
    private void refreshCounts() {
        int groupCount = getGroupCount();
        mChildCounts = new int[groupCount];
        for (int i = 0; i < groupCount; i++) {
            mChildCounts[i] = getChildrenCount(i);
        }
    }

    /**
     * 某组在列表中占的条目数
     */
    private int countGroupItems(int groupPosition) {
        // Header and footer flags are asked of the subclass on each call; only child counts come
        // from the cache. Example: a header, 3 children and no footer give 1 + 3 + 0 = 4 rows.
        return (hasHeader(groupPosition) ? 1 : 0) + childCounts()[groupPosition] + (hasFooter(groupPosition) ? 1 : 0);
    }

    /**
     * 某组第一个子项在列表中的位置
     */
    private int childStart(int groupPosition) {
        // Adds up the full size of every earlier group, then skips this group's own header.
        // Example: earlier groups of 4 and 2 rows and a header here give 4 + 2 + 1 = 7.
        int position = 0;
        for (int i = 0; i < groupPosition; i++) {
            position += countGroupItems(i);
        }
        return position + (hasHeader(groupPosition) ? 1 : 0);
    }

    /**
     * 列表位置 → {条目类型, 组, 子项}；不在范围内时返回 null
     */
    private int[] locate(int position) {
        int[] counts = childCounts();
        int start = 0;
        // Example: group 0 has a header, 2 children and a footer (rows 0 to 3), and group 1 has a
        // header and 3 children. For position 5, start becomes 4, so the offset is 1. The header
        // takes offset 0, leaving child 0 of group 1.
        for (int group = 0; group < counts.length; group++) {
            int count = countGroupItems(group);
            if (position < start + count) {
                int offset = position - start;
                if (hasHeader(group)) {
                    if (offset == 0) {
                        // Header and footer rows report -1 as their child index.
                        return new int[]{TYPE_HEADER, group, -1};
                    }
                    offset--;
                }
                if (offset < counts[group]) {
                    return new int[]{TYPE_CHILD, group, offset};
                }
                // Past the header and the children, the only row left in the group is the footer.
                return new int[]{TYPE_FOOTER, group, -1};
            }
            start += count;
        }
        // Reached only when the position lies past the last row of the last group.
        return null;
    }

    @Override
    public int getItemCount() {
        // Zero groups give a total of 0.
        int total = 0;
        int[] counts = childCounts();
        for (int group = 0; group < counts.length; group++) {
            total += countGroupItems(group);
        }
        return total;
    }

    /**
     * 条目类型即其布局资源 id
     */
    @Override
    public int getItemViewType(int position) {
        // Because the result is used directly as the layout to inflate, header, child and footer
        // rows that share a layout get the same view type and share recycled holders.
        int[] location = locate(position);
        switch (location[0]) {
            case TYPE_HEADER:
                return getHeaderLayout(location[1]);
            case TYPE_FOOTER:
                return getFooterLayout(location[1]);
            default:
                return getChildLayout(location[1]);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is not attached here; RecyclerView adds it to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        int[] location = locate(position);
        if (location[0] == TYPE_HEADER) {
            // A recycled holder may have carried a child click listener, so it is cleared to stop
            // header rows from firing child clicks.
            holder.itemView.setOnClickListener(null);
            onBindHeaderViewHolder(holder, location[1]);
        } else if (location[0] == TYPE_FOOTER) {
            holder.itemView.setOnClickListener(null);
            onBindFooterViewHolder(holder, location[1]);
        } else {
            // The group and child captured at bind time are not used on click; the row is located
            // again from the holder's current position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击时按当前位置重新定位，条目可能已因展开/收起而移动
                    int adapterPosition = holder.getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while the holder is removed or an
                    // update is still pending, and such clicks are dropped.
                    if (mOnChildClickListener == null || adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    int[] current = locate(adapterPosition);
                    if (current != null && current[0] == TYPE_CHILD) {
                        mOnChildClickListener.onChildClick(BaseVideoAdapter.this, holder, current[1], current[2]);
                    }
                }
            });
            onBindChildViewHolder(holder, location[1], location[2]);
        }
    }

    /*************************** 数据刷新 ***************************/

    /**
     * 整体刷新
     */
    public void notifyDataChanged() {
        // The cache is rebuilt before notifyDataSetChanged, so the rebind pass already reads the
        // new counts.
        refreshCounts();
        notifyDataSetChanged();
    }

    /**
     * 某组的子项已加入（例如展开），新增的子项接在原有子项之后
     */
    public void notifyChildrenInserted(int groupPosition) {
        // The old count must be read before refreshCounts overwrites it. Example: childStart 5,
        // old 0 and now 3 insert rows 5 to 7.
        int old = childCounts()[groupPosition];
        refreshCounts();
        int now = mChildCounts[groupPosition];
        // A count that stayed the same or shrank sends no notification.
        if (now > old) {
            notifyItemRangeInserted(childStart(groupPosition) + old, now - old);
        }
    }

    /**
     * 某组的子项已移除（例如收起），移除的是末尾多出的子项
     */
    public void notifyChildrenRemoved(int groupPosition) {
        int old = childCounts()[groupPosition];
        refreshCounts();
        int now = mChildCounts[groupPosition];
        // Example: childStart 2, old 4 and now 1 remove 3 rows starting at position 3.
        if (old > now) {
            notifyItemRangeRemoved(childStart(groupPosition) + now, old - now);
        }
    }

    /**
     * 某个子项的数据已改变；该子项当前不在列表中（组已收起）时不做处理
     */
    public void notifyChildChanged(int groupPosition, int childPosition) {
        int[] counts = childCounts();
        // Out-of-range group or child indices are ignored, including a child beyond a group's
        // current cached count of 0.
        if (groupPosition >= 0 && groupPosition < counts.length && childPosition >= 0 && childPosition < counts[groupPosition]) {
            notifyItemChanged(childStart(groupPosition) + childPosition);
        }
    }

    /**
     * 子项点击
     */
    public interface OnChildClickListener {
        void onChildClick(BaseVideoAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
