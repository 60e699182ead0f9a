/*
 * Base fragment that lets xUtils build the view. onCreateView returns the view injected from the
 * subclass's annotations, so subclasses override onViewCreated rather than onCreateView.
 */
package com.elraro.campusbuy.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.x;

/**
 * 视图由子类的 @ContentView 生成, @ViewInject 控件在 onViewCreated 之前注入.
 */
public class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return x.view().inject(this, inflater, container);
    }
}
