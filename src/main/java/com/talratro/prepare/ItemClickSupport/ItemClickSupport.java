/*
 * Turns taps on RecyclerView rows into position callbacks. addTo registers an attach listener that
 * gives every row view, as it is attached, one shared click handler. That handler looks up the
 * row's adapter position and passes it on to the listener set with setOnItemClickListener.
 */
package com.talratro.prepare.ItemClickSupport;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row clicks for a RecyclerView: each attached child gets a click listener that reports the
 * row's adapter position.
 */
public class ItemClickSupport {

    private final RecyclerView recyclerView;
    /**
     * Must be set before any attached row is clicked, since the shared handler calls it without
     * checking.
     */
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // v is a row's root view, because only attached children get this handler, so
            // getChildViewHolder finds its holder.
            int position = recyclerView.getChildViewHolder(v).getAdapterPosition();
            // A row being removed or rebound has no position yet.
            if (position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClicked(recyclerView, position, v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Replaces any click listener the adapter put on the row's root view, and rows
                // attached again after recycling get it again.
                view.setOnClickListener(onClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * Each call registers another attach listener on the same RecyclerView.
     */
    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
