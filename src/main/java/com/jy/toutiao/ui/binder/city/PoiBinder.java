/*
 * Shows each PoiNode by name and passes a tap to PoiNodePresenter.selectPoi with the tapped node.
 * It mirrors CityBinder with the same layout; only the presenter type and the method called on
 * click differ.
 */
package com.jy.toutiao.ui.binder.city;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jy.toutiao.ErrorAction;
import com.jy.toutiao.R;
import com.jy.toutiao.model.entity.city.poi.PoiNode;
import com.jy.toutiao.module.account.region.poi.PoiNodePresenter;

import me.drakeet.multitype.ItemViewBinder;

public class PoiBinder extends ItemViewBinder<PoiNode, PoiBinder.ViewHolder> {

    /**
     * Comes from the constructor and is called from each row's click listener.
     */
    private PoiNodePresenter presenter;
    public PoiBinder(PoiNodePresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final PoiNode item) {

        try {
            // If setText throws, the catch logs it and no listener is set for this bind, so the
            // row keeps whatever listener it had before.
            holder.tv_name.setText(item.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item is captured as final during this bind, so a tap reports the node
                    // the row is showing.
                    presenter.selectPoi(item);
                }
            });
        }catch (Exception e) {
            ErrorAction.print(e);
        }
    }

    @Override
    @NonNull
    protected PoiBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.layout_poi_item, parent, false);
        return new PoiBinder.ViewHolder(root);
    }
     class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

}
