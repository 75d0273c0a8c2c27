/*
 * Adapter base that holds a list of items and one click listener. Subclasses create and bind
 * views. Each BaseViewHolder binds its annotated views and forwards item clicks to the adapter's
 * listener by position.
 */
package com.app.relax.rain.sound.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import java.util.List;

public abstract class BaseRecyclerAdapter<D, VH extends BaseRecyclerAdapter.BaseViewHolder>
        extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected LayoutInflater inflater;

    protected List<D> items;
    protected OnItemClickListener listener;

    public BaseRecyclerAdapter(Context context) {
        this(context, null);
    }

    public BaseRecyclerAdapter(Context context, List<D> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Needs a non-null list and a position inside it; unlike getItemCount, it does not treat null
     * as empty.
     */
    public D getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The class is non-static, so its click handler reads the adapter's current listener at click
     * time.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition can return NO_POSITION (-1) once the holder no longer
                        // maps to an item, and that value is passed on unchanged.
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }

    }

}
