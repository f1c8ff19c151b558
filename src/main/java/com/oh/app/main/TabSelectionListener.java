package com.oh.app.main;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import nc.renaelcrepus.accessibility.MainTabView;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class TabSelectionListener implements TabLayout.d {
    @Override
    public void ㅛ(TabLayout.g tab) {
    }

    @Override
    public void 㦡(TabLayout.g tab) {
        View itemView;
        if (tab == null) {
            itemView = null;
        } else {
            itemView = tab.㬼;
        }
        if (itemView != null) {
            ((MainTabView) itemView).setUserSelected(false);
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void Ꮆ(TabLayout.g tab) {
        View itemView;
        if (tab == null) {
            itemView = null;
        } else {
            itemView = tab.㬼;
        }
        if (itemView != null) {
            ((MainTabView) itemView).setUserSelected(true);
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
