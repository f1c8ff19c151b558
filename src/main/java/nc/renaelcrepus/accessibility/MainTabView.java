package nc.renaelcrepus.accessibility;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;

import java.util.LinkedHashMap;

public final class MainTabView  extends RelativeLayout {
    public final TextView  titleLabel;
    public final ViewGroup iconContainer;
    public       ImageView tabIcon;

    public int iconRes;
    public int selectedIconRes;

    public final void setTitle(String title) {
        titleLabel.setText(title);
    }

    public final void setTabIconRes(int iconRes) {
        this.iconRes = iconRes;
        this.tabIcon.setImageResource(iconRes);
    }

    public final void setSelectedTabIconRes(int selectedIconRes) {
        this.selectedIconRes = selectedIconRes;
    }

    public final void setUserSelected(boolean selected) {
        if (selected) {
            this.titleLabel.setTextColor(ContextCompat.getColor(this.getContext(), R.color.main_tab_title_selected));
            this.titleLabel.setAlpha(1.0F);
            this.tabIcon.setImageResource(this.selectedIconRes);
        } else {
            this.titleLabel.setTextColor(ContextCompat.getColor(this.getContext(), R.color.main_tab_title_unselected));
            this.titleLabel.setAlpha(1.0F);
            this.tabIcon.setImageResource(this.iconRes);
        }
    }

    public MainTabView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask) {
        // 掩码第 3 位置位时使用默认样式 0；attrs 不会传给父类
        super(context, (AttributeSet) null, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
        LinkedHashMap viewCache = new LinkedHashMap();
        LayoutInflater.from(context).inflate(R.layout.main_tab_layout, this, true);
        View v = this.findViewById(R.id.title_label);
        this.titleLabel = (TextView) v;
        v = this.findViewById(R.id.icon_container_view);
        this.iconContainer = (ViewGroup) v;
        v = this.findViewById(R.id.tabIconView);
        this.tabIcon = (ImageView) v;
    }
}
