/*
 * Base for pages that are plain objects rather than fragments. Each constructor stores its
 * argument, makes an inflater from the context, then calls onCreateView and then onViewCreated, so
 * subclasses do their setup by overriding those two hooks.
 */
package com.elraro.campusbuy.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.elraro.campusbuy.model.HomeNavigation;

import java.util.List;

public abstract class BasePage {
    public Context mContext;
    public LayoutInflater mInflater;
    public View view;
    public String params;
    public List<HomeNavigation.DataEntity> types;

    /**
     * The hooks run inside these constructors, before a subclass's own field initializers. params
     * and types are set first so the hooks can read them.
     */
    public BasePage(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        view = onCreateView(mInflater);
        onViewCreated(view);
    }

    public BasePage(Context context, String params) {
        this.mContext = context;
        this.params = params;
        mInflater = LayoutInflater.from(context);
        view = onCreateView(mInflater);
        onViewCreated(view);
    }

    public BasePage(Context context, List<HomeNavigation.DataEntity> types) {
        this.mContext = context;
        this.types = types;
        mInflater = LayoutInflater.from(context);
        view = onCreateView(mInflater);
        onViewCreated(view);
    }

    /**
     * The default returns null, so getView returns null unless a subclass overrides this.
     */
    protected View onCreateView(LayoutInflater inflater) {
        return null;
    }

    protected void onViewCreated(View view) {

    }


    public View getView() {
        return view;
    }
}
