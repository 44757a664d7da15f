package com.velrotor.reader.base.modules;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Base of the view holder of every page module; {@link #getView()} is the module's root view. */
public abstract class ModuleViewHolder extends RecyclerView.ViewHolder {

    public ModuleViewHolder(@NonNull View view) {
        super(view);
    }

    @NonNull
    public View getView() {
        return itemView;
    }
}
