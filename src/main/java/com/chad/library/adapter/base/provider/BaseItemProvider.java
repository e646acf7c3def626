/*
 * Base for a per-type item renderer. Subclasses supply a layout id and a convert step that fills a
 * holder from an item. They may also override the payload, click, long-click and attach, detach
 * and recycle hooks, which by default do nothing or return false. The default holder is made by
 * inflating getLayoutId() into the parent through ViewKt.getItemView. Two id lists, one for
 * child-click views and one for child-long-click views, are each built on first access and reused
 * afterwards, so callers can add ids straight to the returned list.
 */
package com.chad.library.adapter.base.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.util.ViewKt;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemProvider<T> {
    /**
     * LazyThreadSafetyMode.NONE builds the list on first getValue without any locking, so first
     * access is expected from one thread.
     */
    private final Lazy childClickIds = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> new ArrayList<Integer>());
    private final Lazy longClickIds = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> new ArrayList<Integer>());

    public abstract void convert(BaseViewHolder baseViewHolder, T item);

    @LayoutRes
    public abstract int getLayoutId();

    private final ArrayList<Integer> getChildClickIdsLazy() {
        return (ArrayList) this.childClickIds.getValue();
    }

    private final ArrayList<Integer> getLongClickIdsLazy() {
        return (ArrayList) this.longClickIds.getValue();
    }

    /**
     * Runs in place of convert only when the caller passes payloads; the default ignores them.
     */
    public void convertPayloads(BaseViewHolder baseViewHolder, T item, List<? extends Object> payloads) {
    }

    public final ArrayList<Integer> getChildClickIds() {
        return getChildClickIdsLazy();
    }

    public final ArrayList<Integer> getLongClickIds() {
        return getLongClickIdsLazy();
    }

    public void onItemChildClick(BaseViewHolder baseViewHolder, View view, T item, int position) {
    }

    public boolean onItemChildLongClick(BaseViewHolder baseViewHolder, View view, T item, int position) {
        return false;
    }

    public void onItemClick(BaseViewHolder baseViewHolder, View view, T item, int position) {
    }

    public BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int viewType) {
        return new BaseViewHolder(ViewKt.getItemView(viewGroup, getLayoutId()));
    }

    public boolean onItemLongClick(BaseViewHolder baseViewHolder, View view, T item, int position) {
        return false;
    }

    public void onViewAttachedToWindow(BaseViewHolder baseViewHolder) {
    }

    public void onViewDetachedFromWindow(BaseViewHolder baseViewHolder) {
    }

    public void onViewRecycled(BaseViewHolder baseViewHolder, int position) {
    }

    public final void setContext(Context context) {
    }
}
