/*
 * Lists PoiNode entries by name and passes a tap on a row to the city presenter's selectCity with
 * that node. It uses the same layout and holder shape as PoiBinder; only the presenter and the
 * method called on click differ.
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
import com.jy.toutiao.module.account.region.city.CityViewPresenter;

import me.drakeet.multitype.ItemViewBinder;

public class CityBinder extends ItemViewBinder<PoiNode, CityBinder.ViewHolder> {

    /**
     * Held for the binder's lifetime; the listener on every row calls into it.
     */
    private CityViewPresenter presenter;
    public CityBinder(CityViewPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final PoiNode item) {

        try {
            holder.tv_name.setText(item.getName());
            // Set again on every bind, so a recycled row reports the node it shows now, not the
            // first one it was bound to.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.selectCity(item);
                }
            });
        }catch (Exception e) {
            ErrorAction.print(e);
        }
    }

    @Override
    @NonNull
    protected CityBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // PoiBinder uses the same layout, so both binders need a tv_name view in it.
        View root = inflater.inflate(R.layout.layout_poi_item, parent, false);
        return new CityBinder.ViewHolder(root);
    }
     class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

}
